/*
 * Holds one personalized push campaign's settings, texts, time window, coupons and flash sale, and
 * turns them into rows of MultiListModel for a multi-type list. Callers fill the fields through
 * the constructor and setters, start loading through cancelRequest or fetchCampaignData, and then
 * call one of buildItems, buildPreSaleItems or buildAltPreSaleItems. The build methods resolve the
 * store ids from the inherited getItems() through StoreModelManager. They add header rows and
 * split stores or coupons into groups whose sizes come from integer resources, each group with its
 * own adapter. Login state, favorites and the shared static tray list in SearchTrayManager decide
 * which request runs and which stores are featured.
 */
package com.jalvator.model;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.jalvator.JalvatorApp;
import com.jalvator.JalvatorAppVars;
import com.jalvator.R;
import com.jalvator.adapter.PreSaleCampaignAdapter;
import com.jalvator.adapter.PrimaryCampaignFlashSaleAdapter;
import com.jalvator.adapter.PrimaryCampaignRecommendedAdapter;
import com.jalvator.api.responses.CouponFEC;
import com.jalvator.api.responses.FlashSale;
import com.jalvator.api.responses.FlashSaleCoupon;
import com.jalvator.cache.FavoriteModelManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.cache.StorePromotionModelManager;
import com.jalvator.data.StoreModel;
import com.jalvator.data.UserAccount;
import com.jalvator.task.FetchCampaignDataByCampaignId;
import com.jalvator.task.FetchRecentShoppingTripStoresTask;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.HtmlUtils;
import com.jalvator.util.PrimaryCampaignHelper;
import com.jalvator.util.StringHelper;
import com.jalvator.util.managers.FavoriteApiManager;
import com.jalvator.util.rebates.RebatesStringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PersonalizedPushCampaignModel extends BaseModel
{
    public long mCampaignId;
    public String mCampaignName;
    public String mCampaignSlug;
    public String mCampaignType;
    /**
     * Push coupons; buildItems treats null as an empty list.
     */
    public List<CouponFEC> mCoupons;
    /**
     * When null, buildItems behaves as if the flash sale had no coupons.
     */
    public FlashSale mFlashSale;

    public String mFooter;
    public String mTagline;
    public String mHeadline;
    public String mImageUrl;
    public String mSubtitle;
    public String mButtonText;
    public String mHintText;
    public String mSectionTitle;
    public String mPlaceholder;
    public String mBannerText;
    public String mPromoText;
    public String mLinkText;

    // main settings
    public boolean mSortEnabled;
    public boolean mShowStores;
    public boolean mPinned;
    public boolean mExpired;
    public boolean mDetailed;
    /**
     * Picks the branded or plain store section header in buildPreSaleItems and is passed on to
     * every pre-sale adapter.
     */
    public boolean mUseBrandedTitle;
    public String mSource;
    public long[] mStoreIds;
    public HashMap<String, String> mTrackingParams;
    public int mDisplayType;

    /**
     * Campaign ids handed to the adapters: the recommended group gets mRecommendedCampaignId, push
     * coupon groups get mCouponCampaignId, and flash sale groups get mFslCampaignId; any of them
     * may stay null.
     */
    public Long mRecommendedCampaignId;
    public Long mCouponCampaignId;
    public Long mFslCampaignId;

    // campaign dates
    public long mTimeStamp;
    public long mStartTime;
    public long mEndTime;

    /**
     * This class has no setter for it; buildAltPreSaleItems uses it as the section header when it
     * is not empty.
     */
    public String mEmptyMessage;

    /**
     * Source of the trailing all-stores section that buildItems adds through addStoreSection; it
     * is separate from the ids returned by getItems().
     */
    public List<Long> mStoreIdList;
    /**
     * When true, buildItems skips the flash sale section and shows push coupons whenever there are
     * any, and in that case it also drops the featured and promotion store rows.
     */
    public boolean mHideCoupons;

    public PersonalizedPushCampaignModel(long campaignId, String campaignName, String campaignSlug, String campaignType, String source, int displayType, boolean hideCoupons)
    {
        mCampaignId = campaignId;
        mCampaignName = campaignName;
        mCampaignSlug = campaignSlug;
        mCampaignType = campaignType;
        mDisplayType = displayType;
        mSource = source;
        mHideCoupons = hideCoupons;
    }

    public String getEmptyMessage()
    {
        return mEmptyMessage;
    }

    public void setStoreIds(long[] storeIds)
    {
        mStoreIds = storeIds;
    }

    public long[] getStoreIds()
    {
        return mStoreIds;
    }

    public void setStoreIdList(List<Long> storeIdList)
    {
        mStoreIdList = storeIdList;
    }

    public void setBrandedTitle(boolean useBrandedTitle)
    {
        mUseBrandedTitle = useBrandedTitle;
    }

    public long getTimestamp()
    {
        return mTimeStamp;
    }

    public void setTimestamp(long timeStamp)
    {
        mTimeStamp = timeStamp;
    }

    public void setTrackingParams(HashMap<String, String> trackingParams)
    {
        mTrackingParams = trackingParams;
    }

    public HashMap<String, String> getTrackingParams()
    {
        return mTrackingParams;
    }

    public String getImageUrl()
    {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        mImageUrl = imageUrl;
    }

    public void setButtonText(String buttonText)
    {
        mButtonText = buttonText;
    }

    public String getButtonText()
    {
        return mButtonText;
    }

    public void setHintText(String hintText)
    {
        mHintText = hintText;
    }

    public void setSectionTitle(String title)
    {
        mSectionTitle = title;
    }

    public String getSectionTitle()
    {
        return mSectionTitle;
    }

    public void setPlaceholder(String placeholder)
    {
        mPlaceholder = placeholder;
    }

    public void setFlashSale(FlashSale flashSale)
    {
        mFlashSale = flashSale;
    }

    public FlashSale getFlashSale()
    {
        return mFlashSale;
    }

    public String getBannerText()
    {
        return mBannerText;
    }

    public void setBannerText(String bannerText)
    {
        mBannerText = bannerText;
    }

    public String getPromoText()
    {
        return mPromoText;
    }

    public void setPromoText(String promoText)
    {
        mPromoText = promoText;
    }

    public String getLinkText()
    {
        return mLinkText;
    }

    public void setLinkText(String linkText)
    {
        mLinkText = linkText;
    }

    public long getStartTime()
    {
        return mStartTime;
    }

    public void setStartTime(long startTime)
    {
        mStartTime = startTime;
    }

    // Times are in seconds; a zero start or end time leaves that side open.
    public boolean isActive(long currentTime)
    {
        // Examples with start 100 and end 200: at 150 the campaign is active, but at 200 it is
        // not, because start is inclusive and end exclusive. With only end 200 set, any time
        // before 200 is active; with only start 100 set, 100 and later are active.
        if (mStartTime == 0 && mEndTime == 0) return true;
        if (mStartTime == 0 && mEndTime > 0 && currentTime < mEndTime) return true;
        if (mEndTime == 0 && mStartTime > 0 && mStartTime <= currentTime) return true;
        return mStartTime <= currentTime && currentTime < mEndTime;
    }

    public boolean isUpcoming(long currentTime)
    {
        // A zero start means there is no start bound, so such a campaign is never upcoming.
        return mStartTime > 0 && currentTime < mStartTime;
    }

    public long getTimeUntilStart(long currentTime)
    {
        // Converts the gap in seconds to milliseconds. For example, start 1000 and current 940
        // give 60000, and once the start is reached or passed the result clamps to 0.
        return Math.max((mStartTime - currentTime) * 1000L, 0L);
    }

    public void setExpired(boolean expired)
    {
        mExpired = expired;
    }

    public boolean isExpired()
    {
        return mExpired;
    }

    public void setDetailed(boolean detailed)
    {
        mDetailed = detailed;
    }

    public boolean isDetailed()
    {
        return mDetailed;
    }

    public boolean isPinned()
    {
        return mPinned;
    }

    public void setPinned(boolean pinned)
    {
        mPinned = pinned;
    }

    public void setCouponCampaignId(Long couponCampaignId)
    {
        mCouponCampaignId = couponCampaignId;
    }

    public void setRecommendedCampaignId(Long recommendedCampaignId)
    {
        mRecommendedCampaignId = recommendedCampaignId;
    }

    public Long getRecommendedCampaignId()
    {
        return mRecommendedCampaignId;
    }

    public void setFlashSaleCampaignId(Long flashSaleCampaignId)
    {
        mFslCampaignId = flashSaleCampaignId;
    }

    public boolean isSortEnabled()
    {
        return mSortEnabled;
    }

    public void setSortEnabled(boolean sortEnabled)
    {
        mSortEnabled = sortEnabled;
    }

    public boolean isShowStores()
    {
        return mShowStores;
    }

    public void setShowStores(boolean showStores)
    {
        mShowStores = showStores;
    }

    public String getSource()
    {
        return mSource;
    }

    public long getEndTime()
    {
        return mEndTime;
    }

    public void setEndTime(long endTime)
    {
        mEndTime = endTime;
    }

    public String getFooter()
    {
        return mFooter;
    }

    public void setFooter(String footer)
    {
        mFooter = footer;
    }

    public String getTagline()
    {
        return mTagline;
    }

    public void setTagline(String tagline)
    {
        mTagline = tagline;
    }

    public String getHeadline()
    {
        return mHeadline;
    }

    public void setHeadline(String headline)
    {
        mHeadline = headline;
    }

    public String getSubtitle()
    {
        return mSubtitle;
    }

    public void setSubtitle(String subtitle)
    {
        mSubtitle = subtitle;
    }

    public String getCampaignName()
    {
        return mCampaignName;
    }

    public void setCampaignName(String campaignName)
    {
        // Null or empty names are ignored, so the name given to the constructor stays.
        if (!TextUtils.isEmpty(campaignName)) mCampaignName = campaignName;
    }

    public boolean hasCampaignName()
    {
        return !TextUtils.isEmpty(mCampaignName);
    }

    public boolean hasItems()
    {
        // Only checks that the base class's getItems() is non-null, so an empty collection still
        // counts as having items.
        return getItems() != null;
    }

    public String getCampaignSlug()
    {
        return mCampaignSlug;
    }

    public String getCampaignType()
    {
        return mCampaignType;
    }

    public void setCampaignType(String campaignType)
    {
        mCampaignType = campaignType;
    }

    public List<CouponFEC> getCoupons()
    {
        return mCoupons;
    }

    public void setCoupons(List<CouponFEC> coupons)
    {
        mCoupons = coupons;
    }

    public int getTitleResId()
    {
        return R.string.lbl_page_title_campaign;
    }

    public void favoriteStores(long[] storeIds)
    {
        FavoriteApiManager.addFavoriteStoresDefault(true, storeIds, R.string.lbl_page_title_campaign, null);
    }

    public void favoriteStore(long storeId)
    {
        FavoriteApiManager.removeFavoriteStore(true, storeId, null);
    }

    public void fetchCampaignData()
    {
        // A campaign id of 0 starts no request; otherwise the task is stored in the inherited
        // service field before it runs.
        if (mCampaignId != 0) {
            FetchCampaignDataByCampaignId apiService = new FetchCampaignDataByCampaignId(false);
            service = apiService;
            apiService.run(mCampaignId);
        }
    }

    @Override
    public void cancelRequest(String... tags)
    {
        // A logged-in user whose tray list has not been loaded gets the recent shopping trip
        // stores fetched; in every other case the campaign data is fetched, so each call starts
        // exactly one of the two requests.
        if (UserAccount.getInstance().isLoggedIn() && SearchTrayManager.INSTANCE.getStoreList() == null) {
            fetchShoppingTripStores();
        } else {
            fetchCampaignData();
        }
    }

    public void fetchShoppingTripStores()
    {
        FetchRecentShoppingTripStoresTask task = new FetchRecentShoppingTripStoresTask();
        task.run();
    }

    public int getDisplayType()
    {
        return mDisplayType;
    }

    public List buildPreSaleItems()
    {
        List<MultiListModel> items = new ArrayList<>();

        if (!TextUtils.isEmpty(getHeadline())) {
            String headline = HtmlUtils.stripHtml(getHeadline());
            String invokeName = HtmlUtils.extractAnchorText(getHeadline());
            Spanned headlineSpan;
            // Without anchor text the headline becomes plain stripped text; with anchor text,
            // RebatesStringHelper builds the span from the raw headline, its stripped text and the
            // anchor text.
            if (TextUtils.isEmpty(invokeName)) {
                headlineSpan = new SpannableStringBuilder(headline);
            } else {
                headlineSpan = RebatesStringHelper.buildPolicyLinkText(getHeadline(), headline, invokeName);
            }
            items.add(new MultiListHeaderModel(headlineSpan,
                    true, JalvatorApp.getInstance().getResources().getInteger(
                            R.integer.pre_sale_campaign_limit)));
        }

        // Stores are resolved from the ids in getItems(); the store section is skipped entirely
        // when none resolve.
        List<StoreModel> stores = StoreModelManager.getRewardStoresByIds(getItems());

        if (!ArrayHelper.isCollectionEmpty(stores)) {
            String header;
            // A non-empty section title wins; otherwise the string resource depends on
            // mUseBrandedTitle.
            if (!TextUtils.isEmpty(getSectionTitle())) {
                header = getSectionTitle();
            } else {
                header = StringHelper.getString(mUseBrandedTitle ? R.string.label_campaign_store_branded_section_header : R.string.label_campaign_store_section_header);
            }

            items.add(new MultiListHeaderModel(header,
                    JalvatorApp.getInstance().getResources().getInteger(R.integer.pre_sale_campaign_group_limit)));

            // Chunks stores into groups. For example, 7 stores with a limit of 3 give groups at
            // indices 0–2, 3–5 and 6, because the j < size check keeps the last group short. The
            // resource value must be positive for i to advance.
            int groupLimit = JalvatorApp.getInstance().getResources().getInteger(R.integer.campaign_store_group_limit);
            for (int i = 0; i < stores.size(); i += groupLimit) {
                List<StoreModel> storeSubGroup = new ArrayList<>();

                for (int j = i; j < i + groupLimit; j++) {
                    if (j < stores.size()) storeSubGroup.add(stores.get(j));
                }

                // Each group gets its own adapter, built with false and the coupon item layout;
                // buildAltPreSaleItems differs in passing true and the special item layout.
                PreSaleListModel preSaleListModel = new PreSaleListModel(null, new PreSaleCampaignAdapter(storeSubGroup, mSource, mTrackingParams, mUseBrandedTitle, false, R.layout.pre_sale_campaign_coupon_item_single_left), R.layout.pre_sale_campaign_group_layout);
                items.add(preSaleListModel);
            }
        }
        return items;
    }

    public final List<StoreModel> getStoreModels()
    {
        // Returns null rather than an empty list when mStoreIdList is null or empty.
        if (!ArrayHelper.isCollectionEmpty(mStoreIdList)) {
            return StoreModelManager.getRewardStoresByIds(mStoreIdList);
        }
        return null;
    }

    public final void addStoreSection(List<MultiListModel> items)
    {
        // Adds the all-stores header and one primary essentials row per store, only when the id
        // list resolves to at least one store.
        List<StoreModel> storeModels = getStoreModels();

        if (!ArrayHelper.isCollectionEmpty(storeModels)) {
            String allStoresHeader = StringHelper.getString(R.string.scp_title_all_stores);
            items.add(new MultiListHeaderModel(allStoresHeader));
            addPrimaryEssentialsItems(items, storeModels);
        }
    }

    public final void addPrimaryEssentialsItems(List<MultiListModel> models, List<StoreModel> stores)
    {
        if (!ArrayHelper.isCollectionEmpty(stores)) {
            for (StoreModel store : stores) {
                models.add(new MultiListPrimaryEssentialsModel(store));
            }
        }
    }

    private void addStoreModels(List<MultiListModel> items, List<StoreModel> stores)
    {
        if (!ArrayHelper.isCollectionEmpty(stores)) {
            int size = stores.size();
            for (int i = 0; i < size; i++) {
                // Only the first store's row is built with the extra false argument; every later
                // row uses the one-argument constructor.
                if (i == 0) {
                    items.add(new MultiListPersonalizedPushCampaignSingleModel(stores.get(i), false));
                } else {
                    items.add(new MultiListPersonalizedPushCampaignSingleModel(stores.get(i)));
                }
            }
        }
    }

    public List buildAltPreSaleItems()
    {
        // Like buildPreSaleItems, but without a headline row. It uses mEmptyMessage, or else the
        // pre-sale header string, as the section header, and it builds adapters with true and the
        // special layout.
        List<MultiListModel> items = new ArrayList<>();

        List<StoreModel> stores = StoreModelManager.getRewardStoresByIds(getItems());

        if (!ArrayHelper.isCollectionEmpty(stores)) {
            String header;
            if (!TextUtils.isEmpty(getEmptyMessage())) {
                header = getEmptyMessage();
            } else {
                header = StringHelper.getString(R.string.label_campaign_store_presale_section_header);
            }

            items.add(new MultiListHeaderModel(header, JalvatorApp.getInstance().getResources().getInteger(R.integer.pre_sale_campaign_group_limit)));

            int groupLimit = JalvatorApp.getInstance().getResources().getInteger(R.integer.campaign_store_group_limit);
            for (int i = 0; i < stores.size(); i += groupLimit) {
                List<StoreModel> storeSubGroup = new ArrayList<>();

                for (int j = i; j < i + groupLimit; j++) {
                    if (j < stores.size()) storeSubGroup.add(stores.get(j));
                }

                PreSaleListModel preSaleListModel = new PreSaleListModel(null, new PreSaleCampaignAdapter(storeSubGroup, mSource, mTrackingParams, mUseBrandedTitle, true, R.layout.pre_sale_campaign_special_item_single_left), R.layout.pre_sale_campaign_group_layout);
                items.add(preSaleListModel);
            }
        }

        return items;
    }

    public List buildItems()
    {
        List<MultiListModel> items = new ArrayList<>();

        // Both coupon sources are normalized to non-null lists, so the emptiness checks below
        // never see null.
        List<FlashSaleCoupon> flashSaleCoupons;
        if (mFlashSale == null) {
            flashSaleCoupons = new ArrayList<>();
        } else {
            flashSaleCoupons = mFlashSale.getCoupons();
        }
        List<CouponFEC> pushCoupons = mCoupons == null ? new ArrayList<>() : mCoupons;

        // Page size is passed to sortPromotionStores in both the featured and the plain branch.
        int storePageSize = JalvatorAppVars.getInstance().getPageCount();

        List<StoreModel> stores = StoreModelManager.getRewardStoresByIds(getItems());

        int size = stores.size();
        String campaignName = getCampaignName();
        // The header carries the store count and the campaign name, and it is added only when
        // stores resolved.
        if (size > 0) {
            String sectionTitle = StringHelper.getString(R.string.campaign_details_sections_total_more, size, campaignName);
            items.add(new MultiListHeaderModel(sectionTitle));
        }
        //add coupons
        if (!ArrayHelper.isCollectionEmpty(flashSaleCoupons) && !mHideCoupons) {
            // The flash sale section appears only when the flash sale has coupons and mHideCoupons
            // is false.
            String flashSaleTitle = StringHelper.getString(R.string.lbl_flash_sale);
            items.add(new MultiListHeaderModel(flashSaleTitle));

            int groupLimit = JalvatorApp.getInstance().getResources().getInteger(R.integer.primary_campaign_coupon_group_limit);
            for (int i = 0; i < flashSaleCoupons.size(); i += groupLimit) {
                List<FlashSaleCoupon> fslSubGroup = new ArrayList<>();

                for (int j = i; j < i + groupLimit; j++) {
                    if (j < flashSaleCoupons.size()) fslSubGroup.add(flashSaleCoupons.get(j));
                }

                // Tracking params are rebuilt for each group, using the campaign id from
                // PrimaryCampaignHelper rather than mCampaignId. The adapter receives a null
                // source instead of mSource.
                HashMap<String, String> trackingParams = RebatesCommonTrackingHelper.INSTANCE
                        .newTrackingParams(
                                StringHelper.getString(R.string.tracking_params_source_type_value_campaign),
                                StringHelper.getString(R.string.tracking_params_source_name_personalized_campaign_flash_sale, PrimaryCampaignHelper.getCampaignId()));

                PrimaryCampaignFlashSaleAdapter adapter = new PrimaryCampaignFlashSaleAdapter(fslSubGroup, null, trackingParams, mFslCampaignId);
                items.add(new FlashSaleListModel(adapter, R.layout.primary_campaign_flash_sale_layout_without_timer));
            }
        }

        // Push coupons show when there are any and either there are no flash sale coupons and no
        // stores, or mHideCoupons is set. For example, with hideCoupons false, one push coupon, no
        // flash coupons and 5 stores, no push coupons show.
        if (!ArrayHelper.isCollectionEmpty(pushCoupons) && ((ArrayHelper.isCollectionEmpty(flashSaleCoupons) && ArrayHelper.isCollectionEmpty(stores)) || mHideCoupons)) {
            int groupLimit = JalvatorApp.getInstance().getResources().getInteger(R.integer.primary_campaign_coupon_group_limit);
            int maxCoupons = pushCoupons.size();
            for (int i = 0; i < maxCoupons; i += groupLimit) {
                List<CouponFEC> pushCampaignSubGroup = new ArrayList<>();

                // For example, 10 coupons with a limit of 4 give groups of 4, 4 and 2.
                for (int j = i; j < (i + groupLimit) && j < maxCoupons; j++) {
                    pushCampaignSubGroup.add(pushCoupons.get(j));
                }
                PrimaryCampaignFlashSaleAdapter adapter = new PrimaryCampaignFlashSaleAdapter(pushCampaignSubGroup, mSource, mTrackingParams, mCouponCampaignId);
                items.add(new FlashSaleListModel(adapter, R.layout.primary_campaign_flash_sale_layout_without_timer));
            }
        }

        //add featured stores
        boolean shouldAddStores = !mHideCoupons || ArrayHelper.isCollectionEmpty(pushCoupons);
        // Stores are shown unless coupons are hidden and push coupons exist. In that case the push
        // coupon groups above replace the store rows.
        if (!stores.isEmpty() && shouldAddStores) {
            List<StoreModel> promotionStores = new ArrayList<>();
            List<StoreModel> featuredStores = new ArrayList<>();
            // Only lists larger than 30 stores get a recommended group of six featured stores;
            // smaller lists go entirely to promotion rows.
            if (size > 30) {

                List<StoreModel> trayList;

                List<Integer> featuredStoreIndex = new ArrayList<>();

                boolean isFeatured = false;
                boolean isInTray = false;

                boolean isLoggedIn = UserAccount.getInstance().isLoggedIn();

                // look for favorites
                Set<Long> favoriteIdSet;
                // Favorites and the tray list count only for logged-in users, so logged-out users
                // simply get the first six stores featured.
                if (isLoggedIn) {
                    favoriteIdSet = FavoriteModelManager.getFavoriteIds();
                } else {
                    favoriteIdSet = new HashSet<>();
                }

                // look in tray
                if (isLoggedIn && SearchTrayManager.INSTANCE.getStoreList() != null) {
                    trayList = SearchTrayManager.INSTANCE.getStoreList();
                } else {
                    trayList = new ArrayList<>();
                }

                int i;
                // First pass: scanning in list order, it takes up to six stores that are favorites
                // or, failing that, present in the tray list. The flags are reset after each
                // store.
                for (i = 0; i < size && featuredStores.size() < 6; i++) {
                    if (favoriteIdSet.contains(stores.get(i).getStoreId())) {
                        isFeatured = true;
                    } else {
                        if (PrimaryCampaignModel.containsStore(trayList, stores.get(i))) isInTray = true;
                    }

                    if (isFeatured || isInTray) {
                        if (featuredStores.size() < 6) {
                            featuredStores.add(stores.get(i));
                            featuredStoreIndex.add(i);
                        }
                    }

                    isFeatured = false;
                    isInTray =  false;
                }

                // Second pass: it fills up to six featured stores with the earliest stores not
                // taken yet.
                for (i = 0; i < size && featuredStores.size() < 6; i++) {
                    if (!featuredStoreIndex.contains(i)) {
                        featuredStores.add(stores.get(i));
                        featuredStoreIndex.add(i);
                    }
                }

                // Third pass: every store that was not featured becomes a promotion store. For
                // example, with 40 stores and matches at indices 5, 12 and 20, the featured stores
                // are indices 5, 12, 20, 0, 1 and 2, and the other 34 are promoted.
                for (i = 0; i < size; i++) {
                    if (!featuredStoreIndex.contains(i)) promotionStores.add(stores.get(i));
                }
                StorePromotionModelManager.sortPromotionStores(promotionStores, storePageSize);

                String sectionTitle;
                // The personalized title is used only for a logged-in user with at least one
                // favorite or one tray store; otherwise the generic title is used.
                if (!isLoggedIn || (favoriteIdSet.size() == 0 && trayList.size() == 0)) {
                    sectionTitle = StringHelper.getString(R.string.lbl_recommended_for_you);
                } else {
                    sectionTitle = StringHelper.getString(R.string.lbl_personalized_campaign_recommended_for_you);
                }

                PrimaryCampaignRecommendedAdapter adapter = new PrimaryCampaignRecommendedAdapter(featuredStores, mSource, mTrackingParams, mRecommendedCampaignId, true);
                items.add(new MultiListUpdatedGroupModel(sectionTitle, adapter, R.layout.primary_campaign_image_row_layout_without_header));
            } else {
                // With 30 or fewer stores, all of them go to the sorted promotion rows and no
                // recommended group is added.
                promotionStores.addAll(stores);
                StorePromotionModelManager.sortPromotionStores(promotionStores, storePageSize);
            }

            // The sort header row, when enabled, sits directly above the promotion store rows.
            if (mSortEnabled) items.add(new MultiListSortHeaderModel(0));
            addStoreModels(items, promotionStores);
        }

        // The all-stores section is tried on every build, whatever mHideCoupons is, because it
        // reads mStoreIdList.
        addStoreSection(items);

        return items;
    }
}
