/*
 * Holds one product or coupon for display, copied from a Product, an Offer or a CouponFEC
 * response, or left empty, with an optional StoreModel attached. Getters turn its prices,
 * description and the store's cash back into styled CharSequences by pushing and popping spans on
 * a Truss. Store id and name come from the attached StoreModel when there is one, and otherwise
 * from the copied fields. Two methods build LaunchFragmentEvents that open the browse or store
 * detail screen. fixedReward is worked out on first use and then reused.
 */
package com.jalvator.api.model;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;

import androidx.core.content.ContextCompat;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.api.EndpointManager;
import com.jalvator.api.TenantManager;
import com.jalvator.api.responses.Attributes;
import com.jalvator.api.responses.CouponFEC;
import com.jalvator.api.responses.Offer;
import com.jalvator.api.responses.Product;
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

import java.io.Serializable;

import timber.log.Timber;

public class ProductModel implements Serializable {

    private String id;

    private String productId;

    private String productName;

    private String productDescription;

    private String productUrl;

    private String productImageUrl;

    /**
     * Gates getCashBackText and getFixedCashBackText; the Offer and CouponFEC constructors leave
     * it false until setProductEligibleForCashBack is called.
     */
    private boolean isProductEligibleForCashBack;

    /**
     * A count of exactly 1 selects the buy-now button label and allows getPreviousProductPriceText
     * to return a value.
     */
    private int productCount;

    private float priceMax;

    /**
     * getPriceText uses this when it is positive and falls back to priceMax otherwise;
     * getFixedCashBackText also bases the reward on it.
     */
    private float priceMin;

    private float listPrice; // Initial price before any markdowns

    private float salePrice; // Current price

    private long storeId;

    private String storeName;

    /**
     * Cache for getFixedCashBackText. Once it is set it is never recalculated, even if
     * setStoreModel later swaps the store.
     */
    private Reward fixedReward;

    /**
     * May be null, as after the Offer constructor; most getters check for that, but
     * getMartCashBackText requires it to be set.
     */
    private StoreModel storeModel;

    /**
     * Set only by the coupon constructor; its description parameter is a '|'-separated list of
     * key=value pairs that getTagsText and getDiscountText read.
     */
    private Attributes attributes;

    public ProductModel() {}

    public ProductModel(Product product, StoreModel storeModel) {
        id = product.getId();
        productId = product.getProductId();
        productName = product.getProductName();
        productDescription = product.getProductDescription();
        productUrl = product.getProductUrl();
        productImageUrl = product.getProductImageUrl();
        isProductEligibleForCashBack = product.isProductEligibleForCashBack();
        productCount = product.getProductCount();
        priceMax = product.getPriceMax();
        priceMin = product.getPriceMin();
        listPrice = product.getListPrice();
        salePrice = product.getSalePrice();
        storeId = product.getStoreId();
        storeName = product.getStoreName();
        this.storeModel = storeModel;
    }

    /**
     * Copies only ids, text and the image path, so prices, counts and store stay at zero or null:
     * isOnSale is false and getPriceText formats 0.
     */
    public ProductModel(Offer offer) {
        id = offer.getId();
        productId = offer.getProductId();
        productName = offer.getProductName();
        productDescription = offer.getProductDescription();
        productUrl = offer.getProductUrl();
        productImageUrl = offer.getProductImageUrl();
    }

    /**
     * The numeric coupon id becomes both id and productId, which lets
     * getStoreDetailsLaunchFragmentEvent parse it back as coupon_id. storeModel must be non-null
     * because its getters are called here, and productName stays null.
     */
    public ProductModel(CouponFEC fec, StoreModel storeModel) {
        id = String.valueOf(fec.getCouponId());
        productId = id;
        productDescription = fec.getDescription();
        productImageUrl = fec.getProductImageUrl();
        storeId = storeModel.getStoreId();
        storeName = storeModel.getStoreName();
        this.storeModel = storeModel;
        salePrice = fec.getPrice();
        listPrice = fec.getOriginalPrice();
        this.attributes = fec.getAttributes();
    }

