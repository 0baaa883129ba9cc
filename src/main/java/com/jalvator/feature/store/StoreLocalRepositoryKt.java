/*
 * Converts between stored StoreEntity rows and in-memory store data: rows become LocalStoreModel
 * objects, and StoreDetail or StoreReward data is merged into an existing row. The three short
 * public methods just forward to createLocalStoreModel, mergeStoreDetail and mergeStoreReward. The
 * merges build the result with StoreEntity.copy$default rather than setting fields on the
 * argument, so callers must use the returned entity. Both merges write storeId, bonus and
 * showLocalMerchant. The detail merge can also write pointBackCondition, which the reward merge
 * writes too. When both run on the same row, the later call decides those columns.
 */
package com.jalvator.feature.store;

import com.jalvator.api.responses.AppAttributes;
import com.jalvator.api.responses.Attributes;
import com.jalvator.database.room.StoreEntity;
import com.jalvator.model.StoreDetail;
import com.jalvator.model.StoreReward;
import com.jalvator.util.extensions.BooleanExtKt;

public final class StoreLocalRepositoryKt {
    /**
     * Entry point only; all conversion work is done in createLocalStoreModel.
     */
    public static final LocalStoreModel toLocalStoreModel(StoreEntity storeEntity) {
        return createLocalStoreModel(storeEntity);
    }

    /**
     * Forwards to mergeStoreDetail; the change exists only in the returned copy.
     */
    public static final StoreEntity withStoreDetail(StoreEntity storeEntity, StoreDetail storeDetail) {
        return mergeStoreDetail(storeEntity, storeDetail);
    }

    /**
     * Forwards to mergeStoreReward; the change exists only in the returned copy.
     */
    public static final StoreEntity withStoreReward(StoreEntity storeEntity, StoreReward storeReward) {
        return mergeStoreReward(storeEntity, storeReward);
    }

    /**
     * Passes every column to the LocalStoreModel constructor in its parameter order, so a new
     * column means inserting an argument at the matching position. Nullable boxed numbers
     * (storeId, rewardAmount, sortOrder, categoryId, rank and the previous, bonus and base reward
     * amounts) fall back to 0 or 0.0F. For example, a row whose rank is null gives a model with
     * rank 0, which looks the same as a stored 0. Flag columns go through BooleanExtKt.toBoolean,
     * and strings are passed on as they are, nulls included.
     */
    public static final LocalStoreModel createLocalStoreModel(StoreEntity entity) {
        Long storeId;
        Float rewardAmount;
        Integer sortOrder;
        Integer categoryId;
        Integer rank;
        Float previousRewardAmount;
        Float bonusRewardAmount;
        Float baseRewardAmount;
        LocalStoreModel model;
        // Each boxed getter is read once into a local, so the null check and the unboxing use the
        // same value.
        model = new LocalStoreModel((storeId = entity.getStoreId()) != null ? storeId.longValue() : 0L,
                entity.getRewardType(),
                (rewardAmount = entity.getRewardAmount()) != null ? rewardAmount.floatValue() : 0.0F,
                (sortOrder = entity.getSortOrder()) != null ? sortOrder.intValue() : 0, entity.getDutyInformation(),
                BooleanExtKt.toBoolean(entity.getFeatured()), entity.getName(),
                (categoryId = entity.getCategoryId()) != null ? categoryId.intValue() : 0, entity.getUrl(),
                entity.getLogoUrl(), entity.getDescription(), BooleanExtKt.toBoolean(entity.getFavorite()),
                entity.getTerms(), entity.getPrimaryCurrencyType(), entity.getBannerImageUrl(),
                entity.getSecondaryCurrencyType(), entity.getLastUpdated(),
                BooleanExtKt.toBoolean(entity.getInStoreEnabled()), BooleanExtKt.toBoolean(entity.getShowExclusiveStore()),
                entity.getShortDescription(), BooleanExtKt.toBoolean(entity.getMobileOnly()),
                BooleanExtKt.toBoolean(entity.getActive()), entity.getCategoryName(),
                BooleanExtKt.toBoolean(entity.getBonus()), entity.getShoppingUrl(), entity.getDomain(),
                entity.getExclusions(), entity.getSpecialTerms(), BooleanExtKt.toBoolean(entity.getTiered()),
                entity.getHeroImageUrl(), entity.getDealsText(), entity.getDisclaimer(),
                BooleanExtKt.toBoolean(entity.getAppMissionStore()), entity.getShipsToTenant(),
                BooleanExtKt.toBoolean(entity.getShowPreviousReward()), entity.getKeywords(),
                entity.getAndroidNativeAppPackageId(), BooleanExtKt.toBoolean(entity.getUpTo()),
                BooleanExtKt.toBoolean(entity.getFollowed()), BooleanExtKt.toBoolean(entity.getRestricted()),
                entity.getTrackingUrl(), entity.getImageUrl(), BooleanExtKt.toBoolean(entity.getShowLocalMerchant()),
                BooleanExtKt.toBoolean(entity.getPromoted()), entity.getSubtitle(), entity.getWebsiteUrl(),
                BooleanExtKt.toBoolean(entity.getDeepLinkingSupported()), BooleanExtKt.toBoolean(entity.getHidden()),
                entity.getAffiliateId(), entity.getTagline(),
                (rank = entity.getRank()) != null ? rank.intValue() : 0, entity.getCountry(), entity.getCurrency(),
                entity.getLocale(), BooleanExtKt.toBoolean(entity.getTrending()), entity.getDescriptionParameter(),
                entity.getStoreNameEnglish(), entity.getStoreNameHiragana(), entity.getStoreNameKatakana(),
                entity.getStoreNameKanji(), entity.getStoreRewardText(), entity.getPointBackCondition(),
                entity.getRewardDisplayText(), entity.getRewardDescription(),
                (previousRewardAmount = entity.getPreviousRewardAmount()) != null ? previousRewardAmount.floatValue() : 0.0F,
                entity.getPreviousRewardType(),
                (bonusRewardAmount = entity.getBonusRewardAmount()) != null ? bonusRewardAmount.floatValue() : 0.0F,
                entity.getBonusRewardType(), entity.getBonusRewardText(),
                (baseRewardAmount = entity.getBaseRewardAmount()) != null ? baseRewardAmount.floatValue() : 0.0F,
                entity.getBaseRewardType(), BooleanExtKt.toBoolean(entity.getSynced()));
        return model;
    }

