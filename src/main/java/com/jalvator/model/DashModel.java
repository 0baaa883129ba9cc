/*
 * Builds the dashboard's list of row models from data that fetch tasks and setters place in shared
 * caches and fields, and starts those fetch tasks. buildMultiListItems reads the carousel, ad,
 * big-image and favorite settings held here, plus campaign stores, flash-sale coupons, favorites
 * and hot deals from their managers, and emits headers, rows and show-more rows in a fixed order.
 * For large campaigns it picks up to six recommended stores from favorites and the search tray,
 * and hasMore records whether the top-store section was cut. createBannerEvent maps a tapped
 * banner to the event that opens its screen.
 */
package com.jalvator.model;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvator.JalvatorApp;
import com.jalvator.JalvatorAppVars;
import com.jalvator.adapter.NewMainCarouselAdapter;
import com.jalvator.adapter.PrimaryCampaignFlashSaleAdapter;
import com.jalvator.adapter.PrimaryCampaignRecommendedAdapter;
import com.jalvator.adapter.SecondaryCarouselAdapter;
import com.jalvator.api.model.MultiListGuideBannerModel;
import com.jalvator.api.responses.AdCampaignResponse;
import com.jalvator.api.responses.BigProductImageResponse;
import com.jalvator.api.responses.CampaignCouponResponseFEC;
import com.jalvator.api.responses.FlashSaleCoupon;
import com.jalvator.api.responses.MainCarouselItem;
import com.jalvator.api.responses.SecondaryCarousel;
import com.jalvator.api.responses.TopPageProductCampaignResponse;
import com.jalvator.cache.CouponModelManager;
import com.jalvator.cache.FavoriteModelManager;
import com.jalvator.cache.FlashSaleModelManager;
import com.jalvator.cache.OptimizelyDataCacheManager;
import com.jalvator.cache.SecondaryCarouselModelManager;
import com.jalvator.cache.StorePromotionModelManager;
import com.jalvator.data.CouponModel;
import com.jalvator.data.StoreBannerInfo;
import com.jalvator.data.StoreModel;
import com.jalvator.data.UserAccount;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.fragment.PersonalizedPushCampaignFragment;
import com.jalvator.fragment.StoreDetailFragment;
import com.jalvator.fragment.WebViewFragment;
import com.jalvator.mapper.TopPageAdProductCampaignMapper;
import com.jalvator.mapper.TopPageProductCampaignMapper;
import com.jalvator.task.FetchHotDealsTask;
import com.jalvator.task.FetchPrimaryCampaignTask;
import com.jalvator.task.FetchRecentShoppingTripStoresTask;
import com.jalvator.task.rebates.FetchNewMainCarouselTask;
import com.jalvator.task.rebates.FetchSecondaryCarouselTask;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.JalvatorHelpManager;
import com.jalvator.util.MobileWebHelper;
import com.jalvator.util.PrimaryCampaignHelper;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.StringHelper;
import com.jalvator.util.ViewUtils;
import com.jalvator.util.WebUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DashModel extends BaseModel {

    /**
     * Context handed to the carousel adapters built in buildMultiListItems.
     */
    public Activity activity;
    public AdCampaignResponse adCampaign;
    public List<MainCarouselItem> mainCarouselItems;
    public BigProductImageResponse bigProductImage;
    /**
     * Set only by addTopStores, and read through isHasMore to decide whether the primary campaign
     * gets a show-more row.
     */
    public boolean hasMore;
    /**
     * When true, every favorite store gets a row instead of only the first five.
     */
    public boolean showAllFavorites;
    public long[] pinnedStoreIds;
    /**
     * Mapped from the response in setCampaignCarouselState; a null state drops the product
     * campaign carousel row.
     */
    public TopPageProductCampaignCarouselViewState campaignCarouselState;

    public  boolean isLoaded = false;

    public DashModel(Activity activity) {
        mainCarouselItems = new ArrayList<>();
        adCampaign = null;
        this.activity = activity;
    }

    /**
     * Falls back to a fixed string resource when the campaign name is null or empty.
     */
    private String getPrimaryCampaignTitle() {
        String title;

        if (!TextUtils.isEmpty(PrimaryCampaignHelper.getCampaignName())) {
            title = PrimaryCampaignHelper.getCampaignName();
        } else {
            title = StringHelper.getString(2131952001);
        }

        return title;
    }

    /**
     * Matches by store id, not object identity, and returns false for a null or empty list;
     * findStore must not be null, because its id is read for each element.
     */
    public static boolean containsStore(List<StoreModel> searchStores, StoreModel findStore) {
        if (ArrayHelper.isCollectionEmpty(searchStores)) {
            return false;
        }

        for (StoreModel searchStoreModel : searchStores) {
            if (searchStoreModel.getStoreId() == findStore.getStoreId()) {
                return true;
            }
        }
        return false;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public List getItems() {
        return buildMultiListItems();
    }

    /**
     * Each fetch method starts a new task and returns without waiting; this class does not read
     * the task's result itself.
     */
    public void fetchRecentShoppingTripStores() {
        new FetchRecentShoppingTripStoresTask().start();
    }

    public int getTitleResId() {
        return 2131953751;
    }

    public void fetchHotDeals() {
        new FetchHotDealsTask().start();
    }

    /**
     * Store id -1 opens either a web page or the personalized campaign screen, and -2 opens the
     * orders help page in a web view. Any other id opens that store's detail screen, with tracking
     * data built from trackPage and getTitleResId.
     */
    public Object createBannerEvent(StoreBannerInfo storeBannerInfo, int trackPage) {
        long itemId = storeBannerInfo.getStoreId();
        String itemName = storeBannerInfo.getBannerType();
        int trackCategory = getTitleResId();

        LaunchFragmentEvent launchEvent;
        if (itemId == -1L) {
            // The web view is chosen only when the banner is removable and has a non-empty
            // background URL; otherwise control falls through to the campaign screen below.
            if (storeBannerInfo.isRemovable()) {
                String linkUrl = storeBannerInfo.getBackgroundUrl();
                if (!TextUtils.isEmpty(linkUrl)) {
                    Bundle data = new Bundle();
                    // The link is first built into an event URL and then compacted, in that order,
                    // before it goes into the bundle.
                    linkUrl = WebUtils.buildEventUrl(linkUrl);
                    linkUrl = MobileWebHelper.buildUrlCompact(linkUrl, true, false);
                    data.putString("url", linkUrl);
                    data.putString("title", storeBannerInfo.getIconUrl());
                    launchEvent = new LaunchFragmentEvent(WebViewFragment.class, data, 2131953630);
                    return launchEvent;
                }
            }

            Bundle data = new Bundle();
            // The bundle values come from the banner getters as written: the campaign id from
            // getDuration, the title from getIconUrl and the banner URL from getTitle.
            data.putLong("campaign_id", storeBannerInfo.getDuration());
            data.putString("title", storeBannerInfo.getIconUrl());
            data.putString("banner_url", storeBannerInfo.getTitle());
            data.putInt("EXTRA_SOURCE", trackCategory);
            launchEvent = new LaunchFragmentEvent(PersonalizedPushCampaignFragment.class, data, trackCategory);
            launchEvent.setAnimationType(1);
            return launchEvent;
        } else if (itemId == -2L) {
            Bundle data = new Bundle();
            String url = JalvatorHelpManager.getInstance().getOrdersHelpUrl();
            url = MobileWebHelper.buildUrlCompact(url, true, false);
            data.putString("url", url);
            data.putString("title", StringHelper.getString(2131953183));
            return new LaunchFragmentEvent(WebViewFragment.class, data, 2131953814);
        } else {
            Bundle data = new Bundle();
            data.putLong("store_id", itemId);
            // The banner type is sent as the store name.
            data.putString("store_name", itemName);
            data.putSerializable("tracking_data", new TrackingData(trackPage, trackCategory));
            launchEvent = new LaunchFragmentEvent(StoreDetailFragment.class, data, trackCategory);
            launchEvent.setAnimationType(1);
            return launchEvent;
        }
    }

    /**
     * Sections are appended in a fixed order: main carousel, secondary carousel, product campaign
     * carousel, ad product, primary campaign header, flash sale rows, recommended and top stores,
     * optional guide banner, favorites, big product image and hot deals. Sections with no data are
     * skipped, but the primary campaign header and the header before the favorites rows are always
     * added.
     */
    public List buildMultiListItems() {
        List<MultiListModel> items = new ArrayList<>();

        if (!ArrayHelper.isCollectionEmpty(mainCarouselItems)) {
            items.add(new NewMainCarouselModel(new NewMainCarouselAdapter(mainCarouselItems, activity), 2131558748));
        }

        ArrayList<SecondaryCarousel> secondaryItems = getSecondaryCarousels();
        if (!ArrayHelper.isCollectionEmpty(secondaryItems)) {
            items.add(new SecondaryCarouselModel(new SecondaryCarouselAdapter(secondaryItems, activity), 2131558767));
        }

        if (campaignCarouselState != null) {
            items.add(new TopPageProductCampaignCarouselModel(campaignCarouselState));
        }

        if (adCampaign != null) {
            // The mapper may return null, in which case no ad row is added even though adCampaign
            // is set.
            AdProductModel adProduct = TopPageAdProductCampaignMapper.INSTANCE.toAdProductModel(adCampaign);
            if (adProduct != null) {
                items.add(new AdCampaignProductModel(adProduct));
            }
        }

        // Passed to sortPromotionStores on both the large and the small campaign path.
        int maxFavoriteCount = JalvatorAppVars.getInstance().getPageCount();
        // Campaign stores come from the promotion cache under key 0; a null or empty result gives
        // a count of zero, and only the header is added for the campaign.
        List<StoreModel> primaryCampaignStores = StorePromotionModelManager.getPromotionStores(0);

        List<StoreModel> primaryCampaignShowStores = new ArrayList<>();
        if (!ArrayHelper.isCollectionEmpty(primaryCampaignStores)) {
            for (StoreModel storeModel : primaryCampaignStores) {

                StoreModel store = storeModel.copy(storeModel);
                primaryCampaignShowStores.add(store);
            }
        }

        int primaryCampaignCount = primaryCampaignShowStores.size();

        String primaryCampaignTitle = getPrimaryCampaignTitle();
        String primaryCampaignDesc;
        // With stores, the header text is formatted with the count and the title; with none, a
        // different string is formatted with the title only.
        if (primaryCampaignCount > 0) {
            primaryCampaignDesc = StringHelper.getString(2131953063, primaryCampaignCount, primaryCampaignTitle);
        } else {
            primaryCampaignDesc = StringHelper.getString(2131953064, primaryCampaignTitle);
        }

        items.add(new MultiListHeaderModel(primaryCampaignDesc));

        List<FlashSaleCoupon> flashSaleCoupons = FlashSaleModelManager.INSTANCE.getCoupons();
        // getCoupons must return a non-null list, because isEmpty is called on it directly.
        if (!flashSaleCoupons.isEmpty()) {

            String flashSaleTitle = StringHelper.getString(2131953067);
            items.add(new MultiListHeaderModel(flashSaleTitle));

            // This value must be positive, because the outer loop advances by it.
            int numberOfCouponsPerRow = JalvatorApp.getInstance().getResources().getInteger(2131427347);

            // Coupons are cut into rows of numberOfCouponsPerRow, each row its own list model; for
            // example, 7 coupons at 3 per row give rows with indexes 0-2, 3-5 and 6, so the last
            // row is shorter.
            for (int i = 0; i < flashSaleCoupons.size(); i += numberOfCouponsPerRow) {
                // create a list of coupons to send in for the grid
                List<FlashSaleCoupon> couponsForCurrentRow = new ArrayList<>();
                for (int j = i; j < i + numberOfCouponsPerRow; j++) {
                    if (j < flashSaleCoupons.size()) {
                        couponsForCurrentRow.add(flashSaleCoupons.get(j));
                    }
                }

                FlashSaleListModel flashSaleListModel = new FlashSaleListModel(
                        new PrimaryCampaignFlashSaleAdapter(couponsForCurrentRow, null,
                                RebatesCommonTrackingHelper.INSTANCE.newTrackingParams(
                                        StringHelper.getString(2131952522),
                                        StringHelper.getString(2131953528, PrimaryCampaignHelper.getCampaignId())
                                ), PrimaryCampaignHelper.getFlashSaleCampaignId()),
                        2131558579);
                items.add(flashSaleListModel);
            }
        }

        if (!primaryCampaignShowStores.isEmpty()) {
            List<StoreModel> sortedStores;
            // A campaign of more than 30 stores gets a recommended group of up to six stores ahead
            // of the sorted rest; a smaller campaign sorts all its stores and skips the group.
            if (primaryCampaignCount > 30) {
                //创建新的ArrayList，存储未推荐的其余商店。
                // Create a new ArrayList for storing the remaining stores that are not recommended.
                sortedStores = new ArrayList<>();

                //如果用户已登录，返回用户的收藏store ID列表，否则返回一个空的HashSet。
                // If the user is logged in, get the list of the user's favorite store IDs; if not, assign an empty HashSet.
                Set<Long> favoritesStoreIds;
                boolean loggedIn = UserAccount.getInstance().isLoggedIn();

                if (loggedIn) {
                    favoritesStoreIds = FavoriteModelManager.getFavoriteIds();
                } else {
                    favoritesStoreIds = new HashSet<>();
                }

				//如果用户已登录，返回用户搜索托盘商店，否则返回一个空的ArrayList
                // If the user is logged in, get the recommended stores from the user's search tray; if not, assign an empty ArrayList.
                List<StoreModel> trayStores;
                if (loggedIn && SearchTrayManager.INSTANCE.getStoreList() != null) {
                    trayStores = SearchTrayManager.INSTANCE.getStoreList();
                } else {
                    trayStores = new ArrayList<>();
                }

                //存储推荐的商店
                List<StoreModel> shownStores = new ArrayList<>();
                List<Integer> shownStoreIdxes = new ArrayList<>();

                //遍历列表中的每个商店
				// Loops through every store in list
                int storeCount = 0;
                // First pass: in campaign order, take each store that is a favorite or, failing
                // that, in the search tray, stopping at six. For example, with 35 stores where
                // indexes 3 and 10 are favorites and index 20 is in the tray, this pass takes 3,
                // 10 and 20.
                while (storeCount < primaryCampaignCount && shownStores.size() < 6) {
                    //检查循环中的商店是否在用户的收藏列表中
                    if (favoritesStoreIds.contains(primaryCampaignShowStores.get(storeCount).getStoreId())) {
					    // 如果推荐的店铺数组小于6，则将循环中的商店添加到shownStores和shownStoreIdxes中
                        // If fewer than 6 stores are recommended, add this store to shownStores and its index to shownStoreIdxes
                        if (shownStores.size() < 6) {
                            shownStores.add(primaryCampaignShowStores.get(storeCount));
                            shownStoreIdxes.add(storeCount);
                        }
                    } else {
						//检查循环中的商店是否来自用户的搜索托盘
                        // Check if the stores from loop are in user's search tray
                        if (containsStore(trayStores, primaryCampaignShowStores.get(storeCount))) {
    						// 如果推荐的店铺数组小于6，则将循环中的商店添加到shownStores和shownStoreIdxes中
                            // If fewer than 6 stores are recommended, add this store to shownStores and its index to shownStoreIdxes
                            if (shownStores.size() < 6) {
                                shownStores.add(primaryCampaignShowStores.get(storeCount));
                                shownStoreIdxes.add(storeCount);
                            }
                        }
                    }

                    storeCount++;
                }

                // Second pass fills any free places with the earliest stores not yet shown;
                // continuing the example, indexes 0, 1 and 2 join, giving the order 3, 10, 20, 0,
                // 1, 2.
                if (shownStores.size() < 6) {
                    storeCount = 0;
                    while (storeCount < primaryCampaignCount && shownStores.size() < 6) {
                        if (!shownStoreIdxes.contains(storeCount)) {
                            shownStores.add(primaryCampaignShowStores.get(storeCount));
                            shownStoreIdxes.add(storeCount);
                        }
                        storeCount++;
                    }
                }

                // Every index not shown in the group goes to sortedStores in campaign order before
                // sorting; in the example, that is the other 29 stores.
                storeCount = 0;
                while (storeCount < primaryCampaignCount) {
                    if (!shownStoreIdxes.contains(storeCount)) {
                        sortedStores.add(primaryCampaignShowStores.get(storeCount));
                    }
                    storeCount++;
                }

                //对剩余商店进行排序
                StorePromotionModelManager.sortPromotionStores(sortedStores, maxFavoriteCount);

                String title;
                // The group title differs for a logged-in user who has any favorite or tray store,
                // which is the case where the first pass could find matches.
                if (loggedIn && (favoritesStoreIds.size() > 0 || trayStores.size() > 0)) {
                    title = StringHelper.getString(2131953068);
                } else {
                    title = StringHelper.getString(2131953069);
                }

                items.add(new MultiListUpdatedGroupModel(
                        title,
                        new PrimaryCampaignRecommendedAdapter(shownStores, null,
                                RebatesCommonTrackingHelper.INSTANCE.newTrackingParams(
                                        StringHelper.getString(2131952522),
                                        StringHelper.getString(2131953528, PrimaryCampaignHelper.getCampaignId())
                                ), PrimaryCampaignHelper.getStoresCampaignId(), true),
                        2131558581));
            } else {
                sortedStores = new ArrayList<>(primaryCampaignShowStores);
                StorePromotionModelManager.sortPromotionStores(sortedStores, maxFavoriteCount);
            }

            // The sorted stores follow a sort header; only the first five become rows, and any
            // more set hasMore.
            items.add(new MultiListSortHeaderModel(0));
            addTopStores(items, sortedStores);

            // hasMore reflects the store list passed to addTopStores in this build.
            if (isHasMore()) {
                items.add(new MultiListShowMoreModel(0, 2131558754));
            }
        }

        // The guide banner is added only when the cached experiment variation equals this exact
        // name.
        if ("rjp-10944-variant-a".equals(OptimizelyDataCacheManager.INSTANCE.getVariation10944())) {
            items.add(new MultiListGuideBannerModel(2131558732, SharedPreferencesHelper.getGuideBannerUrl()));
        }
        items.add(new MultiListHeaderModel(StringHelper.getString(2131952003)));

        // Favorites are read before the login check; a logged-out user gets an empty-favorites row
        // built with 0, whatever this returns.
        List<StoreModel> favorites = FavoriteModelManager.getFavoriteStores(JalvatorAppVars.getInstance().getItemCount());
        if (!UserAccount.getInstance().isLoggedIn()) {
            items.add(new MultiListFavoriteEmptyModel(2131558575, 0));
        } else if (!ArrayHelper.isCollectionEmpty(favorites)) {
            items.add(new MultiListSortHeaderModel(1));

            // With five or fewer favorites, or with showAllFavorites set, all favorites are listed
            // and no show-more row is added; with more than five, the first five are followed by a
            // show-more row. A logged-in user with no favorites gets the empty row built with 1
            // and a show-more row built with 2.
            if (showAllFavorites || favorites.size() <= 5) {
                for (StoreModel store : favorites) {
                    items.add(new MultiListSingleModel(store, 2131558577,
                            1, StringHelper.getString(2131952291),
                            StringHelper.getString(2131952522),
                            StringHelper.getString(2131953530)));
                }
            } else {
                for (int i = 0; i < 5; i++) {
                    items.add(new MultiListSingleModel(
                                    favorites.get(i), 2131558577,
                                    1, StringHelper.getString(2131952291),
                                    StringHelper.getString(2131952522),
                                    StringHelper.getString(2131953530)
                            )
                    );
                }
                items.add(new MultiListShowMoreModel(1, 2131558754));
            }
        } else {
            items.add(new MultiListFavoriteEmptyModel(2131558575, 1));
            items.add(new MultiListShowMoreModel(2, 2131558754));
        }

        //大图
        // this header only shows if we have an updated big pic. Otherwise, the section doesnt show.
        if (bigProductImage != null && bigProductImage.getImages() != null) {
            items.add(new MultiListHeaderModel(StringHelper.getString(2131951999)));
            // The layout resource depends on whether the phone layout is in use.
            int layoutRes = ViewUtils.isPhoneLayout() ? 2131558719 : 2131558718;
            items.add(new BigProductImageModel(layoutRes, bigProductImage));
        }

        // The hot-deals limit is the app vars getErrorCount value; each coupon becomes its own row
        // under a header and a sort header.
        List<CouponModel> hotDeals = CouponModelManager.getHotDealsCoupons(JalvatorAppVars.getInstance().getErrorCount());
        if (!ArrayHelper.isCollectionEmpty(hotDeals)) {
            items.add(new MultiListHeaderModel(StringHelper.getString(2131952005)));
            items.add(new MultiListSortHeaderModel(2));
            for (CouponModel coupon : hotDeals) {
                items.add(new MultiListSingleCouponModel(coupon, 2131558574));
            }
        }

        return items;
    }

    public void fetchNewMainCarousel() {
        new FetchNewMainCarouselTask().start();
    }

    public void fetchPrimaryCampaign() {
        new FetchPrimaryCampaignTask().start();
    }

    public void fetchSecondaryCarousel() {
        new FetchSecondaryCarouselTask().start();
    }

    /**
     * Only the first campaign's carousels are read. A carousel is kept when it has a non-empty
     * mobile app URL whose exclusive query parameter is missing, empty, android or Android; for
     * example, one with exclusive=ios is dropped, and so is one with no URL.
     */
    public ArrayList<SecondaryCarousel> getSecondaryCarousels() {
        ArrayList<SecondaryCarousel> secondaryCarouselArrayList = new ArrayList<>();
        CampaignCouponResponseFEC.CampaignFEC[] campaigns = SecondaryCarouselModelManager.INSTANCE.getCampaignFecs();
        if (!ArrayHelper.isArrayEmpty(campaigns)) {
            if (!ArrayHelper.isArrayEmpty(campaigns[0].getSecondaryCarousels())) {
                for (SecondaryCarousel secondaryCarousel : campaigns[0].getSecondaryCarousels()) {
                    if (!TextUtils.isEmpty(secondaryCarousel.getMobileAppUrl())) {
                        String exclusive = WebUtils.getQueryParameter(secondaryCarousel.getMobileAppUrl(), "exclusive");

                        if (TextUtils.isEmpty(exclusive) || "android".equals(exclusive) || "Android".equals(exclusive))
                            secondaryCarouselArrayList.add(secondaryCarousel);
                    }
                }
            }
        }
        return secondaryCarouselArrayList;
    }

    public long[] getPinnedStoreIds() {
        return pinnedStoreIds;
    }

    /**
     * Does nothing, and leaves hasMore unchanged, when stores is null or empty.
     */
    public void addTopStores(List<MultiListModel> models, List<StoreModel> stores) {
        if (!ArrayHelper.isCollectionEmpty(stores)) {
            // Example: 8 stores give 5 rows and hasMore = true; 5 stores give 5 rows and hasMore =
            // false.
            int max = Math.min(stores.size(), 5);

            for (int i = 0; i < max; i++) {
                models.add(new MultiListSingleModel(stores.get(i)));
            }

            hasMore = stores.size() > 5;
        }
    }

    public void setAdCampaign(AdCampaignResponse adCampaign) {
        this.adCampaign = adCampaign;
    }

    public void setBigProductImage(BigProductImageResponse bigProductImage) {
        this.bigProductImage = bigProductImage;
    }

    public void setMainCarouselItems(List<MainCarouselItem> mainCarouselItems) {
        this.mainCarouselItems = mainCarouselItems;
    }

    public void setShowAllFavorites(boolean showAllFavs) {
        this.showAllFavorites = showAllFavs;
    }

    public void setPinnedStoreIds(long[] pinnedStoreIds) {
        this.pinnedStoreIds = pinnedStoreIds;
    }

    public void setCampaignCarouselState(TopPageProductCampaignResponse campaignCarouselResponse) {
        // Stores the mapped view state, not the response; buildMultiListItems skips the carousel
        // row when the mapper returns null.
        this.campaignCarouselState = TopPageProductCampaignMapper.INSTANCE.toCarouselViewState(campaignCarouselResponse);
    }
}
