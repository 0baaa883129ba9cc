/*
 * Converts store rows from the local store database into the StoreDetail, StoreReward and
 * StoreModel objects, and hands StoreDetail and StoreReward objects back to the repository for
 * saving. Every database access goes through the StoreLocalRepository singleton, and the lookup
 * methods return null when nothing is found, never an empty array. The to* methods only copy
 * fields from a LocalStoreModel row and write nothing back, so callers can combine the lookups and
 * conversions freely.
 */
package com.jalvator.util.mapper;

import com.jalvator.data.StoreModel;
import com.jalvator.feature.store.LocalStoreModel;
import com.jalvator.feature.store.StoreLocalRepository;
import com.jalvator.model.StoreDetail;
import com.jalvator.model.StoreReward;
import com.jalvator.util.ArrayHelper;

import java.util.List;

/**
 * A utility class that maps storeReward, storeDetail and storeModel related information to POJOs
 * from Store DB tables
 *
 */
public final class StoreMapper {

    /**
     * Returns null when the repository has no row for storeId; otherwise the row is converted with
     * toStoreDetail.
     */
    public static StoreDetail getStoreDetail(long storeId) {
        LocalStoreModel localStoreModel = getLocalStoreModel(storeId);

        // Stays null when the lookup fails, so callers must null-check the result.
        StoreDetail storeDetail = null;
        if (localStoreModel != null) {
            storeDetail = toStoreDetail(localStoreModel);
        }

        return storeDetail;
    }

    /**
     * Thin wrapper so that other code gets the raw row through the same repository singleton the
     * mapper uses.
     */
    public static LocalStoreModel getLocalStoreModel(long storeId) {
        return StoreLocalRepository.Companion.getInstance().getStoreByStoreId(storeId);
    }

    /**
     * Returns null, not an empty array, when ArrayHelper reports the list empty; array order
     * follows the repository's store-id sort.
     */
    public static StoreReward[] getStoreRewards() {
        List<LocalStoreModel> models = StoreLocalRepository.Companion.getInstance().getAllStoresSortedByStoreId();
        if (!ArrayHelper.isCollectionEmpty(models)) {
            // The array is sized to the full list, but null rows are skipped without leaving a
            // gap, so any unused slots stay null at the end: rows [A, null, B] give {reward(A),
            // reward(B), null}.
            StoreReward[] storeRewards = new StoreReward[models.size()];
            int index = 0;
            for (LocalStoreModel model : models) {
                if (model != null) {
                    storeRewards[index++] = toStoreReward(model);
                }
            }
            return storeRewards;
        } else {
            return null;
        }
    }
    
    /**
     * Returns null when ArrayHelper reports the list empty; otherwise each Long from the
     * repository is unboxed into a primitive array in the same order.
     */
    public static long[] getStoreIds() {
        List<Long> storeIds = StoreLocalRepository.Companion.getInstance().getStoreIdsNeedingDetailsUpdate();
        if (!ArrayHelper.isCollectionEmpty(storeIds)) {
            long[] results = new long[storeIds.size()];
            for (int i = 0; i < storeIds.size(); i++) {
                results[i] = storeIds.get(i);
            }
            return results;
        } else {
            return null;
        }
    }

    /**
     * Creates an instance of {@link StoreDetail} from its DB table counterpart, {@link LocalStoreModel}
     */
    public static StoreDetail toStoreDetail(LocalStoreModel localStoreModel) {
        // The first getter call throws NullPointerException if localStoreModel is null;
        // getStoreDetail checks for null before calling this.
        StoreDetail storeDetail = new StoreDetail();
        storeDetail.setStoreId(localStoreModel.getStoreId());
        storeDetail.setInStoreEnabled(localStoreModel.getInStoreEnabled());
        storeDetail.setMobileEnabled(localStoreModel.getMobileEnabled());
        storeDetail.setTabletEnabled(localStoreModel.getTabletEnabled());
        storeDetail.setTrackable(localStoreModel.getTrackable());
        storeDetail.setName(localStoreModel.getName());
        storeDetail.setDescription(localStoreModel.getDescription());
        storeDetail.setSecondaryDescription(localStoreModel.getSecondaryDescription());
        // The row's reward and non-reward condition texts become the detail's reward and
        // non-reward fields.
        storeDetail.setReward(localStoreModel.getRewardConditions());
        storeDetail.setNonReward(localStoreModel.getNonRewardConditions());
        //thumbnail image url
        storeDetail.setThumbnail(localStoreModel.getThumbnail());
        storeDetail.setShoppingUrl(localStoreModel.getShoppingUrl());
        storeDetail.setUrlName(localStoreModel.getUrlName());
        storeDetail.setSmallLogoUrl(localStoreModel.getSmallLogoUrl());
        storeDetail.setLargeLogoUrl(localStoreModel.getLargeLogoUrl());
        storeDetail.setBannerLargeUrl(localStoreModel.getBannerLargeUrl());
        //image url
        storeDetail.setBannerSmallUrl(localStoreModel.getBannerSmallUrl());
        storeDetail.setBannerStoreDetailUrl(localStoreModel.getBannerStoreDetailUrl());
        // Each density-specific logo URL is copied to its matching field; note that the mobile
        // MDPI logo goes to setMobileMdpiLogoUrl, whose name is ordered differently from its
        // neighbours.
        storeDetail.setLogoXxhdpiUrl(localStoreModel.getLogoXXHDPIUrl());
        storeDetail.setLogoXhdpiUrl(localStoreModel.getLogoXHDPIUrl());
        storeDetail.setLogoMdpiUrl(localStoreModel.getLogoMDPIUrl());
        storeDetail.setLogoEmail(localStoreModel.getLogoEmailUrl());
        storeDetail.setLogoMobileXxhdpiUrl(localStoreModel.getLogoMobileXXHDPIUrl());
        storeDetail.setLogoMobileXhdpiUrl(localStoreModel.getLogoMobileXHDPIUrl());
        storeDetail.setMobileMdpiLogoUrl(localStoreModel.getLogoMobileMDPIUrl());
        storeDetail.setLogoUrl(localStoreModel.getLogoUrl());
        storeDetail.setIconLogoUrl(localStoreModel.getIconLogoUrl());
        return storeDetail;
    }
    
