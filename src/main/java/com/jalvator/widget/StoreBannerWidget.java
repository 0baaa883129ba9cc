/*
 * Shows a store's header image and either a banner image or a coupon card, and tints its own
 * background from the banner image. setStoreBannerInfo stores the info, loads the header into
 * imgBanner, picks the coupon or banner view by comparing getImageUrl with "coupon", and calls
 * loadBannerImage, which retries once at 70% size on failure. A successful load at position 0
 * starts a palette task. While the widget is attached, onPaletteGenerated takes the first nonzero
 * palette color for the current imageUrl and passes it to applyBackgroundColor, which animates the
 * background and posts the color on the bus.
 */
package com.jalvator.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jalvator.R;
import com.jalvator.data.StoreBannerInfo;
import com.jalvator.task.GeneratePaletteTask;
import com.jalvator.util.ColorUtils;
import com.jalvator.util.ScreenHelper;
import com.jalvator.util.StickyViewUtils;
import com.jalvator.util.TenantHelper;
import com.jalvator.util.anim.BackgroundColorEvaluator;
import com.jalvator.util.transforms.CropTransparentBordersTransform;
import com.jalvator.util.transforms.GeneratePaletteTransform;
import com.squareup.otto.Subscribe;
import com.twotoasters.servos.util.otto.BusProvider;

import java.util.ArrayList;

public class StoreBannerWidget extends FrameLayout {

    /**
     * Posted by applyBackgroundColor with the store id and the color the background was actually
     * animated to, after any dark-color fallback.
     */
    public static class StoreBannerBackgroundColorSelectedEvent {
        public long storeId;
        public int color;

        public StoreBannerBackgroundColorSelectedEvent(long storeId, int color) {
            this.storeId = storeId;
            this.color = color;
        }
    }

    /**
     * Kept so that a new animation or detaching from the window can cancel the running one.
     */
    public ValueAnimator colorAnimator;
    /**
     * URL of the image most recently requested for the banner. Palette events are accepted only
     * when their name equals it, and loadScaledImage replaces it.
     */
    public String imageUrl;
    public StoreBannerInfo bannerInfo;
    protected ImageView imgBanner;
    protected ImageView imgAppExclusive;
    public int screenWidth;
    public ImageView couponImage;
    public TextView couponTitle;
    public TextView couponDescription;
    public TextView couponDetail;
    public TextView couponTermsText;
    public View storeBannerContainer;
    public ImageView storeBannerImage;
    public TextView storeBannerText;
    public int stickyHeaderHeight;

    public StoreBannerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Derives a hue from the store id so each store gets a steady color. For example, id 300 gives
     * 300 % 255 = 45 and hue 45 / 255 × 360 ≈ 63.5, with saturation 0.65 and HSV value 0.75.
     * Without bannerInfo the id is 0, so the hue is 0.
     */
    private int getFallbackBackgroundColor() {
        long storeId = bannerInfo != null ? bannerInfo.getStoreId() : 0L;
        long fallbackHue = storeId % 255L;
        float hue = (fallbackHue / 255F) * 360F;
        float saturation = 0.65F;
        float luminance = 0.75F;
        float[] hsvColor = {hue, saturation, luminance};
        return Color.HSVToColor(hsvColor);
    }

    public final void initCouponViews(View couponView) {
        couponImage = (ImageView) couponView.findViewById(R.id.image_coupon);
        couponTitle = (TextView) couponView.findViewById(R.id.text_coupon_title);
        couponDescription = (TextView) couponView.findViewById(R.id.text_coupon_description);
        couponDetail = (TextView) couponView.findViewById(R.id.text_coupon_detail);
        couponTermsText = (TextView) couponView.findViewById(R.id.text_coupon_terms);
    }

    public final void initStoreBannerViews(View bannerView) {
        storeBannerContainer = bannerView.findViewById(R.id.banner_layout);
        storeBannerImage = (ImageView) bannerView.findViewById(R.id.store_banner_image);
        storeBannerText = (TextView) bannerView.findViewById(R.id.text_banner_bottom);
    }

