/*
 * Keeps a local table of stores and converts between its StoreEntity rows and LocalStoreModel
 * objects for the rest of the app. Each repository method wraps one or two StoreDao calls in
 * runBlocking, so callers get plain return values and their thread waits for the database. Saving
 * reads the row for the store id, or starts from an empty StoreEntity, merges in a StoreDetail or
 * StoreReward through the extension functions below, and passes the result to insert. The two
 * merges share the needsDetailsUpdate flag: a reward whose detail etag differs sets it to 1, and a
 * later detail save sets it back to 0. Booleans are stored as Int flags, written as 1 or 0 by
 * toFlag and read back as true only when equal to 1.
 */
package com.jalvator.feature.store

import com.jalvator.JalvatorApp
import com.jalvator.app.di.entrypoint.getStoreLocalRepository
import com.jalvator.database.room.RebatesRoomDatabase
import com.jalvator.database.room.StoreDao
import com.jalvator.database.room.StoreEntity
import com.jalvator.model.StoreDetail
import com.jalvator.model.StoreReward
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Injected as a single shared instance; the DAO it holds comes from the Room database passed in at
 * construction.
 */
@Singleton
class StoreLocalRepository @Inject constructor(database : RebatesRoomDatabase) {
    companion object {
        const val cacheLimit = 8
        /**
         * Returns the repository from the application's entry point rather than constructing one,
         * so callers outside injection share the same instance.
         */
        fun getInstance() : StoreLocalRepository {
            // The lookup runs on the IO dispatcher while the calling thread blocks until it
            // returns.
            return runBlocking(Dispatchers.IO) {
                // from entry point
                JalvatorApp.getInstance().getStoreLocalRepository()
            }
        }
    }

    /**
     * All reads and writes below go through this one DAO.
     */
    private val storeDao = database.storeDao

    /**
     * Every store row is deleted, including rows written by either save method.
     */
    fun clear() = runBlocking {
        storeDao.deleteAll()
    }

    /**
     * Each row is converted with toLocalStoreModel, so null numeric columns arrive as 0 and flags
     * as booleans.
     */
    fun getAllStores() : List<LocalStoreModel> = runBlocking {
        storeDao.getAll().map {
            it.toLocalStoreModel()
        }
    }

    /**
     * Same conversion as getAllStores; row order is whatever getStoreList returns.
     */
    fun getAllStoresSortedByStoreId() : List<LocalStoreModel> = runBlocking {
        storeDao.getStoreList().map {
            it.toLocalStoreModel()
        }
    }

    /**
     * Null when the DAO finds no row for the id; otherwise the row converted to a model.
     */
    fun getStoreByStoreId(storeId: Long) : LocalStoreModel? = runBlocking {
        storeDao.getByStoreId(storeId)?.toLocalStoreModel()
    }

    /**
     * The DAO's id list is returned as is, nullable entries included, with no conversion or
     * filtering here.
     */
    fun getStoreIdsNeedingDetailsUpdate() : List<Long?> = runBlocking {
        storeDao.getStoreIds()
    }

    /**
     * The result of the DAO delete is returned unchanged as the runBlocking value.
     */
    fun removeByStoreId(storeId: Long) = runBlocking {
        storeDao.deleteByStoreId(storeId)
    }

    /**
     * Returns the Long produced by insert for the merged row.
     */
    fun saveFromStoreDetail(detail: StoreDetail) : Long = runBlocking {
        // Starting from the stored row keeps columns that withStoreDetail does not set, such as
        // the reward amounts and detailEtag; a missing row starts from an empty StoreEntity.
        val entity = storeDao.getByStoreId(detail.storeId) ?: StoreEntity()

        storeDao.insert(
            entity.withStoreDetail(detail)
        )
    }

    /**
     * Returns the Long produced by insert for the merged row.
     */
    fun saveFromStoreReward(reward: StoreReward) : Long = runBlocking {
        // Starting from the stored row keeps the detail-only columns, such as logos, banners and
        // names, that withStoreReward does not set.
        val entity = storeDao.getByStoreId(reward.storeId) ?: StoreEntity()

        // Several columns (reward conditions, store status, local merchant flag, reporting hours,
        // confirmation regexes, point back condition, reward text) are written by both merges, so
        // whichever save runs last decides their values.
        storeDao.insert(
            entity.withStoreReward(storeReward = reward)
        )
    }
}

/**
 * The stored row as a model: null numbers become 0 and an Int flag is true only when it is 1.
 */