    /**
     * Applies a StoreDetail in up to three copy passes: core store fields, then the optional
     * Attributes block, then the optional AppAttributes block. Each pass copies the result of the
     * one before it, so fields written earlier survive the later passes. A missing block leaves
     * its columns as they were in the incoming entity.
     */
    public static final StoreEntity mergeStoreDetail(StoreEntity entity, StoreDetail detail) {
        // The id comes from the detail, so the returned row carries the detail's storeId even if
        // the input row had another.
        long storeId = detail.getStoreId();
        // Boolean flags are stored as ints and are converted with BooleanExtKt.toInt before being
        // copied in.
        int active = BooleanExtKt.toInt(detail.isActive());
        int featured = BooleanExtKt.toInt(detail.isFeatured());
        int trending = BooleanExtKt.toInt(detail.isTrending());
        int restricted = BooleanExtKt.toInt(detail.isRestricted());
        int mobileOnly = BooleanExtKt.toInt(detail.isMobileOnly());
        int inStoreEnabled = BooleanExtKt.toInt(detail.isInStoreEnabled());
        String logoUrl = detail.getLogoUrl();
        String domain = detail.getDomain();
        String terms = detail.getTerms();
        String shortDescription = detail.getShortDescription();
        String subtitle = detail.getSubtitle();
        String url = detail.getUrl();
        String bannerImageUrl = detail.getBannerImageUrl();
        String websiteUrl = detail.getWebsiteUrl();
        String imageUrl = detail.getImageUrl();
        String shoppingUrl = detail.getShoppingUrl();
        String description = detail.getDescription();
        String categoryName = detail.getCategoryName();
        String currency = detail.getCurrency();
        String dealsText = detail.getDealsText();
        String exclusions = detail.getExclusions();
        String name = detail.getName();
        String keywords = detail.getKeywords();
        String locale = detail.getLocale();
        String trackingUrl = detail.getTrackingUrl();
        String specialTerms = detail.getSpecialTerms();
        String country = detail.getCountry();
        String affiliateId = detail.getAffiliateId();
        String disclaimer = detail.getDisclaimer();
        String heroImageUrl = detail.getHeroImageUrl();
        String tagline = detail.getTagline();
        int bonus = BooleanExtKt.toInt(detail.isBonus());
        // Kotlin copy with default masks: only the fields passed here are replaced
        StoreEntity updated = StoreEntity.copy$default(entity, null, storeId, null, null, null, null, featured, name,
                null, url, logoUrl, description, null,
                terms, null, bannerImageUrl, null, null, inStoreEnabled, null, shortDescription, mobileOnly, active,
                categoryName, bonus, shoppingUrl, domain, exclusions, specialTerms, null, heroImageUrl, dealsText,
                disclaimer, null,
                null, null, keywords, null, null, null, restricted, trackingUrl, imageUrl, null, null, subtitle,
                websiteUrl, null, null, affiliateId, tagline, null, country,
                currency, locale, trending, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null,
                null, null, 537612605, -16148242, 511, null);
        // When attributes are absent, the duty, currency, exclusive-store, local-merchant,
        // app-mission, store-name, reward-text and point-back columns keep their existing values.
        Attributes attributes = detail.getAttributes();
        if (attributes != null) {
            int showExclusiveStore = BooleanExtKt.toInt(attributes.showExclusiveStore());
            int showLocalMerchant = BooleanExtKt.toInt(attributes.showLocalMerchant());
            String shipsToTenant = attributes.shipsToTenant();
            String dutyInformation = attributes.getDutyInformation();
            String primaryCurrencyType = attributes.getPrimaryCurrencyType();
            String secondaryCurrencyType = attributes.getSecondaryCurrencyType();
            String descriptionParameter = attributes.getDescriptionParameter();
            String storeNameEnglish = attributes.getStoreNameEnglish();
            String storeNameHiragana = attributes.getStoreNameHiragana();
            String storeNameKatakana = attributes.getStoreNameKatakana();
            String storeNameKanji = attributes.getStoreNameKanji();
            String storeRewardText = attributes.getStoreRewardText();
            String pointBackCondition = attributes.getPointBackCondition();
            int appMissionStore = BooleanExtKt.toInt(attributes.isAppMissionStore());
            updated = StoreEntity.copy$default(updated, null, null, null, null, null, dutyInformation, null, null,
                    null, null,
                    null, null, null, null, primaryCurrencyType, null, secondaryCurrencyType, null, null,
                    showExclusiveStore, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, appMissionStore,
                    shipsToTenant, null, null, null,
                    null, null, null, null, null, showLocalMerchant, null, null, null, null, null, null, null, null,
                    null, null, null,
                    null, descriptionParameter, storeNameEnglish, storeNameHiragana, storeNameKatakana, storeNameKanji,
                    storeRewardText, pointBackCondition, null, null, null, null, null, null, null, null, null, null,
                    -606241, -2130708487, 511, null);
        }
        // Only the Android package id and the deep-linking flag come from AppAttributes; a null
        // block leaves both unchanged.
        AppAttributes appAttributes = detail.getAppAttributes();
        if (appAttributes != null) {
            int deepLinkingSupported = BooleanExtKt.toInt(appAttributes.isDeepLinkingSupported());
            updated = StoreEntity.copy$default(updated, null, null, null, null, null, null, null, null, null, null,
                    null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, appAttributes.getAndroidNativeAppPackageId(),
                    null, null, null, null, null, null, null, null, null, deepLinkingSupported, null, null, null, null,
                    null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, -1, -32801, 511, null);
        }
        return updated;
    }

