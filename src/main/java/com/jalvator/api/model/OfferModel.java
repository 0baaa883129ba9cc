package com.jalvator.api.model;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalvator.JalvatorApp;
import com.jalvator.api.responses.Offer;
import com.jalvator.api.responses.Reward;
import com.jalvator.data.StoreModel;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.fragment.BrowseFragment;
import com.jalvator.fragment.StoreDetailFragment;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.CashBackFormatter;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TextViewHelper;
import com.jalvator.util.rebates.RebatesStringHelper;
import com.twotoasters.servos.util.Truss;
import com.twotoasters.servos.util.TypefaceSpan;

/**
 * Offer data paired with an optional StoreModel. Store-derived values come from storeModel when
 * present and otherwise fall back to the offer's storeId, null, or default strings.
 */
public class OfferModel {

    private String id;
    private String productId;
    private String productUrl;
    private float price;
    private float listPrice;
    private boolean eligibleForCashBack;

    private long storeId;
    private StoreModel storeModel;
    /**
     * Filled lazily by getFixedCashBackText and kept for later calls.
     */
    private Reward fixedReward;

    public OfferModel(@NonNull Offer offer, StoreModel storeModel) {
        this.id = offer.getId();
        this.productId = offer.getProductId();
        this.productUrl = offer.getProductUrl();
        this.price = offer.getPrice();
        this.listPrice = offer.getListPrice();
        this.eligibleForCashBack = offer.isEligibleForCashBack();
        this.storeId = offer.getStoreId();
        this.storeModel = storeModel;
    }

    private float getCashBack() {
        return (storeModel != null ? storeModel.getMaxRewardAmount() : 0f);
    }

    private SpannableString getColoredStrikeThroughSpan(String spannableText, int length) {
        int strikePreviousPriceColor = JalvatorApp.getInstance().getResources().getColor(2131099863);
        SpannableString spannableString = new SpannableString(spannableText);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableString.setSpan(strikethroughSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(strikePreviousPriceColor), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Creates launch event for opening {@link com.jalvator.fragment.BrowseFragment}.
     * Sets the animation type of the event.
     * Adds required store and product details for {@link BrowseFragment}.
     * Adds Tracking Data, and parent and child Tracking Ids.
     *
     * @param parentTrackingId parent tracking id.
     * @param childTrackingId  child tracking id.
     * @return a valid {@link LaunchFragmentEvent} for {@link BrowseFragment}.
     */
    @NonNull
    public LaunchFragmentEvent getBrowseLaunchFragmentEvent(int parentTrackingId, int childTrackingId) {
        Bundle bundle = new Bundle();
        bundle.putLong("store_id", getStoreId());
        bundle.putString("store_name", getStoreName());
        // Reflects the store's cash back availability, not this offer's eligibleForCashBack.
        bundle.putBoolean("store_trackable", isStoreTrackingCashBack());
        bundle.putString("product_url", productUrl);
        bundle.putString("product_id", productId);

        bundle.putSerializable("tracking_data", new TrackingData(parentTrackingId, childTrackingId, 22418L));

        LaunchFragmentEvent event = new LaunchFragmentEvent(BrowseFragment.class, bundle, childTrackingId);
        event.setAnimationType(1);
        return event;
    }

    public int getButtonStringResourceId() {
        return 2131953351;
    }

    /**
     * Rates of 1 or more are taken as percentages and smaller ones as fractions. For example, rate
     * 5 and price 20 give 20 - 0.05 * 20 = 19. A rate of 0, or a missing store, returns price
     * unchanged.
     */
    public float getCashBackPrice() {
        float cashBackRate = getCashBack();
        if (cashBackRate == 0f) {
            return price;
        }
        if (cashBackRate >= 1.0f) { //if 5% or 3% etc...
            cashBackRate = (cashBackRate / 100.0f);
        }
        return (price - (cashBackRate * price));
    }

    public String getCashBackText() {
        String cashBackText;
        // Falls back to the same default string when there is no store or the offer is not
        // eligible.
        if (storeModel != null && eligibleForCashBack) {
            cashBackText = storeModel.getCurrentCashBackText();
        } else {
            cashBackText = StringHelper.getString(2131951653);
        }
        return cashBackText;
    }

    public String getFixedCashBackText() {
        String fixedCashBackText;
        if (storeModel == null || !eligibleForCashBack) {
            fixedCashBackText = StringHelper.getString(2131951653);
        } else {
            // Computed once per instance. If calculateReward returns null, the field stays null
            // and the next call computes it again.
            if (fixedReward == null) {
                fixedReward = storeModel.calculateReward(price);
            }
            if (fixedReward == null) {
                fixedCashBackText = StringHelper.getString(2131952472);
            } else {
                fixedCashBackText = CashBackFormatter.formatRewardAuto(CashBackFormatter.CashBackFormatterStyle.STANDARD, fixedReward);
            }
        }
        return fixedCashBackText;
    }

    @Nullable
    public CharSequence getPreviousPriceText() {
        // Returns null unless listPrice is above price, so equal prices show nothing. Without a
        // store model the tenant's currency is used.
        return (listPrice > price ? new Truss().pushSpan(new StrikethroughSpan())
                        .pushSpan(new ForegroundColorSpan(ContextCompat.getColor(JalvatorApp.getInstance(), 2131099858)))
                        .pushSpan(new TypefaceSpan(JalvatorApp.getInstance(), TextViewHelper.getFontName(JalvatorApp.getInstance(), TextViewHelper.RebatesTextStyle.REGULAR)))
                        .append(RebatesStringHelper.formatCurrency(listPrice, storeModel != null ? storeModel.primaryCurrencyType : null))
                        .build() : null);
    }

    public CharSequence getPriceText() {
        // Without a store model the tenant's currency is used, as in ProductModel.getPriceText.
        return RebatesStringHelper.formatCurrency(price, storeModel != null ? storeModel.primaryCurrencyType : null);
    }

    public String getProductUrl() {
        return productUrl;
    }

    /**
     * Creates launch event for opening {@link com.jalvator.fragment.StoreDetailFragment}.
     * Sets the animation type of the event.
     * Adds Store ID and name to Bundle, which are required for {@link StoreDetailFragment}
     * Adds {@link TrackingData}, and parent and child Tracking IDs to Bundle
     *
     * @param parentTrackingId parent tracking ID
     * @param childTrackingId  child tracking ID
     * @return a valid {@link LaunchFragmentEvent} for {@link StoreDetailFragment}.
     */
    @NonNull
    public LaunchFragmentEvent getStoreDetailsLaunchFragmentEvent(int parentTrackingId, int childTrackingId) {
        Bundle bundle = new Bundle();
        bundle.putLong("store_id", getStoreId());
        bundle.putString("store_name", getStoreName());
        bundle.putSerializable("tracking_data", new TrackingData(parentTrackingId, childTrackingId));
        LaunchFragmentEvent event = new LaunchFragmentEvent(StoreDetailFragment.class, bundle, childTrackingId);
        event.setAnimationType(1);
        return event;
    }

    public long getStoreId() {
        // Prefers the store model's id over the id copied from the offer.
        return (storeModel != null ? storeModel.getStoreId() : storeId);
    }

    @Nullable
    public StoreModel getStoreModel() {
        return storeModel;
    }

    public String getStoreName() {
        // Null when no store model is attached.
        return (storeModel != null ? storeModel.storeName : null);
    }

    public boolean isStoreTrackingCashBack() {
        return (storeModel != null && storeModel.isCashBackAvailable());
    }
}