fun StoreEntity.toLocalStoreModel(): LocalStoreModel = LocalStoreModel(
    storeId = storeId ?: 0L,
    detailEtag = detailEtag,
    rewardAmount = rewardAmount ?: 0f,
    attributeAvgCashback = attributeAvgCashback ?: 0,
    dutyFees = dutyFees,
    mobileEnabled = mobileEnabled == 1,
    logoUrl = logoUrl,
    attributeReportingHrs = attributeReportingHrs ?: 0,
    thumbnail = thumbnail,
    name = name,
    smallLogoUrl = smallLogoUrl,
    showCreditCard = showCreditCard == 1,
    secondaryDescription = secondaryDescription,
    primaryCurrencyCode = primaryCurrencyCode,
    shoppingUrl = shoppingUrl,
    secondaryCurrencyCode = secondaryCurrencyCode,
    attributeFreeShipping = attributeFreeShipping,
    trackableTablet = trackableTablet == 1,
    showExclusiveStore = showExclusiveStore == 1,
    rewardConditions = rewardConditions,
    trackablePhone = trackablePhone == 1,
    inStoreEnabled = inStoreEnabled == 1,
    largeLogoUrl = largeLogoUrl,
    needsDetailsUpdate = needsDetailsUpdate == 1,
    orderConfirmationDomRegex = orderConfirmationDomRegex,
    description = description,
    bannerStoreDetailUrl = bannerStoreDetailUrl,
    logoXXHDPIUrl = logoXXHDPIUrl,
    hasTargetSetExclusive = hasTargetSetExclusive == 1,
    iconLogoUrl = iconLogoUrl,
    bannerSmallUrl = bannerSmallUrl,
    logoEmailUrl = logoEmailUrl,
    isAppMissionStore = isAppMissionStore == 1,
    shipsToTenant = shipsToTenant,
    hasChannelExclusive = hasChannelExclusive == 1,
    logoMobileMDPIUrl = logoMobileMDPIUrl,
    androidNativeAppPackageId = androidNativeAppPackageId,
    isDailyDouble = isDailyDouble == 1,
    showAlipay = showAlipay == 1,
    trackable = trackable == 1,
    logoMobileXXHDPIUrl = logoMobileXXHDPIUrl,
    orderConfirmationUrlRegex = orderConfirmationUrlRegex,
    isLocalMerchant = isLocalMerchant == 1,
    mobileExclusive = mobileExclusive == 1,
    nonRewardConditions = nonRewardConditions,
    urlName = urlName,
    isDeepLinkingSupported = isDeepLinkingSupported == 1,
    showPayPal = showPayPal == 1,
    logoMDPIUrl = logoMDPIUrl,
    storeStatus = storeStatus,
    attributeTotalCashback = attributeTotalCashback ?: 0,
    logoXHDPIUrl = logoXHDPIUrl,
    bannerLargeUrl = bannerLargeUrl,
    logoMobileXHDPIUrl = logoMobileXHDPIUrl,
    tabletEnabled = tabletEnabled == 1,
    descriptionParameter = descriptionParameter,
    attributeStoreNameEnglish = attributeStoreNameEnglish,
    attributeStoreNameHiragana = attributeStoreNameHiragana,
    attributeStoreNameKatakana = attributeStoreNameKatakana,
    attributeStoreNameKanji = attributeStoreNameKanji,
    attributeStoreRewardText = attributeStoreRewardText,
    attributePointBackCondition = attributePointBackCondition,
    rewardDisplay = rewardDisplay,
    rewardDescription = rewardDescription,
    rewardRangeHigh = rewardRangeHigh ?: 0f,
    rewardCurrencyCode = rewardCurrencyCode,
    baseRewardAmount = baseRewardAmount ?: 0f,
    baseRewardDisplay = baseRewardDisplay,
    baseRewardDescription = baseRewardDescription,
    baseRewardRangeHigh = baseRewardRangeHigh ?: 0f,
    baseRewardCurrencyCode = baseRewardCurrencyCode,
    attributeConsumptionBased = attributeConsumptionBased == 1
)

/**
 * Writes a store's details into its row. The attribute and app attribute columns are written only
 * when the details carry them; otherwise they keep their stored values. The row no longer needs a
 * details update.
 */