    /**
     * Store id and name go through their getters, so the fallback to the copied fields applies.
     * viewIdResId is used both in the tracking data and as the event's view id.
     */
    public LaunchFragmentEvent getBrowseLaunchEvent(long uniqueId, int layoutResId, int viewIdResId) {
        Bundle args = new Bundle();
        args.putLong("store_id", getStoreId());
        args.putString("store_name", getStoreName());
        args.putBoolean("store_trackable", isStoreTrackingCashBack());
        args.putString("product_url", productUrl);
        args.putString("product_id", productId);
        args.putSerializable("tracking_data", new TrackingData(layoutResId, viewIdResId, uniqueId));
        LaunchFragmentEvent event = new LaunchFragmentEvent(BrowseFragment.class, args, viewIdResId);
        event.setAnimationType(1);
        return event;
    }

    /**
     * Unlike getCashBackText, this ignores the eligibility flag and returns the store's current
     * cash back as is.
     */
    public String getCashBackShareText() {
        if (storeModel != null) {
            return storeModel.getCurrentCashBack();
        }
        return null;
    }

    public String getCashBackText() {
        if (storeModel != null && isProductEligibleForCashBack) {
            return storeModel.getCashBackSummary();
        }
        return StringHelper.getString(R.string.no_cash_back_available);
    }

    public float getListPrice() {
        return listPrice;
    }

    /**
     * When the store has cash back and reports it active, the base rate is struck through in a
     * fixed color and followed by two spaces, and the current text follows in the tenant's
     * secondary color. When it has cash back but is not active, only the colored current text is
     * shown. When it has none, the plain current text with types appended is returned.
     */
    public CharSequence getMartCashBackText() {
        if (storeModel.isCashBackAvailable()) {
            boolean isDisplayingFormerCashBack = storeModel.isCashBackActive();
            Truss originRewards = new Truss();

            if (isDisplayingFormerCashBack) {
                originRewards.pushSpan(new ForegroundColorSpan(JalvatorApp.getInstance().getResources().getColor(2131099863)));
                originRewards.pushSpan(new StrikethroughSpan());
                originRewards.append(storeModel.formatCashBack(CashBackFormatter.CashBackTextType.BASE, CashBackFormatter.CashBackFormatterStyle.ONWEBSITE, false));
                originRewards.popSpan();
                originRewards.popSpan();
                originRewards.append("  ");
            }

            originRewards.pushSpan(new ForegroundColorSpan(TenantManager.getInstance().getSecondaryColor()));
            boolean shouldIncludeColor = true;
            // A rewardRangeHigh of 0 or less asks buildCashBackText to append a zero reward.
            boolean shouldAppendZeroReward = storeModel.rewardRangeHigh <= 0;
            originRewards.append(storeModel.buildCashBackText(false, shouldIncludeColor, isDisplayingFormerCashBack, shouldAppendZeroReward));
            return originRewards.build();
        }
        return storeModel.formatCashBack(CashBackFormatter.CashBackTextType.CURRENT, CashBackFormatter.CashBackFormatterStyle.STANDARD, true);
    }

    /**
     * The stored path is relative and is joined to the endpoint base with no separator added: base
     * "B" and path "p" give "Bp". If either one is empty, the result is null.
     */
    public String getProductImageUrl() {
        String baseProductImageUrl = EndpointManager.getInstance().getBaseProductImageUrl();
        if (!TextUtils.isEmpty(productImageUrl) && !TextUtils.isEmpty(baseProductImageUrl)) {
            return baseProductImageUrl + productImageUrl;
        }
        return null;
    }

    public StoreModel getStoreModel() {
        return storeModel;
    }

    public String getStoreUrlName() {
        if (storeModel != null) {
            return storeModel.storeCategory;
        }
        return null;
    }

