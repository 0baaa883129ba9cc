/*
 * Backs the store detail screen: it resolves a cached StoreModel by id or URL name, drives a chain
 * of fetches, and turns loaded coupons and products into list rows. refreshStoreModel or
 * cancelRequest picks the store model and calls loadNextStep. Each call starts at most one fetch,
 * in the order reward, details, products, then posts StoreModelLoadedEvent, or posts
 * StoreNotFoundEvent when no model is held. Those three loaded flags become true only through
 * their setters, so loadNextStep must be called again after each fetch finishes. Other methods
 * build tracking bundles, title, subtitle, banner and launch data from the current model and the
 * entry context set by setCouponAndProductInfo.
 */
package com.jalvator.model;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import androidx.core.content.ContextCompat;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.adapter.ProductAdapter;
import com.jalvator.adapter.ProductCategoryAdapter;
import com.jalvator.api.TenantManager;
import com.jalvator.api.responses.JPProduct;
import com.jalvator.cache.FavoriteModelManager;
import com.jalvator.cache.MerchantSettingsManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.CouponModel;
import com.jalvator.data.StoreBannerInfo;
import com.jalvator.data.StoreModel;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.fragment.StoreCouponsFragment;
import com.jalvator.task.FetchSimilarStoresTask;
import com.jalvator.task.FetchStoreCouponsTask;
import com.jalvator.task.FetchStoreDetailsByIdTask;
import com.jalvator.task.FetchStoreProductTask;
import com.jalvator.task.FetchStoreRewardByIdTask;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TrackingHelper;
import com.jalvator.util.ViewUtils;
import com.jalvator.util.managers.FavoriteApiManager;
import com.twotoasters.servos.util.Truss;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StoreDetailModel extends BaseModel {

    /**
     * Replaced by the resolved model's id in setStoreModel, so it may differ from the id the
     * screen was opened with.
     */
    public long storeId;
    public String storeName;
    /**
     * Used for cache lookups by name; setStoreModel overwrites it with the model's
     * getStoreCategory() value.
     */
    public String urlName;
    public String trackingSource;
    public String referrer;
    public long[] storeIds;

    /**
     * loadNextStep reads rewardLoaded, detailsLoaded and productsLoaded, while isFullyLoaded reads
     * only couponsLoaded and similarStoresLoaded.
     */
    public boolean similarStoresLoaded;
    public boolean rewardLoaded;
    public boolean detailsLoaded;
    public boolean couponsLoaded;
    public boolean productsLoaded;
    /**
     * Both flags are only stored and returned here; no logic in this class reads them.
     */
    public boolean pendingRefresh;
    public boolean reloaded;
    /**
     * Null until a store is resolved; most builders below then return null or false instead of
     * throwing.
     */
    public StoreModel storeModel;
    public List<CouponModel> coupons;
    public List<ProductCategory> productCategories;
    public Resources resources;
    public TrackingData trackingData;
    /**
     * May be null; it is handed as is to RebatesCommonTrackingHelper when bundles are built.
     */
    public HashMap<String, String> trackingParams;

    /**
     * Entry context: a positive id means the screen came from that source, and 0 means absent.
     * reset() restores both to 0.
     */
    public long mplId;
    public long couponId;
    public String couponCode = null;
    public String couponDescription = null;

    public String productUrl;
    public String affiliateUrl;
    public boolean isSpecialOffer;
    public String channelId = null;
    /**
     * Only used as the banner position in buildBannerInfo.
     */
    public int pageIndex = 0;

    /**
     * setProducts never replaces this with a null or empty list, so it keeps the last non-empty
     * result.
     */
    public List<JPProduct> products;

    /**
     * The lists start empty rather than null so the list builders can read them before any fetch.
     * Resources are captured once from the application singleton.
     */
    public StoreDetailModel(long storeId, String storeName, String urlName) {
        super();
        coupons = new ArrayList<>();
        productCategories = new ArrayList<>();
        products = new ArrayList<>();
        this.storeId = storeId;
        this.storeName = storeName;
        this.urlName = urlName;
        this.resources = JalvatorApp.getInstance().getResources();
    }


    /**
     * False whenever trackingData is null, because the screen id is the only signal used.
     */
    private boolean isCouponPage() {
        if (trackingData != null) {
            int screenId = trackingData.getScreenId();
            return screenId == R.string.fa_screen_coupon_detail || screenId == R.string.fa_screen_coupon_details;
        }
        return false;

    }

    /**
     * Matches four product-detail screen ids; false without tracking data.
     */
    private boolean isProductPage() {
        if (trackingData != null) {
            int screenId = trackingData.getScreenId();
            return screenId == R.string.fa_screen_hot_lists_product_details ||
                    screenId == R.string.fa_screen_hot_lists_product_details2 ||
                    screenId == R.string.fa_screen_hot_lists_product_details4 ||
                    screenId == R.string.fa_screen_hot_lists_product_details5;
        }
        return false;

    }

    /**
     * Each fetch replaces the inherited service field, so only the latest task is referenced.
     */
    private void fetchStoreReward() {
        service = new FetchStoreRewardByIdTask();
        service.run(storeId);
    }

    public long getStoreId() {
        return storeId;
    }

    public StoreModel getStoreModel() {
        return storeModel;
    }

    public String getStoreName() {
        // Prefers the resolved model's name, falling back to the name given at construction.
        return storeModel != null ? storeModel.storeName : storeName;
    }

    public void setSource(String trackingSource) {
        this.trackingSource = trackingSource;
    }

    public long[] getStoreIds() {
        return storeIds;
    }

    /**
     * True when no model is held or merchant settings are inactive, even if a model is already
     * present.
     */
    public boolean needsStoreRefresh() {
        return storeModel == null || !MerchantSettingsManager.getInstance().isActive();
    }

    public boolean isRewardLoaded() {
        return rewardLoaded;
    }

    public boolean isDetailsLoaded() {
        return detailsLoaded;
    }

    public boolean isCouponsLoaded() {
        return couponsLoaded;
    }

    /**
     * Ignores the reward, details and products flags, so this can be true while loadNextStep still
     * has work.
     */
    public boolean isFullyLoaded() {
        return isCouponsLoaded() && isSimilarStoresLoaded();
    }

    public boolean isSimilarStoresLoaded() {
        return similarStoresLoaded;
    }

    public boolean isStoreEligible() {
        return StoreModel.isSpecialStore(storeId);
    }

    public boolean isReloaded() {
        return reloaded;
    }

    /**
     * A non-null model still gives false when its reward display is not valid.
     */
    public boolean hasStoreModel() {
        return storeModel != null && storeModel.hasValidRewardDisplay();
    }

    public boolean isFavorite() {
        return FavoriteModelManager.isFavorite(storeId);
    }

    public boolean hasStoreCoupons() {
        return storeModel != null && storeModel.hasCoupons();
    }

    public boolean isTrackable() {
        return storeModel != null && storeModel.isTrackable();
    }


    /**
     * Builds the base tracking bundle, then adds the single entry-context extra chosen by
     * addTrackingExtras.
     */
    public Bundle getDetailBundle() {
        return addTrackingExtras(getTrackingBundle());
    }

    /**
     * Uses the arguments rather than the fields, so it tracks the values passed at call time. Only
     * the first two sync-state emissions are read, on the computation scheduler, and tracking
     * fires only for an emission equal to 2 while a model is held.
     */
    public void trackStoreDetailView(final long storeId, final String urlName,
                                     final String trackingSource, final TrackingData trackingData) {

        StoreModelManager.getSyncState()
                .subscribeOn(Schedulers.computation())
                .take(2)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer syncCount) {
                        // Example: emissions 1 then 2 track on the second; emissions 0 then 1
                        // track nothing, and take(2) ends the subscription.
                        if (syncCount == 2 && getStoreModel() != null) {
                            TrackingHelper.trackViewedMerchantPage(storeId, urlName, trackingSource,
                                    trackingData, getStoreModel().localMerchant);
                        }
                    }
                });

    }

    /**
     * Returns null without a model. When the model's iconPath is non-empty, subtitle and button
     * text both use the affiliate URL; otherwise they use the best image URL and the thumbnail
     * URL.
     */
    public StoreBannerInfo buildBannerInfo() {
        return storeModel != null ? new StoreBannerInfo.Builder()
                .setTitle(storeModel.getLogoUrl())
                .setStoreId(storeModel.getStoreId())
                .setBannerType(storeModel.storeName)
                .setSubtitle(!TextUtils.isEmpty(storeModel.iconPath) ?
                        storeModel.getAffiliateUrl() : storeModel.getBestImageUrl())
                .setButtonText(!TextUtils.isEmpty(storeModel.iconPath) ?
                        storeModel.getAffiliateUrl() : storeModel.getThumbUrl())
                .setPosition(pageIndex)
                .setEnabled(storeModel.hasDensityLogo())
                .setCanDismiss(storeModel.isSpecialReward())
                .build() : null;
    }

    /**
     * Unlike the other fetches, this task receives the id as a String.
     */
    public final void fetchStoreDetails() {
        service = new FetchStoreDetailsByIdTask();
        service.run(String.valueOf(storeId));
    }

    public void fetchSimilarStores() {
        service = new FetchSimilarStoresTask();
        service.run(storeId);
    }

    /**
     * A found model replaces the current one only when none is held or the found one is enabled,
     * but loadNextStep runs either way. On a coupon page, a missing available store posts
     * not-found only if the store exists in the full cache and no refresh is needed; on other
     * screens it always posts.
     */
    public void refreshStoreModel() {
        StoreModel model = StoreModelManager.getAvailableStoreByIdOrName(storeId, urlName);
        if (model != null) {
            if (getStoreModel() == null || model.getEnabled()) {
                setStoreModel(model);
            }
            // Load the next step
            loadNextStep();
        } else {
            if (isCouponPage()) {
                if (StoreModelManager.getStoreByIdOrName(storeId, urlName) != null &&
                        !needsStoreRefresh()) {
                    RxEventBus.post(new StoreNotFoundEvent());
                }
            } else {
                RxEventBus.post(new StoreNotFoundEvent());
            }
        }
    }

    @Override
    public void cancelRequest(String... prms) {
        super.cancelRequest();
        if (StoreModelManager.isSynced()) {
            StoreModel model = StoreModelManager.getAvailableStoreByIdOrName(storeId, urlName);
            if (model != null) {
                setStoreModel(model);
                loadNextStep();
                return;
            }
            if (isProductPage()) {
                // Product pages fall back to a lookup by id only
                StoreModel storeById = StoreModelManager.getStoreById(storeId);
                // If the id lookup also fails on a product page, the method returns without
                // posting any event.
                if (storeById != null) {
                    setStoreModel(storeById);
                    loadNextStep();
                }
                return;
            }
            // A coupon page whose store exists but still needs a refresh returns without posting,
            // so the screen is left in its current state.
            if (isCouponPage() && StoreModelManager.getStoreByIdOrName(storeId, urlName) != null
                    && needsStoreRefresh()) {
                return;
            }
            RxEventBus.post(new StoreNotFoundEvent());
        }
    }

    public String getReferrer() {
        return this.referrer;
    }

    /**
     * One fetch per call. Example: rewardLoaded true and detailsLoaded false starts only the
     * details fetch. Products are requested with an empty query, offset 0 and limit 50.
     */
    public void loadNextStep() {

        if (storeModel != null) {
            if (!rewardLoaded) {
                fetchStoreReward();
            } else if (!detailsLoaded) {
                fetchStoreDetails();
            } else if (!productsLoaded) {
                fetchStoreProducts(storeId, "", 0L, 50L);
            } else {
                RxEventBus.post(new StoreModelLoadedEvent());
            }
        } else {
            RxEventBus.post(new StoreNotFoundEvent());
        }
    }

    /**
     * Empty marker events posted on RxEventBus; subscribers react to their type only.
     */
    public static final class StoreModelLoadedEvent {
    }

    public static final class StoreNotFoundEvent {
    }


    /**
     * Wraps the incoming trackingData in a new TrackingData for the store details screen, carrying
     * the code from getTrackingCode.
     */
    public Bundle getTrackingBundle() {
        Bundle b = new Bundle();
        b.putLong("store_id", getStoreId());
        b.putString("store_name", getStoreName());
        b.putBoolean("store_trackable", isTrackable());
        b.putSerializable("tracking_data",
                new TrackingData(trackingData, R.string.fa_screen_store_details, getTrackingCode()));
        RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(b, getTrackingParams());
        return b;
    }

    /**
     * Static accessor that reads the field directly; a null argument throws.
     */
    public static StoreModel getStoreModel(StoreDetailModel model) {
        return model.storeModel;
    }

    /**
     * Checks run in priority order. The upcoming-store screen wins first, then any entry source,
     * then an enabled model; the fallback returns the same code as the upcoming case. Example:
     * couponId 5 with an enabled model returns 22475, because the source check comes first.
     */
    public long getTrackingCode() {
        if (trackingData != null && trackingData.getScreenId() == R.string.fa_screen_upcoming_store_details) {
            return 22932L;
        }
        if (hasTrackingSource()) {
            return 22475L;
        }
        if (storeModel != null && storeModel.getEnabled()) {
            return 23391L;
        }
        return 22932L;
    }

    /**
     * True if any one of the six entry-context values is set; isSpecialOffer counts here even
     * though addTrackingExtras writes no extra for it.
     */
    public boolean hasTrackingSource() {
        return mplId > 0L
                || couponId > 0L
                || !TextUtils.isEmpty(productUrl)
                || !TextUtils.isEmpty(affiliateUrl)
                || isSpecialOffer
                || !TextUtils.isEmpty(channelId);
    }

    /**
     * Writes at most one of mpl, coupon, product URL or affiliate URL, in that priority, and
     * mutates the passed bundle. Example: mplId 7 and couponId 9 put only "mpl"=7. The channel id
     * is added independently of that choice.
     */
    public Bundle addTrackingExtras(Bundle bundle) {
        if (mplId > 0L) {
            bundle.putLong("mpl", mplId);
        } else if (couponId > 0L) {
            bundle.putLong("coupon_id", couponId);
            bundle.putString("coupon_code", couponCode);
            bundle.putString("coupon_description", couponDescription);
        } else if (!TextUtils.isEmpty(productUrl)) {
            bundle.putString("product_url", productUrl);
        } else if (!TextUtils.isEmpty(affiliateUrl)) {
            bundle.putString("affiliate_url", affiliateUrl);
        }

        if (!TextUtils.isEmpty(channelId)) {
            bundle.putString("channel_id", channelId);
        }
        return bundle;
    }

    public boolean isMerchantHidden() {
        return MerchantSettingsManager.getInstance().shouldDisableCoupons(storeId);
    }

    /**
     * Trackable stores with coupons get two lines. The first is cash back text in the tenant's
     * secondary color; the second is gray, struck-through text that shows the reward text when the
     * model is enabled and the website cash back otherwise. Other stores get plain cash back text,
     * and the result is null without a model.
     */
    public CharSequence buildTitle() {
        if (storeModel != null) {
            if (isTrackable() && hasStoreCoupons()) {
                return new Truss()
                        .pushSpan(new ForegroundColorSpan(TenantManager.getInstance().getSecondaryColor()))
                        .append(storeModel.buildCashBackText(true, true, true, true))
                        .append('\n')
                        .popSpan()
                        .pushSpan(new ForegroundColorSpan(resources.getColor(R.color.gray999)))
                        .pushSpan(new StrikethroughSpan())
                        .append(storeModel.getEnabled() ?
                                storeModel.getRewardText() : storeModel.getWebsiteCashBack())
                        .build();
            } else {// non-trackable and/or has no coupons
                return storeModel.buildCashBackText(false, false, false, true);
            }
        }

        return null;
    }

    public int getTitleRes() {
        return R.string.fa_screen_store_details;
    }


    /**
     * Null unless the model has coupons; enabled stores use the primary color and cash back text,
     * while disabled ones use charcoal and the model's subtitle.
     */
    public CharSequence buildSubtitle() {
        return storeModel != null && storeModel.hasCoupons() ?
                new Truss()
                        .pushSpan(new ForegroundColorSpan(ContextCompat.getColor(
                                JalvatorApp.getInstance(),
                                storeModel.getEnabled() ? R.color.primary : R.color.charcoal)))
                        .append(storeModel.getEnabled() ?
                                storeModel.getCashBackText() : storeModel.getSubtitle())
                        .build() : null;
    }

    @Override
    public List getItems() {
        return buildListItems();
    }

    /**
     * The model must be non-null because it is dereferenced at once. The coupon, details,
     * similar-store and product flags are cleared, but rewardLoaded is kept, so a model swap does
     * not refetch the reward.
     */
    public void setStoreModel(StoreModel model) {
        storeModel = model;
        storeId = storeModel.getStoreId();
        storeName = storeModel.getStoreName();
        urlName = storeModel.getStoreCategory();
        couponsLoaded = detailsLoaded = similarStoresLoaded = productsLoaded = false;
    }

    public void setTrackingData(TrackingData trackingData) {
        this.trackingData = trackingData;
    }

    public void setTrackingParams(HashMap<String, String> trackingParams) {
        this.trackingParams = trackingParams;
    }

    public void setCoupons(List<CouponModel> coupons) {
        this.coupons = coupons;
    }

    public HashMap<String, String> getTrackingParams() {
        return trackingParams;
    }

    /**
     * Produces rows in a fixed order: a coupons header plus up to 4 coupons, then a products
     * header, an optional category row, product rows and an optional show-more row. Empty sections
     * add nothing.
     */
    public List buildListItems() {
        List models = new ArrayList();

        if (!ArrayHelper.isCollectionEmpty(coupons)) {
            List<CouponModel> couponModels = new ArrayList<>();
            // Only elements that really are CouponModel instances are kept, so other objects in
            // the list are skipped.
            for (Object object : coupons) {
                if (object instanceof CouponModel) {
                    couponModels.add((CouponModel) object);
                }
            }

            if (!ArrayHelper.isCollectionEmpty(couponModels)) {
                MultiListHeaderModel headerModel = new MultiListHeaderModel(StringHelper.getString(R.string.store_coupons));
                // The header is marked selected only when there are more coupons than the 4 shown,
                // e.g. 5 coupons give a selected header and 4 coupon rows.
                headerModel.setSelected(couponModels.size() > 4);
                headerModel.setLaunchEvent(buildCouponsLaunchEvent());
                models.add(headerModel);
                for (int i = 0; i < Math.min(4, couponModels.size()); i++) {
                    models.add(new MultiListSingleCouponModel(couponModels.get(i), R.layout.list_item_coupon));
                }
            }
        }

        if (!ArrayHelper.isCollectionEmpty(products)) {
            models.add(new MultiListHeaderModel(StringHelper.getString(R.string.products_on_sale)));
            if (!ArrayHelper.isCollectionEmpty(productCategories)) {
                ProductCategoryAdapter categoryAdapter = new ProductCategoryAdapter(productCategories, R.layout.list_item_product_category);
                models.add(new ProductCategoryModel(categoryAdapter, R.layout.product_category_recycler_view));
            }

            int numColumns = JalvatorApp.getInstance().getResources().getInteger(R.integer.products_columns_number);
            // Groups the first 4 products into rows of numColumns, which must be positive for i to
            // advance. Example: 3 columns and 4 products give rows [0,1,2] and [3]; the inner
            // bound check stops at the list end.
            for (int i = 0; i < Math.min(products.size(), 4); i += numColumns) {
                List<JPProduct> productRow = new ArrayList<>();
                for (int scroll = i; scroll < i + numColumns; scroll++) {
                    if (scroll < products.size()) {
                        productRow.add(products.get(scroll));
                    }
                }
                ProductAdapter productAdapter = new ProductAdapter(productRow, storeId,
                        ViewUtils.isPhoneLayout() ? R.layout.horizontal_list_item_product : R.layout.list_item_product);
                models.add(new StoreDetailProductModel(productAdapter, R.layout.horizontal_recycler_view));
            }
            // Show-more appears only when products were left out of the first 4.
            if (products.size() > 4) {
                models.add(new MultiListShowMoreModel(3, R.layout.list_item_show_more));
            }
        }
        return models;
    }

    public void setCouponsLoaded(boolean couponsLoaded) {
        this.couponsLoaded = couponsLoaded;
    }

    public void markCouponsLoaded() {
        setCouponsLoaded(true);
    }

    /**
     * This fetch is not part of the loadNextStep chain; callers start it separately.
     */
    public void fetchStoreCoupons() {
        service = new FetchStoreCouponsTask();
        service.run(storeId);
    }

    public String getSource() {
        return trackingSource;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public void setStoreIds(long[] storeIds) {
        this.storeIds = storeIds;
    }

    public void setDetailsLoaded(boolean detailsLoaded) {
        this.detailsLoaded = detailsLoaded;
    }

    public void setSimilarStoresLoaded(boolean similarStoresLoaded) {
        this.similarStoresLoaded = similarStoresLoaded;
    }

    public void setRewardLoaded(boolean rewardLoaded) {
        this.rewardLoaded = rewardLoaded;
    }

    public void setProductsLoaded(boolean productsLoaded) {
        this.productsLoaded = productsLoaded;
    }

    public void setReloaded(boolean reloaded) {
        this.reloaded = reloaded;
    }

    public TrackingData getTrackingData() {
        return trackingData;
    }

    /**
     * trackingData must be non-null, because its screen id is read for the event; only the bundle
     * write tolerates null.
     */
    public LaunchFragmentEvent buildCouponsLaunchEvent() {

        Bundle b = new Bundle();
        b.putLong("EXTRA_STORE_ID", getStoreId());
        b.putString("EXTRA_STORE_NAME", getStoreName());
        b.putSerializable("tracking_data", trackingData);
        RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(b, getTrackingParams());

        LaunchFragmentEvent event = new LaunchFragmentEvent(StoreCouponsFragment.class, b, trackingData.getScreenId());
        event.setAnimationType(1);
        return event;

    }

    /**
     * Null or empty input is ignored, so products cannot be cleared through this setter.
     */
    public void setProducts(List<JPProduct> products) {
        if (!ArrayHelper.isCollectionEmpty(products)) {
            this.products = products;
        }
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    /**
     * Clears only the entry context, after which hasTrackingSource is false and addTrackingExtras
     * adds nothing; store identity and loaded flags are untouched.
     */
    public void reset() {
        mplId = couponId = 0;
        couponCode = couponDescription = null;
        productUrl = affiliateUrl = channelId = null;
        isSpecialOffer = false;

    }

    /**
     * Replaces all entry-context values except channelId, which only setChannelId and reset
     * change.
     */
    public void setCouponAndProductInfo(long mplId, long couponId, String couponCode, String couponDescription,
                                        String productUrl, String affiliateUrl, boolean isSpecialOffer) {
        this.mplId = mplId;
        this.couponId = couponId;
        this.couponCode = couponCode;
        this.couponDescription = couponDescription;
        this.productUrl = productUrl;
        this.affiliateUrl = affiliateUrl;
        this.isSpecialOffer = isSpecialOffer;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Fetches store products
     */
    public void fetchStoreProducts(Long storeId, String searchQuery, Long offset, Long limit) {
        // The storeId parameter shadows the field; loadNextStep passes the field value.
        service = new FetchStoreProductTask();
        service.run(storeId, searchQuery, offset, limit);
    }

    /**
     * Runs only once, skipping when categories already exist or the input is empty. An "All" entry
     * marked true is inserted first, and blank names are dropped; e.g. ["Shoes", "", "Bags"] gives
     * All, Shoes, Bags.
     */
    public void addProductCategories(List<String> categories) {
        if (!ArrayHelper.isCollectionEmpty(productCategories) || ArrayHelper.isCollectionEmpty(categories)) {
            return;
        }

        // Add initial "All" category
        productCategories.add(new ProductCategory(StringHelper.getString(R.string.all), true));
        for (String category : categories) {
            if (!TextUtils.isEmpty(category)) {
                productCategories.add(new ProductCategory(category, false));
            }
        }
    }

    public void addFavorite() {
        // Wraps the current id in a one-element array for the shared add path.
        addFavorites(new long[]{storeId});
    }

    public void removeFavorite() {
        removeFavoriteById(storeId);
    }

    public void addFavorites(long[] ids) {
        // Adds favorites under the store details screen id.
        FavoriteApiManager.addFavoriteStoresDefault(true, ids, R.string.fa_screen_store_details, null);
    }

    public void removeFavoriteById(long storeId) {
        FavoriteApiManager.removeFavoriteStore(true, storeId, null);
    }

    /**
     * Posted when user clicks on product category
     */
    public static final class ProductCategoryClickedEvent {
        /**
         * Plain event holders carrying click data to subscribers.
         */
        public String category;

        public ProductCategoryClickedEvent(String category) {
            this.category = category;
        }
    }

    /**
     * Posted when user clicks on product
     */
    public static final class ProductClickedEvent {
        public JPProduct product;
        public Long storeId;
        public int position;

        public ProductClickedEvent(JPProduct product, Long storeId, int position) {
            this.storeId = storeId;
            this.product = product;
            this.position = position;
        }
    }
}