    /**
     * Copies the reward fields over the row in a single pass. Name, URLs and the other descriptive
     * columns are not passed, so a row that was earlier merged with a detail keeps that data. The
     * amounts are primitive floats, so there is no null to fall back from: an amount of 0.0F is
     * copied like any other value.
     */
    public static final StoreEntity mergeStoreReward(StoreEntity entity, StoreReward reward) {
        // storeId is overwritten from the reward, just as in mergeStoreDetail, so merging another
        // store's reward into this row changes the row's id.
        long storeId = reward.getStoreId();
        String rewardType = reward.getRewardType();
        float rewardAmount = reward.getRewardAmount();
        String rewardDisplayText = reward.getRewardDisplayText();
        String rewardDescription = reward.getRewardDescription();
        float previousRewardAmount = reward.getPreviousRewardAmount();
        String previousRewardType = reward.getPreviousRewardType();
        float bonusRewardAmount = reward.getBonusRewardAmount();
        String bonusRewardType = reward.getBonusRewardType();
        String bonusRewardText = reward.getBonusRewardText();
        float baseRewardAmount = reward.getBaseRewardAmount();
        String baseRewardType = reward.getBaseRewardType();
        String pointBackCondition = reward.getPointBackCondition();
        // These flags are stored as ints. bonus and showLocalMerchant are also written by
        // mergeStoreDetail, so whichever merge runs last sets their stored values.
        int tiered = BooleanExtKt.toInt(reward.isTiered());
        int showPreviousReward = BooleanExtKt.toInt(reward.showPreviousReward());
        int promoted = BooleanExtKt.toInt(reward.isPromoted());
        int bonus = BooleanExtKt.toInt(reward.isBonus());
        int upTo = BooleanExtKt.toInt(reward.isUpTo());
        int showLocalMerchant = BooleanExtKt.toInt(reward.showLocalMerchant());
        return StoreEntity.copy$default(entity, null, storeId, rewardType, rewardAmount, null, null, null, null, null,
                null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, bonus, null, null, null, null, tiered, null,
                null, null,
                null, null, showPreviousReward, null, null, upTo, null, null, null, null, showLocalMerchant, promoted,
                null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, pointBackCondition,
                rewardDisplayText, rewardDescription, previousRewardAmount, previousRewardType, bonusRewardAmount,
                bonusRewardType, bonusRewardText, baseRewardAmount, baseRewardType,
                null, -553648143, 1073735607, 256, null);
    }
}
