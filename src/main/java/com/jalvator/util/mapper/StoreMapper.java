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
     * Returns null when the repository has no row for storeId; otherwise maps that row to a new
     * StoreDetail.
     */
    public static StoreDetail getStoreDetail(long storeId) {
        LocalStoreModel localStoreModel = getLocalStoreModel(storeId);

        StoreDetail storeDetail = null;
        if (localStoreModel != null) {
            storeDetail = toStoreDetail(localStoreModel);
        }

        return storeDetail;
    }

    /**
     * Reads one row straight from the repository, with no mapping; the result may be null.
     */
    public static LocalStoreModel getLocalStoreModel(long storeId) {
        return StoreLocalRepository.Companion.getInstance().getStoreByStoreId(storeId);
    }

    /**
     * Returns null rather than an empty array when the repository list is null or empty. Rows come
     * back ordered by store id, and that order is kept in the array.
     */
    public static StoreReward[] getStoreRewards() {
        List<LocalStoreModel> models = StoreLocalRepository.Companion.getInstance().getAllStoresSortedByStoreId();
        if (!ArrayHelper.isCollectionEmpty(models)) {
            // The array is sized to the full list. Null models are skipped without being counted,
            // so any null in the list leaves a null slot at the tail: a list of 5 with 1 null
            // fills slots 0 to 3 and leaves slot 4 null.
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
     * Returns null rather than an empty array when no store needs a details update. Otherwise it
     * returns the ids in repository order.
     */
    public static long[] getStoreIds() {
        List<Long> storeIds = StoreLocalRepository.Companion.getInstance().getStoreIdsNeedingDetailsUpdate();
        if (!ArrayHelper.isCollectionEmpty(storeIds)) {
            long[] results = new long[storeIds.size()];
            for (int i = 0; i < storeIds.size(); i++) {
                // Unboxes each Long into the primitive array.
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
        StoreDetail storeDetail = new StoreDetail();
        storeDetail.setStoreId(localStoreModel.getStoreId());
        storeDetail.setInStoreEnabled(localStoreModel.getInStoreEnabled());
        storeDetail.setMobileEnabled(localStoreModel.getMobileEnabled());
        storeDetail.setTabletEnabled(localStoreModel.getTabletEnabled());
        storeDetail.setTrackable(localStoreModel.getTrackable());
        storeDetail.setName(localStoreModel.getName());
        storeDetail.setDescription(localStoreModel.getDescription());
        storeDetail.setSecondaryDescription(localStoreModel.getSecondaryDescription());
        storeDetail.setReward(localStoreModel.getReward());
        storeDetail.setNonReward(localStoreModel.getNonReward());
        //thumbnail image url
        storeDetail.setThumbnail(localStoreModel.getThumbnail());
        storeDetail.setShoppingUrl(localStoreModel.getShoppingUrl());
        storeDetail.setUrlName(localStoreModel.getUrlName());
        storeDetail.setSmallLogoUrl(localStoreModel.getSmallLogoUrl());
        storeDetail.setLargeLogoUrl(localStoreModel.getLargeLogoUrl());
        storeDetail.setBannerLargeUrl(localStoreModel.getBannerLargeUrl());
        //image url
        storeDetail.setBannerImageUrl(localStoreModel.getBannerImageUrl());
        storeDetail.setBannerStoreDetailUrl(localStoreModel.getBannerStoreDetailUrl());
        storeDetail.setLogoXxhdpiUrl(localStoreModel.getLogoXxhdpiUrl());
        storeDetail.setLogoXhdpiUrl(localStoreModel.getLogoXhdpiUrl());
        storeDetail.setLogoMdpiUrl(localStoreModel.getLogoMdpiUrl());
        storeDetail.setLogoEmail(localStoreModel.getLogoEmail());
        storeDetail.setLogoMobileXxhdpiUrl(localStoreModel.getLogoMobileXxhdpiUrl());
        storeDetail.setLogoMobileXhdpiUrl(localStoreModel.getLogoMobileXhdpiUrl());
        storeDetail.setMobileMdpiLogoUrl(localStoreModel.getMobileMdpiLogoUrl());
        storeDetail.setLogoUrl(localStoreModel.getLogoUrl());
        storeDetail.setIconLogoUrl(localStoreModel.getIconLogoUrl());
        storeDetail.setAppEnabled(localStoreModel.getAppEnabled());
        return storeDetail;
    }
    
    /**
     * Reads every field from localStoreModel, so a null argument throws NullPointerException. Each
     * setter takes the getter on the same line, whatever the two names say. Changing a line
     * changes only that one field.
     */
    public static StoreModel toStoreModel(LocalStoreModel localStoreModel) {
        StoreModel storeModel = new StoreModel();
        storeModel.setStoreId(localStoreModel.getStoreId());
        storeModel.setRewardName(localStoreModel.getDetailEtag());
        storeModel.setPrimaryAmount(localStoreModel.getTotalAmount());
        storeModel.setDisplayType(localStoreModel.getTotalDisplay());
        storeModel.setDescription(localStoreModel.getTotalDescription());
        storeModel.setPrimaryRangeHigh(localStoreModel.getTotalRangeHigh());
        storeModel.setCurrencyCode(localStoreModel.getTotalAmountCurrency());
        storeModel.setSecondaryAmount(localStoreModel.getPreviousAmount());
        storeModel.setSecondaryDisplayType(localStoreModel.getPreviousDisplay());
        storeModel.setSecondaryDescription(localStoreModel.getPreviousDescription());
        storeModel.setSecondaryRangeHigh(localStoreModel.getPreviousRangeHigh());
        storeModel.setSecondaryCurrencyCode(localStoreModel.getPreviousCurrencyCode());
        storeModel.setEnabled(localStoreModel.getTargetSetExclusiveCashBack());
        storeModel.setFeatured(localStoreModel.getMobileExclusive());
        storeModel.setExclusive(localStoreModel.getChannelExclusiveCashBack());
        storeModel.setFullRebate(localStoreModel.getDailyDouble());
        storeModel.setExclusiveStore(localStoreModel.getExclusiveStore());
        storeModel.setTenantAvailable(localStoreModel.getTenantAvailable());
        storeModel.setHidden(localStoreModel.getHidden());
        storeModel.setNativeOnly(localStoreModel.getNativeOnly());
        storeModel.setLocalMerchant(localStoreModel.getShowLocalMerchant());
        storeModel.setShipsToTenant(localStoreModel.getShipsToTenant());
        storeModel.setDutyInformation(localStoreModel.getDutyInformation());
        storeModel.setPrimaryCurrencyType(localStoreModel.getPrimaryCurrencyType());
        storeModel.setSecondaryCurrencyType(localStoreModel.getSecondaryCurrencyType());
        storeModel.setStatusCode(localStoreModel.getStatusCode());
        storeModel.setRewardCount(localStoreModel.getRewardCount());
        storeModel.setRewardLevel(localStoreModel.getRewardLevel());
        storeModel.setTierLevel(localStoreModel.getTierLevel());
        storeModel.setShowAdvanced(localStoreModel.getShowAdvanced());
        storeModel.setDescriptionParameter(localStoreModel.getDescriptionParameter());
        storeModel.setStoreNameEnglish(localStoreModel.getStoreNameEnglish());
        storeModel.setStoreNameHiragana(localStoreModel.getStoreNameHiragana());
        storeModel.setStoreNameKatakana(localStoreModel.getStoreNameKatakana());
        storeModel.setStoreNameKanji(localStoreModel.getStoreNameKanji());
        storeModel.setStoreRewardText(localStoreModel.getStoreRewardText());
        storeModel.setPointBackCondition(localStoreModel.getPointBackCondition());
        storeModel.setStoreStatus(localStoreModel.getStoreStatus());
        storeModel.setDeepLinkingSupported(localStoreModel.getDeepLinkingSupported());
        storeModel.setAndroidNativeAppPackageId(localStoreModel.getAndroidNativeAppPackageId());
        storeModel.setAppMissionStore(localStoreModel.getAppMissionStore());
        storeModel.setStoreCategory(localStoreModel.getUrlName());
        // Visible is taken from the in-store flag, and accessible further down is taken from
        // appEnabled.
        storeModel.setVisible(localStoreModel.getInStoreEnabled());
        storeModel.setMobileEnabled(localStoreModel.getMobileEnabled());
        storeModel.setTabletEnabled(localStoreModel.getTabletEnabled());
        storeModel.setDefaultEnabled(localStoreModel.getTrackable());
        storeModel.setStoreName(localStoreModel.getName());
        storeModel.setHeadline(localStoreModel.getDescription());
        storeModel.setTagline(localStoreModel.getSecondaryDescription());
        storeModel.setStoreSlug(localStoreModel.getReward());
        storeModel.setLogoPath(localStoreModel.getNonReward());
        storeModel.setIconPath(localStoreModel.getThumbnail());
        storeModel.setAffiliateUrl(localStoreModel.getShoppingUrl());
        storeModel.setBannerPath(localStoreModel.getSmallLogoUrl());
        storeModel.setThumbPath(localStoreModel.getLargeLogoUrl());
        storeModel.setPrimaryImagePath(localStoreModel.getBannerLargeUrl());
        storeModel.setSecondaryImagePath(localStoreModel.getBannerImageUrl());
        storeModel.setLogoImagePath(localStoreModel.getBannerStoreDetailUrl());
        storeModel.setXxhdpiPath(localStoreModel.getLogoXxhdpiUrl());
        storeModel.setHdpiPath(localStoreModel.getLogoXhdpiUrl());
        storeModel.setMdpiPath(localStoreModel.getLogoMdpiUrl());
        storeModel.setGifIconPath(localStoreModel.getLogoEmail());
        storeModel.setSubtitle(localStoreModel.getLogoMobileXxhdpiUrl());
        storeModel.setFooterPath(localStoreModel.getLogoMobileXhdpiUrl());
        storeModel.setHeaderPath(localStoreModel.getMobileMdpiLogoUrl());
        storeModel.setRewardLabel(localStoreModel.getLogoUrl());
        storeModel.setSharePath(localStoreModel.getIconLogoUrl());
        storeModel.setAccessible(localStoreModel.getAppEnabled());
        return storeModel;
    }

    /**
     * Creates an instance of {@link StoreReward} from its DB table counter-part,
     * {@link LocalStoreModel}
     */
    public static StoreReward toStoreReward(LocalStoreModel localStoreModel) {
        // A null localStoreModel throws NullPointerException on the first getter.
        StoreReward storeReward = new StoreReward();
        storeReward.setStoreId(localStoreModel.getStoreId());
        storeReward.setDetailEtag(localStoreModel.getDetailEtag());
        storeReward.setTotalAmount(localStoreModel.getTotalAmount());
        storeReward.setTotalDisplay(localStoreModel.getTotalDisplay());
        storeReward.setTotalDescription(localStoreModel.getTotalDescription());
        storeReward.setTotalRangeHigh(localStoreModel.getTotalRangeHigh());
        storeReward.setTotalAmountCurrency(localStoreModel.getTotalAmountCurrency());
        storeReward.setPreviousAmount(localStoreModel.getPreviousAmount());
        storeReward.setPreviousDisplay(localStoreModel.getPreviousDisplay());
        storeReward.setPreviousDescription(localStoreModel.getPreviousDescription());
        storeReward.setPreviousRangeHigh(localStoreModel.getPreviousRangeHigh());
        storeReward.setPreviousCurrencyCode(localStoreModel.getPreviousCurrencyCode());
        storeReward.setMobileExclusive(localStoreModel.getMobileExclusive());
        storeReward.setTargetSetExclusiveCashBack(localStoreModel.getTargetSetExclusiveCashBack());
        storeReward.setChannelExclusiveCashBack(localStoreModel.getChannelExclusiveCashBack());
        storeReward.setDailyDouble(localStoreModel.getDailyDouble());
        storeReward.setSelectable(localStoreModel.getAppEnabled());
        storeReward.setShowLocalMerchant(localStoreModel.getShowLocalMerchant());
        return storeReward;
    }

    /**
     * Inserts a {@link StoreDetail} object into Local DB store table.
     */
    public static void saveStoreDetail(StoreDetail storeModel) {
        // Only the repository is called, so how existing rows are treated is up to it.
        StoreLocalRepository.Companion.getInstance().saveFromStoreDetail(storeModel);
    }

    /**
     * Inserts a {@link StoreReward} object into Local DB store table.
     */
    public static void saveStoreReward(StoreReward storeReward) {
        StoreLocalRepository.Companion.getInstance().saveFromStoreReward(storeReward);
    }
}