fun StoreEntity.withStoreDetail(detail: StoreDetail): StoreEntity {
    // Copying the receiver means every column not listed here, including detailEtag and all reward
    // columns, keeps the value already in the row.
    var entity = copy(
        storeId = detail.storeId,
        name = detail.name,
        thumbnail = detail.thumbnail,
        description = detail.description,
        secondaryDescription = detail.secondaryDescription,
        smallLogoUrl = detail.smallLogoUrl,
        largeLogoUrl = detail.largeLogoUrl,
        shoppingUrl = detail.shoppingUrl,
        urlName = detail.urlName,
        rewardConditions = detail.reward,
        nonRewardConditions = detail.nonReward,
        orderConfirmationDomRegex = detail.orderConfirmationDomRegex,
        orderConfirmationUrlRegex = detail.orderConfirmationUrlRegex,
        logoUrl = detail.logoUrl,
        logoEmailUrl = detail.logoEmail,
        logoMDPIUrl = detail.logoMdpiUrl,
        logoXHDPIUrl = detail.logoXhdpiUrl,
        logoXXHDPIUrl = detail.logoXxhdpiUrl,
        logoMobileMDPIUrl = detail.mobileMdpiLogoUrl,
        logoMobileXHDPIUrl = detail.logoMobileXhdpiUrl,
        logoMobileXXHDPIUrl = detail.logoMobileXxhdpiUrl,
        bannerLargeUrl = detail.bannerLargeUrl,
        bannerSmallUrl = detail.bannerSmallUrl,
        bannerStoreDetailUrl = detail.bannerStoreDetailUrl,
        iconLogoUrl = detail.iconLogoUrl,
        attributeReportingHrs = detail.averageReportingHours.toInt(),
        trackable = detail.isTrackable.toFlag(),
        trackablePhone = detail.isTrackablePhone.toFlag(),
        trackableTablet = detail.isTrackableTablet.toFlag(),
        inStoreEnabled = detail.isInStoreEnabled.toFlag(),
        mobileEnabled = detail.isMobileEnabled.toFlag(),
        tabletEnabled = detail.isTabletEnabled.toFlag(),
        storeStatus = detail.storeStatus,
        needsDetailsUpdate = 0
    )
    // When attributes is null this copy is skipped, so dutyFees, currency codes, the Japanese
    // store names and the other attribute columns stay as they were; for a new row they keep
    // StoreEntity's defaults.
    detail.attributes?.let { attributes ->
        entity = entity.copy(
            dutyFees = attributes.dutyInformation,
            primaryCurrencyCode = attributes.primaryCurrencyType,
            secondaryCurrencyCode = attributes.secondaryCurrencyType,
            showExclusiveStore = attributes.showExclusiveStore().toFlag(),
            isLocalMerchant = attributes.showLocalMerchant().toFlag(),
            shipsToTenant = attributes.shipsToTenant(),
            isAppMissionStore = attributes.isAppMissionStore.toFlag(),
            descriptionParameter = attributes.descriptionParameter,
            attributeStoreNameEnglish = attributes.storeNameEnglish,
            attributeStoreNameHiragana = attributes.storeNameHiragana,
            attributeStoreNameKatakana = attributes.storeNameKatakana,
            attributeStoreNameKanji = attributes.storeNameKanji,
            attributeStoreRewardText = attributes.storeRewardText,
            attributePointBackCondition = attributes.pointBackCondition
        )
    }
    // When appAttributes is null the package id and deep linking flag keep their previous values.
    detail.appAttributes?.let { appAttributes ->
        entity = entity.copy(
            androidNativeAppPackageId = appAttributes.androidNativeAppPackageId,
            isDeepLinkingSupported = appAttributes.isDeepLinkingSupported.toFlag()
        )
    }
    // The result has needsDetailsUpdate 0 even if the row was marked by an earlier reward save.
    return entity
}

/**
 * Writes a store's reward into its row: the total reward as the current one and the previous
 * reward as the base one. A changed detail etag marks the row for a details update.
 */
fun StoreEntity.withStoreReward(storeReward: StoreReward): StoreEntity = copy(
    storeId = storeReward.storeId,
    detailEtag = storeReward.detailEtag,
    needsDetailsUpdate = if (detailEtag != storeReward.detailEtag) 1 else needsDetailsUpdate,
    rewardAmount = storeReward.totalAmount,
    rewardDisplay = storeReward.totalDisplay,
    rewardDescription = storeReward.totalDescription,
    rewardRangeHigh = storeReward.totalRangeHigh,
    rewardCurrencyCode = storeReward.totalAmountCurrency,
    baseRewardAmount = storeReward.previousAmount,
    baseRewardDisplay = storeReward.previousDisplay,
    baseRewardDescription = storeReward.previousDescription,
    baseRewardRangeHigh = storeReward.previousRangeHigh,
    baseRewardCurrencyCode = storeReward.previousCurrencyCode,
    mobileExclusive = storeReward.isMobileExclusive.toFlag(),
    hasChannelExclusive = storeReward.isChannelExclusiveCashBack.toFlag(),
    hasTargetSetExclusive = storeReward.isTargetSetExclusiveCashBack.toFlag(),
    isDailyDouble = storeReward.isDailyDouble.toFlag(),
    attributeReportingHrs = storeReward.averageReportingHours.toInt(),
    rewardConditions = storeReward.conditionsReward,
    nonRewardConditions = storeReward.conditionsNonReward,
    storeStatus = storeReward.storeStatus,
    isLocalMerchant = storeReward.isShowLocalMerchant.toFlag(),
    orderConfirmationDomRegex = storeReward.orderConfirmationDomRegex,
    orderConfirmationUrlRegex = storeReward.orderConfirmationUrlRegex,
    attributePointBackCondition = storeReward.pointBackCondition,
    attributeStoreRewardText = storeReward.storeRewardText
)

/**
 * Writes 1 for true and 0 for false, matching the == 1 checks in toLocalStoreModel; any other
 * stored number would read back as false.
 */
private fun Boolean.toFlag(): Int = if (this) 1 else 0
