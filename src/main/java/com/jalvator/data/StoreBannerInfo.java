/*
 * Describes one store banner: text, images, links, timing, position and dismissal flags. Instances
 * are made through the nested Builder, whose build passes itself to the constructor, which copies
 * every builder field through the Builder's static accessors. isGeneric and shouldShow decide
 * visibility from storeId, imageUrl and alwaysShown. The fields stay public and mutable after
 * construction, and setPosition changes the position.
 */
package com.jalvator.data;

public final class StoreBannerInfo {

    public String imageUrl;
    public long startTime;
    public long duration;
    public String iconUrl;
    public String backgroundUrl;
    public long storeId;
    public boolean autoDismiss;

    /**
     * Copied by reference from the builder, so a mutable CharSequence changed later shows through
     * in every banner built with it.
     */
    public CharSequence message;
    public String actionLabel;
    public long endTime;
    public String linkUrl;
    public String actionUrl;
    public String buttonText;
    public int position;
    public String subtitle;
    public String bannerType;
    public boolean canDismiss;
    public boolean showCloseButton;
    public boolean alwaysShown;
    public String title;
    public boolean enabled = true;
    public boolean removable;

    /**
     * Reads the builder's current values, so one builder can build several banners with changes in
     * between. Fields without a builder setter, such as imageUrl or alwaysShown, reach here only
     * if assigned directly on the builder's public fields.
     */
    public StoreBannerInfo(Builder builder) {
        this.storeId = Builder.getStoreId(builder);
        this.bannerType = Builder.getBannerType(builder);
        this.title = Builder.getTitle(builder);
        this.subtitle = Builder.getSubtitle(builder);
        this.buttonText = Builder.getButtonText(builder);
        this.position = Builder.getPosition(builder);
        this.message = Builder.getMessage(builder);
        this.canDismiss = Builder.canDismiss(builder);
        this.showCloseButton = Builder.isShowCloseButton(builder);
        this.alwaysShown = Builder.isAlwaysShown(builder);
        this.autoDismiss = Builder.isAutoDismiss(builder);
        this.enabled = Builder.isEnabled(builder);
        this.startTime = Builder.getStartTime(builder);
        this.imageUrl = Builder.getImageUrl(builder);
        this.actionUrl = Builder.getActionUrl(builder);
        this.endTime = Builder.getEndTime(builder);
        this.linkUrl = Builder.getLinkUrl(builder);
        this.actionLabel = Builder.getActionLabel(builder);
        this.duration = Builder.getDuration(builder);
        this.iconUrl = Builder.getIconUrl(builder);
        this.backgroundUrl = Builder.getBackgroundUrl(builder);
        this.removable = Builder.isRemovable(builder);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public CharSequence getMessage() {
        return message;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public long getStoreId() {
        return storeId;
    }

    public int getPosition() {
        return position;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBannerType() {
        return bannerType;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public boolean canDismiss() {
        return canDismiss;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public boolean isRemovable() {
        return removable;
    }

    /**
     * True for a non-positive storeId or an imageUrl of exactly "generic", compared
     * case-sensitively; a null imageUrl with a positive storeId gives false. Example: storeId 0 is
     * generic whatever the image, and storeId 42 with imageUrl "generic" is generic too.
     */
    public final boolean isGeneric() {
        return storeId <= 0 || "generic".equals(imageUrl);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A generic banner always shows; any other shows only if alwaysShown is set. The builder
     * defaults alwaysShown to true and has no setter for it, so a banner built only through the
     * setters always shows. Example: storeId 42, imageUrl "a.png" and alwaysShown false give
     * false.
     */
    public boolean shouldShow() {
        return this.isGeneric() || this.alwaysShown;
    }

    /**
     * The only setter on a built banner; it lets the position change without a new builder.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Collects banner values before build. The setters return the builder so calls can be chained;
     * only eight fields have setters, and the rest are set through the public fields.
     */
    public static final class Builder {

        public long storeId;
        public String bannerType;
        public String title;
        public int position;
        /**
         * Defaults: the dismiss, close-button and auto-dismiss flags are off, and alwaysShown and
         * enabled are on; numbers start at 0 and references at null.
         */
        public boolean canDismiss = false;
        public boolean showCloseButton = false;
        public boolean autoDismiss = false;
        public boolean alwaysShown = true;
        public boolean enabled = true;
        public long startTime;
        public String imageUrl;
        public String actionUrl;
        public String subtitle;
        public long endTime;
        public String linkUrl;
        public String buttonText;
        public CharSequence message;
        public String actionLabel;
        public long duration;
        public String iconUrl;
        public String backgroundUrl;
        public boolean removable;

        /**
         * Static accessors that take the builder as an argument; the banner constructor reads each
         * field through them.
         */
        public static long getStoreId(Builder builder) {
            return builder.storeId;
        }

        public static int getPosition(Builder builder) {
            return builder.position;
        }

        public static String getSubtitle(Builder builder) {
            return builder.subtitle;
        }

        public static String getButtonText(Builder builder) {
            return builder.buttonText;
        }

        public static String getBannerType(Builder builder) {
            return builder.bannerType;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static CharSequence getMessage(Builder builder) {
            return builder.message;
        }

        public static boolean canDismiss(Builder builder) {
            return builder.canDismiss;
        }

        public static boolean isShowCloseButton(Builder builder) {
            return builder.showCloseButton;
        }

        public static boolean isAutoDismiss(Builder builder) {
            return builder.autoDismiss;
        }

        public static boolean isAlwaysShown(Builder builder) {
            return builder.alwaysShown;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public static long getStartTime(Builder builder) {
            return builder.startTime;
        }

        public static String getImageUrl(Builder builder) {
            return builder.imageUrl;
        }

        public static String getActionUrl(Builder builder) {
            return builder.actionUrl;
        }

        public static long getEndTime(Builder builder) {
            return builder.endTime;
        }

        public static String getLinkUrl(Builder builder) {
            return builder.linkUrl;
        }

        public static String getActionLabel(Builder builder) {
            return builder.actionLabel;
        }

        public static long getDuration(Builder builder) {
            return builder.duration;
        }

        public static String getIconUrl(Builder builder) {
            return builder.iconUrl;
        }

        public static String getBackgroundUrl(Builder builder) {
            return builder.backgroundUrl;
        }

        public static boolean isRemovable(Builder builder) {
            return builder.removable;
        }

        public Builder setStoreId(long storeId) {
            this.storeId = storeId;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setBannerType(String bannerType) {
            this.bannerType = bannerType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setCanDismiss(boolean canDismiss) {
            this.canDismiss = canDismiss;
            return this;
        }

        /**
         * Each call makes a new banner from the builder's current state and does not reset the
         * builder.
         */
        public StoreBannerInfo build() {
            return new StoreBannerInfo(this);
        }
    }
}