    /**
     * Reads every field from localStoreModel, so a null argument throws NullPointerException. The
     * row's reward is the current reward and its base reward the former one, as in
     * {@link StoreModel#updateFromReward}; the detail fields follow {@link StoreModel#updateFromDetail}.
     */
    public static StoreModel toStoreModel(LocalStoreModel localStoreModel) {
        StoreModel storeModel = new StoreModel();
        storeModel.setId(localStoreModel.getStoreId());
        storeModel.setRewardAmount(localStoreModel.getRewardAmount());
        storeModel.setRewardDisplay(localStoreModel.getRewardDisplay());
        storeModel.setRewardDescription(localStoreModel.getRewardDescription());
        storeModel.setRewardRangeHigh(localStoreModel.getRewardRangeHigh());
        storeModel.setRewardCurrencyCode(localStoreModel.getRewardCurrencyCode());
        storeModel.setBaseRewardAmount(localStoreModel.getBaseRewardAmount());
        storeModel.setBaseRewardDisplay(localStoreModel.getBaseRewardDisplay());
        storeModel.setBaseRewardDescription(localStoreModel.getBaseRewardDescription());
        storeModel.setBaseRewardRangeHigh(localStoreModel.getBaseRewardRangeHigh());
        storeModel.setBaseRewardCurrencyCode(localStoreModel.getBaseRewardCurrencyCode());
        // From here on, row columns whose names differ from the model setters are paired by
        // meaning, for example showExclusiveStore to exclusiveStore and dutyFees to
        // dutyInformation.
        storeModel.setExclusiveStore(localStoreModel.getShowExclusiveStore());
        storeModel.setLocalMerchant(localStoreModel.isLocalMerchant());
        storeModel.setShipsToTenant(localStoreModel.getShipsToTenant());
        storeModel.setDutyInformation(localStoreModel.getDutyFees());
        storeModel.setPrimaryCurrencyType(localStoreModel.getPrimaryCurrencyCode());
        storeModel.setSecondaryCurrencyType(localStoreModel.getSecondaryCurrencyCode());
        storeModel.setDescriptionParameter(localStoreModel.getDescriptionParameter());
        storeModel.setStoreNameEnglish(localStoreModel.getAttributeStoreNameEnglish());
        storeModel.setStoreNameHiragana(localStoreModel.getAttributeStoreNameHiragana());
        storeModel.setStoreNameKatakana(localStoreModel.getAttributeStoreNameKatakana());
        storeModel.setStoreNameKanji(localStoreModel.getAttributeStoreNameKanji());
        storeModel.setStoreRewardText(localStoreModel.getAttributeStoreRewardText());
        storeModel.setPointBackCondition(localStoreModel.getAttributePointBackCondition());
        storeModel.setStatus(localStoreModel.getStoreStatus());
        storeModel.setDeepLinkingSupported(localStoreModel.isDeepLinkingSupported());
        storeModel.setAndroidNativeAppPackageId(localStoreModel.getAndroidNativeAppPackageId());
        storeModel.setAppMissionStore(localStoreModel.isAppMissionStore());
        // The store category is filled from the row's URL name, not from a category column.
        storeModel.setStoreCategory(localStoreModel.getUrlName());
        // The three trackable flags are written straight to public fields, while the cash back
        // enabled flags below come from the separate mobile and tablet enabled columns.
        storeModel.active = localStoreModel.getTrackable();
        storeModel.activePhone = localStoreModel.getTrackablePhone();
        storeModel.activeTablet = localStoreModel.getTrackableTablet();
        storeModel.setPhoneCashBackEnabled(localStoreModel.getMobileEnabled());
        storeModel.setTabletCashBackEnabled(localStoreModel.getTabletEnabled());
        storeModel.setStoreName(localStoreModel.getName());
        storeModel.setDescription(localStoreModel.getDescription());
        storeModel.setSubtitle(localStoreModel.getSecondaryDescription());
        storeModel.setCashBackTerms(localStoreModel.getRewardConditions());
        storeModel.nonRewardConditions = localStoreModel.getNonRewardConditions();
        // These attribute columns are copied as they stand into showAdvanced, tierLevel,
        // rewardCount and rewardLevel.
        storeModel.showAdvanced = localStoreModel.getAttributeConsumptionBased();
        storeModel.setSpecialReward(localStoreModel.isDailyDouble());
        storeModel.tierLevel = localStoreModel.getAttributeReportingHrs();
        storeModel.rewardCount = localStoreModel.getAttributeAvgCashback();
        storeModel.rewardLevel = localStoreModel.getAttributeTotalCashback();
        storeModel.setStoreLink(localStoreModel.getShoppingUrl());
        storeModel.setOrderConfirmationDomRegex(localStoreModel.getOrderConfirmationDomRegex());
        storeModel.setOrderConfirmationUrlRegex(localStoreModel.getOrderConfirmationUrlRegex());
        storeModel.setSmallLogoPath(localStoreModel.getSmallLogoUrl());
        storeModel.setLargeLogoPath(localStoreModel.getLargeLogoUrl());
        storeModel.setHeroImagePath(localStoreModel.getBannerLargeUrl());
        // The small banner URL feeds both the alternate hero image and, further down, the banner
        // path.
        storeModel.setAltHeroImagePath(localStoreModel.getBannerSmallUrl());
        storeModel.setFeaturedImagePath(localStoreModel.getThumbnail());
        storeModel.setBackgroundImagePath(localStoreModel.getBannerStoreDetailUrl());
        storeModel.setAltLogoPath(localStoreModel.getLogoUrl());
        storeModel.setAltLogoMdpiPath(localStoreModel.getLogoMobileMDPIUrl());
        storeModel.setAltLogoXhdpiPath(localStoreModel.getLogoMobileXHDPIUrl());
        storeModel.setLogoXxhdpiPath(localStoreModel.getLogoXXHDPIUrl());
        storeModel.setLogoXhdpiPath(localStoreModel.getLogoXHDPIUrl());
        storeModel.setLogoMdpiPath(localStoreModel.getLogoMDPIUrl());
        storeModel.setIconPath(localStoreModel.getIconLogoUrl());
        storeModel.setBannerPath(localStoreModel.getBannerSmallUrl());
        return storeModel;
    }