    /**
     * Descriptions of two or more lines become a bold dark gray first line and a smaller gray
     * second line; any lines after the second are dropped. A one-line description is returned as
     * it was stored, including any carriage returns.
     */
    public CharSequence getProductDescriptionText() {
        if (!TextUtils.isEmpty(productDescription)) {
            // Drops carriage returns, then collapses doubled newlines, and only the first two
            // lines are used. "A\n\nB\r" gives ["A", "B"]. "A\r\n\r\nB" gives ["A", "B"]
            // because \r is removed before the collapse.
            String[] products = productDescription.replace("\r", "").replace("\n\n", "\n").split("\n");
            String regular_font_name = TextViewHelper.getFontName(JalvatorApp.getInstance(), TextViewHelper.RebatesTextStyle.REGULAR);
            String bold_font_name = TextViewHelper.getFontName(JalvatorApp.getInstance(), TextViewHelper.RebatesTextStyle.BOLD);
            // Trailing empty entries are dropped by split, so "A\n" yields one line and the raw
            // text is returned.
            if (products.length > 1) {
                Truss productText = new Truss();
                productText.pushSpan(new ForegroundColorSpan(JalvatorApp.getInstance().getResources().getColor(R.color.jalvator_dark_gray))).pushSpan(new TypefaceSpan(JalvatorApp.getInstance(), bold_font_name)).append(products[0]).popSpan().popSpan().append("\n").pushSpan(new ForegroundColorSpan(JalvatorApp.getInstance().getResources().getColor(R.color.rebates_tools_gray))).pushSpan(new RelativeSizeSpan(0.8f)).pushSpan(new TypefaceSpan(JalvatorApp.getInstance(), regular_font_name)).append(products[1]);
                return productText.build();
            } else {
                return productDescription;
            }
        }
        return null;
    }

    public CharSequence getPreviousProductPriceText() {
        // Shown only for a single on-sale offer. Without a store model the tenant's currency is
        // used.
        if (isOnSale() && productCount == 1) {
            String regular_font_name = TextViewHelper.getFontName(JalvatorApp.getInstance(), TextViewHelper.RebatesTextStyle.REGULAR);
            Truss originTextBuilder = new Truss();
            originTextBuilder.pushSpan(new StrikethroughSpan()).pushSpan(new ForegroundColorSpan(ContextCompat.getColor(JalvatorApp.getInstance(), R.color.red))).pushSpan(new TypefaceSpan(JalvatorApp.getInstance(), regular_font_name)).append(RebatesStringHelper.formatCurrency(listPrice, storeModel == null ? null : storeModel.primaryCurrencyType));
            return originTextBuilder.build();
        }
        return null;
    }

    /**
     * Starts with the coupon's discount text in the secondary color, or a fixed string when there
     * is none. Then comes an arrow, then the sale price in bold, formatted with no currency type.
     */
    public CharSequence getMartProductPriceText() {
        String discountText = getDiscountText();
        Truss originTextBuilder = new Truss();
        String regular_font_name = TextViewHelper.getFontName(JalvatorApp.getInstance(), TextViewHelper.RebatesTextStyle.REGULAR);
        String bold_font_name = TextViewHelper.getFontName(JalvatorApp.getInstance(), TextViewHelper.RebatesTextStyle.BOLD);
        if (!TextUtils.isEmpty(discountText)) {
            originTextBuilder.pushSpan(new ForegroundColorSpan(TenantManager.getInstance().getSecondaryColor())).pushSpan(new TypefaceSpan(JalvatorApp.getInstance(), regular_font_name)).append(discountText).popSpan().popSpan();
        } else {
            String buyNowString = JalvatorApp.getInstance().getString(2131952220);
            originTextBuilder.pushSpan(new TypefaceSpan(JalvatorApp.getInstance(), regular_font_name)).append(buyNowString).popSpan();
        }
        // The ImageSpan draws the arrow drawable in place of the single space it covers.
        originTextBuilder.pushSpan(new ImageSpan(JalvatorApp.getInstance(), R.drawable.ic_arrow_right)).append(" ").popSpan();
        originTextBuilder.pushSpan(new TypefaceSpan(JalvatorApp.getInstance(), bold_font_name)).append(RebatesStringHelper.formatCurrency(salePrice, null));
        return originTextBuilder.build();
    }

    public boolean isOnSale() {
        // List 20 and sale 15 give true. A sale price of 0 gives false whatever the list price is,
        // as does an Offer-built model where both are 0.
        return salePrice > 0 && listPrice > salePrice;
    }

    public CharSequence getPriceText() {
        // Min 0 and max 49.99 give 49.99; with both at 0 the result is a formatted 0.
        float price = priceMin > 0 ? priceMin : priceMax;
        String currencyType = storeModel == null ? null : storeModel.primaryCurrencyType;
        return RebatesStringHelper.formatCurrency(price, currencyType);
    }

    public int getButtonStringResourceId() {
        return hasSingleOffer() ? R.string.buy_now_button : R.string.shop_now_button;
    }