    /**
     * Shows or hides all five coupon views together; setStoreBannerInfo may then hide the detail
     * and terms views again.
     */
    private void setCouponBannerViewVisibility(boolean isVisible) {
        couponImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        couponTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        couponDescription.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        couponDetail.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        couponTermsText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setStoreBannerViewVisibility(boolean isVisible) {
        storeBannerImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Each animation starts from the app background color, not from the current one. Cancelling
     * the previous animator first keeps two animations from running at once.
     */
    public void animateBackgroundColor(int bgColorEnd) {
        int bgColorStart = getResources().getColor(R.color.app_background);
        final int duration = getResources().getInteger(R.integer.store_banner_animation_duration);
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        colorAnimator = ValueAnimator.ofObject(new BackgroundColorEvaluator(this), bgColorStart, bgColorEnd);
        colorAnimator.setDuration(duration);
        colorAnimator.start();
    }

    /**
     * Returns candidates in order of preference: light vibrant, vibrant, light muted, muted. A
     * missing swatch yields 0 and a null palette yields an empty list, so callers must skip zeros.
     */
    public ArrayList<Integer>  extractPaletteColors(Palette palette) {
        ArrayList<Integer> colors = new ArrayList<>();
        if (palette != null) {
            colors.add(palette.getLightVibrantColor(0));
            colors.add(palette.getVibrantColor(0));
            colors.add(palette.getLightMutedColor(0));
            colors.add(palette.getMutedColor(0));
        }
        return colors;
    }

    public void init(Context context) {
        screenWidth = ScreenHelper.getScreenSize(context).x;
        stickyHeaderHeight = StickyViewUtils.getBannerHeight(context);
        // Inflating with this as root attaches the layout and returns this widget, so bannerView
        // and couponView are both the widget, and the lookups search everything inflated so far.
        View bannerView = inflate(getContext(), R.layout.fragment_new_store_banner, this);
        View couponView = inflate(getContext(), R.layout.merged_coupon_layout, this);
        initStoreBannerViews(bannerView);
        initCouponViews(couponView);
        // Runs after both inflations so that imgBanner and imgAppExclusive can be found.
        ButterKnife.inject(this, this);
    }

    /**
     * Requires bannerInfo to be set. When the close button is on, the dismiss image is shown and
     * the bottom text hidden; otherwise the text shows only when canDismiss is true. Coupons hide
     * both.
     */
    public void loadBannerImage(final ImageView imageView, final boolean retryScaled, final int width, final int height) {
        final boolean isCoupon = "coupon".equals(bannerInfo.getImageUrl());
        if (!isCoupon) {
            if (bannerInfo.isShowCloseButton()) {
                imgAppExclusive.setImageResource(R.drawable.button_dismiss);
                imgAppExclusive.setVisibility(VISIBLE);
                storeBannerText.setVisibility(GONE);
            } else {
                imgAppExclusive.setVisibility(GONE);
                storeBannerText.setVisibility(bannerInfo.canDismiss() ? VISIBLE : GONE);
                storeBannerText.setBackgroundResource(R.drawable.background_x);
            }
        } else {
            imgAppExclusive.setVisibility(GONE);
            storeBannerText.setVisibility(GONE);
        }

        // Transparent borders are cropped before CenterInside fits the image within width ×
        // height. Both listener callbacks return false, so Glide still applies the result or the
        // failure to imageView as usual.
        Glide.with(getContext())
             .load(imageUrl)
             .transform(new CropTransparentBordersTransform(), new CenterInside())
             .apply(new RequestOptions().override(width, height))
             .placeholder(android.R.color.transparent)
             .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Only the first attempt retries. loadScaledImage passes false, so a failing
                    // scaled load stops there.
                    if(retryScaled) {
                        loadScaledImage(imageView, width, height);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if(imageView != null) {
                        imageView.setBackgroundResource(R.drawable.background_round_corners_card);
                    }
                    // Only the banner at position 0 drives the palette, and only for bitmap-backed
                    // drawables. imageUrl goes with the task so that its result can be matched in
                    // onPaletteGenerated.
                    if (bannerInfo.getPosition() == 0 && imageView != null && resource instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                        new GeneratePaletteTask(bitmap, imageUrl).start();
                    }
                    return false;
                }
             }).into(imageView);
    }

    public void applyBackgroundColor(int backgroundColor) {
        // Dark colors are swapped for the store's fallback color before animating, and the event
        // carries the replacement rather than the palette color.
        if(ColorUtils.isDarkColor(backgroundColor)) {
            backgroundColor = getFallbackBackgroundColor();
        }
        animateBackgroundColor(backgroundColor);
        if(bannerInfo != null) {
            BusProvider.post(new StoreBannerBackgroundColorSelectedEvent(bannerInfo.getStoreId(), backgroundColor));
        }
    }

