/*
 * Abstract, serializable model of a store's detail payload. The base class maps the shared JSON
 * fields (identity, images, text, logos, confirmation regexes, categories, products, alert and
 * status) and exposes them through getters. Subclasses supply attributes, app attributes, reward
 * conditions and the device-enablement and trackability flags. Two nested Serializable types hold
 * the size-keyed image URLs and the reward and non-reward condition text. After parsing, only the
 * name and the store ID can be changed, through the setters.
 */
package com.jalvator.api.responses;

import com.jalvator.api.model.StoreAlert;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public abstract class StoreDetailResponse implements Serializable
{
    /**
     * Maps image URLs published under size-keyed JSON names, such as logo-mobile2x or
     * banner-816x496, to fields named for density or size; each getter returns the raw value, so a
     * key missing from the payload yields null.
     */
    public static class StoreDetailImages implements Serializable
    {
        @SerializedName("logo-mobile")
        private String logoMobileMDPIUrl;

        @SerializedName("logo-mobile2x")
        private String logoMobileXHDPIUrl;

        @SerializedName("logo-mobile3x")
        private String logoMobileXXHDPIUrl;

        @SerializedName("banner-816x496")
        private String bannerSmallUrl;

        @SerializedName("banner-1256x548")
        private String bannerLargeUrl;

        @SerializedName("logo")
        private String logoUrl;

        @SerializedName("icon-112x30")
        private String logoMDPIUrl;

        @SerializedName("icon-224x60")
        private String logoXHDPIUrl;

        @SerializedName("icon-336x90")
        private String logoXXHDPIUrl;

        @SerializedName("icon-224x150")
        private String iconLogoUrl;

        @SerializedName("banner")
        private String bannerStoreDetailUrl;

        @SerializedName("logo-email")
        private String logoEmail;

        public String getBannerLargeUrl() {
            return bannerLargeUrl;
        }

        public String getBannerSmallUrl() {
            return bannerSmallUrl;
        }

        public String getBannerStoreDetailUrl() {
            return bannerStoreDetailUrl;
        }

        public String getIconLogoUrl() {
            return iconLogoUrl;
        }

        public String getLogoEmail() {
            return logoEmail;
        }

        public String getLogoMDPIUrl() {
            return logoMDPIUrl;
        }

        public String getLogoMobileMDPIUrl() {
            return logoMobileMDPIUrl;
        }

        public String getLogoMobileXHDPIUrl() {
            return logoMobileXHDPIUrl;
        }

        public String getLogoMobileXXHDPIUrl() {
            return logoMobileXXHDPIUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getLogoXHDPIUrl() {
            return logoXHDPIUrl;
        }

        public String getLogoXXHDPIUrl() {
            return logoXXHDPIUrl;
        }
    }

    /**
     * Base reward-condition text read from the nonReward and reward keys; subclasses may override
     * the getters to read other keys instead, as RewardConditionsFEC does.
     */
    public static class RewardConditions implements Serializable
    {
        @SerializedName("nonReward")
        private String nonReward;

        @SerializedName("reward")
        private String reward;

        public String getNonReward() {
            return nonReward;
        }

        public String getReward() {
            return reward;
        }
    }

    @SerializedName("id")
    private long storeId;

    @SerializedName("name")
    private String name;

    @SerializedName("images")
    private StoreDetailImages images;

    /**
     * Boxed Boolean, so an absent key stays distinguishable from false; isNTF returns it unchanged
     * and may return null.
     */
    @SerializedName("ntf")
    private Boolean ntf;

    @SerializedName("shoppingURL")
    private String shoppingUrl;

    @SerializedName("shoppingGuide")
    private String shoppingGuide;

    /**
     * Primitive long, so a missing averageReportingHours key reads as 0.
     */
    @SerializedName("averageReportingHours")
    private long averageReportingHours;

    @SerializedName("description")
    private String description;

    @SerializedName("secondaryDescription")
    private String secondaryDescription;

    @SerializedName("returnedUserReward")
    private Reward returnedUserReward;

    /**
     * The list fields stay null when absent, and their getters hand out the stored list itself, so
     * changes made by a caller affect this object.
     */
    @SerializedName("categories")
    private List<Long> categoryIds;

    @SerializedName("popularStores")
    private PopularStore popularStores;

    @SerializedName("largeLogo")
    private String largeLogoUrl;

    @SerializedName("smallLogo")
    private String smallLogoUrl;

    @SerializedName("thumbnail")
    private String thumbnail;

    /**
     * Both confirmation regexes are kept as raw strings; compiling and matching them is left to
     * callers.
     */
    @SerializedName("orderConfirmationURLRegex")
    private String orderConfirmationUrlRegex;

    @SerializedName("orderConfirmationDOMRegex")
    private String orderConfirmationDomRegex;

    @SerializedName("merchantCategories")
    private List<String> merchantCategories;

    @SerializedName("groupID")
    private Long groupID;

    @SerializedName("storeAlert")
    private StoreAlert storeAlert;

    @SerializedName("storeStatus")
    private String storeStatus;

    @SerializedName("products")
    private List<JPProduct> products;

    @SerializedName("urlName")
    private String urlName;

    /**
     * Each subclass decides where attributes, conditions and device flags come from; the trackable
     * flags are boxed, so an implementation may return null.
     */
    public abstract Attributes getAttributes();

    public abstract AppAttributes getAppAttributes();

    public abstract RewardConditions getConditions();

    public abstract boolean isMobileEnabled();

    public abstract boolean isTabletEnabled();

    public abstract Boolean isTrackableTablet();

    public abstract Boolean isTrackablePhone();

    public abstract boolean isInStoreEnabled();

    public long getAverageReportingHours() {
        return averageReportingHours;
    }

    public List<Long> getCategoryIds() {
        return categoryIds;
    }

    public String getDescription() {
        return description;
    }

    public Long getGroupID() {
        return groupID;
    }

    public StoreDetailImages getImages() {
        return images;
    }

    public String getLargeLogoUrl() {
        return largeLogoUrl;
    }

    public List<String> getMerchantCategories() {
        return merchantCategories;
    }

    public String getName() {
        return name;
    }

    public String getOrderConfirmationDomRegex() {
        return orderConfirmationDomRegex;
    }

    public String getOrderConfirmationUrlRegex() {
        return orderConfirmationUrlRegex;
    }

    public PopularStore getPopularStores() {
        return popularStores;
    }

    public List<JPProduct> getProducts() {
        return products;
    }

    public Reward getReturnedUserReward() {
        return returnedUserReward;
    }

    public String getSecondaryDescription() {
        return secondaryDescription;
    }

    public String getShoppingGuide() {
        return shoppingGuide;
    }

    public String getShoppingUrl() {
        // Trims surrounding whitespace on each call so that stray spaces in the payload never
        // reach URL handling; null stays null.
        return shoppingUrl != null ? shoppingUrl.trim() : null;
    }

    public String getSmallLogoUrl() {
        return smallLogoUrl;
    }

    public StoreAlert getStoreAlert() {
        return storeAlert;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrlName() {
        return urlName;
    }

    /**
     * setName and setStoreId are the only mutators, letting a caller fill in identity on an
     * existing instance.
     */
    public void setName(String desired) {
        this.name = desired;
    }

    public void setStoreId(long desired) {
        this.storeId = desired;
    }

    public Boolean isNTF() {
        return ntf;
    }
}