    /**
     * Creates an instance of {@link StoreReward} from its DB table counter-part,
     * {@link LocalStoreModel}
     */
    public static StoreReward toStoreReward(LocalStoreModel localStoreModel) {
        StoreReward storeReward = new StoreReward();
        // The detail ETag travels with the reward, so a saved reward carries the row's detail
        // version marker along with it.
        storeReward.setStoreId(localStoreModel.getStoreId());
        storeReward.setDetailEtag(localStoreModel.getDetailEtag());
        // Total fields come from the row's current reward columns, and previous fields come from
        // its base reward columns.
        storeReward.setTotalAmount(localStoreModel.getRewardAmount());
        storeReward.setTotalDisplay(localStoreModel.getRewardDisplay());
        storeReward.setTotalDescription(localStoreModel.getRewardDescription());
        storeReward.setTotalRangeHigh(localStoreModel.getRewardRangeHigh());
        storeReward.setTotalAmountCurrency(localStoreModel.getRewardCurrencyCode());
        storeReward.setPreviousAmount(localStoreModel.getBaseRewardAmount());
        storeReward.setPreviousDisplay(localStoreModel.getBaseRewardDisplay());
        storeReward.setPreviousDescription(localStoreModel.getBaseRewardDescription());
        storeReward.setPreviousRangeHigh(localStoreModel.getBaseRewardRangeHigh());
        storeReward.setPreviousCurrencyCode(localStoreModel.getBaseRewardCurrencyCode());
        storeReward.setMobileExclusive(localStoreModel.getMobileExclusive());
        storeReward.setTargetSetExclusiveCashBack(localStoreModel.getHasTargetSetExclusive());
        storeReward.setChannelExclusiveCashBack(localStoreModel.getHasChannelExclusive());
        storeReward.setDailyDouble(localStoreModel.isDailyDouble());
        storeReward.setShowLocalMerchant(localStoreModel.isLocalMerchant());
        return storeReward;
    }

    /**
     * Inserts a {@link StoreDetail} object into Local DB store table.
     */
    public static void saveStoreDetail(StoreDetail storeModel) {
        // Writing is delegated entirely to the repository; this mapper does no conversion on the
        // way in.
        StoreLocalRepository.Companion.getInstance().saveFromStoreDetail(storeModel);
    }

    /**
     * Inserts a {@link StoreReward} object into Local DB store table.
     */
    public static void saveStoreReward(StoreReward storeReward) {
        StoreLocalRepository.Companion.getInstance().saveFromStoreReward(storeReward);
    }
}