    /**
     * Shrinks both sides to 70% and truncates, so 400 × 200 becomes 280 × 140. It also switches
     * imageUrl to getButtonText, so later palette events must name that URL; a null value stops
     * the retry.
     */
    public void loadScaledImage(ImageView imageView, int width, int height) {
        width = (int) (width * .70F);
        height = (int) (height * .70F);
        imageUrl = bannerInfo.getButtonText();
        if(imageUrl != null) {
            loadBannerImage(imageView, false, width, height);
        }
    }

    public void setContainerMargins(int left, int top, int right, int bottom) {
        // The container must have margin layout params for this cast to work; setting them back
        // makes the change take effect.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) storeBannerContainer.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        storeBannerContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while the view is attached, so onPaletteGenerated cannot fire
        // for a detached widget.
        BusProvider.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.unregister(this);
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
    }

    @Subscribe
    public void onPaletteGenerated(GeneratePaletteTransform.PaletteGeneratedEvent event) {
        // Events for other images are ignored. For example, if light vibrant is missing (0) and
        // vibrant is set, the vibrant color is applied and the loop stops.
        if (imageUrl != null && imageUrl.equals(event.name)) {
            for (Integer color : extractPaletteColors(event.palette)) {
                if (color != 0) {
                    applyBackgroundColor(color);
                    break;
                }
            }
        }
    }

    public void setStoreBannerInfo(StoreBannerInfo storeBannerInfo) {
        bannerInfo = storeBannerInfo;
        // The value from getPosition is used as a color here; zero skips the animation.
        int bgColor = storeBannerInfo.getPosition();
        if (bgColor != 0) {
            animateBackgroundColor(bgColor);
        }

        // With a nonempty title, the header is loaded from it at screen width by banner height,
        // center-cropped, with a drawable placeholder. Otherwise that same drawable resource is
        // loaded directly.
        if (!TextUtils.isEmpty(storeBannerInfo.getTitle())) {
            Glide.with(getContext()).load(storeBannerInfo.getTitle())
                    .apply(new RequestOptions().override(screenWidth, stickyHeaderHeight))
                    .centerCrop()
                    .placeholder(2131231309)
                    .into(imgBanner);
        } else {
            Glide.with(getContext()).load(2131231309)
                    .into(imgBanner);
        }

        // An empty subtitle skips the image request and hides both the banner image and the coupon
        // views.
        imageUrl = storeBannerInfo.getSubtitle();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView imageView;
            // Coupon mode loads the image into couponImage and fills the card from the info; a
            // null message leaves the description empty.
            if ("coupon".equals(storeBannerInfo.getImageUrl())) {
                imageView = couponImage;
                setStoreBannerViewVisibility(false);
                setCouponBannerViewVisibility(true);
                couponTitle.setText(storeBannerInfo.getLinkUrl());
                String couponText = null;
                if(storeBannerInfo.getMessage() != null) {
                    couponText = storeBannerInfo.getMessage().toString();
                }
                couponDescription.setText(couponText);
                TenantHelper.setSecondaryTextColor(couponDescription);
                String actionLabel = storeBannerInfo.getActionLabel();
                // Without an action label, the detail and terms views, just made visible, are
                // hidden again.
                if (!TextUtils.isEmpty(actionLabel)) {
                    TenantHelper.setPrimaryTextColor(couponTermsText);
                    couponTermsText.setText(actionLabel);
                } else {
                    couponDetail.setVisibility(View.GONE);
                    couponTermsText.setVisibility(View.GONE);
                }
            } else {
                imageView = storeBannerImage;
                setStoreBannerViewVisibility(true);
                setCouponBannerViewVisibility(false);
            }

            int width = getResources().getDimensionPixelSize(R.dimen.banner_width);
            int height = getResources().getDimensionPixelSize(R.dimen.banner_height);
            // Disabled banners use 70% of the dimension size. The compound assignment truncates
            // back to int, so 300 becomes 210.
            if(!storeBannerInfo.isEnabled()) {
                width *= .7F;
                height *= .7F;
            }
            loadBannerImage(imageView, true, width, height);

        } else {
            setStoreBannerViewVisibility(false);
            setCouponBannerViewVisibility(false);
        }
    }

}