    public long getStoreId() {
        // Without a store model this falls back to the copied id, which is 0 for Offer-built
        // models.
        return storeModel != null ? storeModel.getStoreId() : storeId;
    }

    public String getProductName() {
        return productName;
    }

    public String getStoreName() {
        return storeModel != null ? storeModel.storeName : storeName;
    }

    public float getSalePrice() {
        return salePrice;
    }

    /**
     * Passes no currency type, unlike getPriceText and getPreviousProductPriceText.
     */
    public String getProductSalePriceText() {
        return RebatesStringHelper.formatCurrency(salePrice, null);
    }

    public int getProductCount() {
        return productCount;
    }

    public String getProductId() {
        return productId;
    }

    public String getId() {
        return id;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public boolean isStoreTrackingCashBack() {
        return storeModel != null && storeModel.isCashBackAvailable();
    }

    public boolean hasSingleOffer() {
        return productCount == 1;
    }

    /**
     * The first call with a store and eligibility computes a reward from priceMin and caches it. A
     * null reward is not cached, so it yields the "unknown" string and is retried on the next
     * call.
     */
    public String getFixedCashBackText() {
        if (storeModel != null && isProductEligibleForCashBack) {
            if (fixedReward == null) {
                fixedReward = storeModel.calculateReward(priceMin);
                if (null == fixedReward) {
                    return StringHelper.getString(R.string.unknown);
                }
            }
            return CashBackFormatter.formatRewardAuto(CashBackFormatter.CashBackFormatterStyle.STANDARD, fixedReward);
        }
        return StringHelper.getString(R.string.no_cash_back_available);
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void setProductEligibleForCashBack(boolean productEligibleForCashBack) {
        isProductEligibleForCashBack = productEligibleForCashBack;
    }

    /**
     * With a store model this delegates to buildStoreDetailEvent. Without one it builds a
     * StoreDetailFragment event itself, and data must then be non-null because getScreenId is
     * called on it.
     */
    public LaunchFragmentEvent getStoreDetailsLaunchFragmentEvent( TrackingData data) {
        LaunchFragmentEvent event;
        if (storeModel != null) {
            event = storeModel.buildStoreDetailEvent(data);
        } else {
            Bundle args = new Bundle();
            args.putLong("store_id", getStoreId());
            args.putString("store_name", getStoreName());
            args.putSerializable("tracking_data", data);
            event = new LaunchFragmentEvent(StoreDetailFragment.class, args, data.getScreenId());
            event.setAnimationType(1);
        }
        // Adds coupon_id by parsing productId as a long. For a null or non-numeric productId the
        // parse throws, the error is logged at debug level and the event is returned without
        // coupon_id.
        try {
            Bundle args = event.getArgs();
            // An event built by the store may carry no args bundle.
            if (args == null) {args = new Bundle();}
            args.putLong("coupon_id", Long.parseLong(productId));
            event.setArgs(args);
        } catch (Exception e) {
            Timber.d(e);
        }
        return event;
    }

    public void setStoreModel(StoreModel storeModel) {
        this.storeModel = storeModel;
    }

    /**
     * split takes a regex, so the pipe is escaped. The first entry that contains "tags=" wins, and
     * its text after the first '=' is returned: "discountText=20% off|tags=new" gives "new". If no
     * entry contains it, the result is null.
     */
    public String getTagsText() {
        if (attributes != null && !TextUtils.isEmpty(attributes.getDescriptionParameter())) {
            String[] parameters = attributes.getDescriptionParameter().split("\\|");
            for (String parameter : parameters) {
                if (parameter.contains("tags=")) {return parameter.substring(parameter.indexOf("=") + 1);}
            }
        }
        return null;
    }

    /**
     * Same scan as getTagsText, keyed on "discountText="; a null result makes
     * getMartProductPriceText show its fixed string instead.
     */
    private String getDiscountText() {
        if (attributes != null && !TextUtils.isEmpty(attributes.getDescriptionParameter())) {
            String[] parameters = attributes.getDescriptionParameter().split("\\|");
            for (String parameter : parameters) {
                if (parameter.contains("discountText=")) {return parameter.substring(parameter.indexOf("=") + 1);}
            }
        }
        return null;
    }
}
