/*
 * Stores one store as a row in the ActiveAndroid "Stores" table, filled from two separate server
 * objects. populateFromReward copies cashback amounts and exclusivity flags from a StoreReward and
 * compares detail etags; populateFromDetail copies descriptive fields, attributes and image links
 * from a StoreDetail. The needsDetailsUpdate flag links the two: a reward whose etag differs from
 * the stored one sets it, and a later detail population clears it. The companion object gives the
 * device-dependent enabled column and the list of column names read when querying stores.
 */
package com.jalvator.database

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.jalvator.JalvatorApp
import com.jalvator.model.StoreDetail
import com.jalvator.model.StoreReward
import jp.co.valvilio.rebates.R

/**
 * An ActiveAndroid model to save store details to the database
 */
@Table(name = "Stores", id = "_id")
class StoreDbModel : Model() {

    /**
     * Detail version from the last StoreReward. populateFromReward compares against it before
     * overwriting it. It starts as null, so the first reward with a non-null etag marks the row as
     * needing details.
     */
    @Column(name = "DetailEtag")
    var detailEtag: String? = null
    /**
     * Server store id written by both populate methods. It is separate from the "_id" primary key
     * that ActiveAndroid manages.
     */
    @Column(name = "StoreId")
    var storeId: Long = 0
    @Column(name = "Name")
    var name: String? = null
    @Column(name = "Description")
    var description: String? = null
    @Column(name = "SecondaryDescription")
    var secondaryDescription: String? = null
    @Column(name = "UrlName")
    var urlName: String? = null
    /**
     * This and the targetSetExclusive, dailyDouble and channelExclusive flags come only from
     * populateFromReward.
     */
    @Column(name = "MobileExclusive")
    var mobileExclusive: Boolean = false
    @Column(name = "TargetSetExclusive")
    var targetSetExclusive: Boolean = false
    @Column(name = "IsDailyDouble")
    var dailyDouble: Boolean = false
    @Column(name = "ChannelExclusive")
    var channelExclusive: Boolean = false
    @Column(name = "InStoreEnabled")
    var inStoreEnabled: Boolean = false
    /**
     * Only one of mobileEnabled and tabletEnabled is chosen for filtering, by deviceEnabledColumn,
     * according to whether the device is a tablet.
     */
    @Column(name = "MobileEnabled")
    var mobileEnabled: Boolean = false
    @Column(name = "TabletEnabled")
    var tabletEnabled: Boolean = false
    @Column(name = "AndroidTrackable")
    var androidTrackable: Boolean = false
    /**
     * TrackablePhone and TrackableTablet are stored but are not in projection, so cursors built
     * from it lack them.
     */
    @Column(name = "TrackablePhone")
    var trackablePhone: Boolean = false
    @Column(name = "TrackableTablet")
    var trackableTablet: Boolean = false

    //Store Attributes
    @Column(name = "AttributeShowExclusiveStore")
    var showExclusiveStore: Boolean = false
    /**
     * Both populate methods write this value, so whichever runs last decides the stored value.
     */
    @Column(name = "AttributeShowLocalMerchant")
    var showLocalMerchant: Boolean = false
    @Column(name = "AttributeShipsToTenant")
    var shipsToTenant: String? = null
    @Column(name = "AttributeDutyFees")
    var dutyFees: String? = null
    @Column(name = "AttributeConsumptionBased")
    var consumptionBased: Boolean = false
    @Column(name = "AttributePrimaryCurrencyCode")
    var primaryCurrencyCode: String? = null
    @Column(name = "AttributeSecondaryCurrencyCode")
    var secondaryCurrencyCode: String? = null
    @Column(name = "AttributeDescriptionParameter")
    var descriptionParameter: String? = null
    @Column(name = "AttributeAvgCashback")
    var avgCashback: Int = 0
    @Column(name = "AttributeTotalCashback")
    var totalCashback: Int = 0
    @Column(name = "AttributeAvgReportingHrs")
    var avgReportingHours: Int = 0
    @Column(name = "AttributeFreeShipping")
    var freeShipping: String? = null
    @Column(name = "AttributeStoreNameEnglish")
    var storeNameEnglish: String? = null
    @Column(name = "AttributeStoreNameHiragana")
    var storeNameHiragana: String? = null
    @Column(name = "AttributeStoreNameKatakana")
    var storeNameKatakana: String? = null
    @Column(name = "AttributeStoreNameKanji")
    var storeNameKanji: String? = null
    @Column(name = "AttributeStoreRewardText")
    var storeRewardText: String? = null
    @Column(name = "AttributeShowAlipay")
    var showAlipay: Boolean = false
    @Column(name = "AttributeShowCreditCard")
    var showCreditCard: Boolean = false
    @Column(name = "AttributeShowPayPal")
    var showPayPal: Boolean = false
    @Column(name = "StoreStatus")
    var storeStatus: String? = null
    /**
     * Together with androidNativeAppId, this is set only when the detail carries appAttributes.
     */
    @Column(name = "AppAttributeIsDeepLinkingSupport")
    var deepLinkingSupported: Boolean = false
    @Column(name = "AppAttributeAndroidNativeAppId")
    var androidNativeAppId: String? = null
    /**
     * Despite its AppAttribute column name, this is read from the detail's attributes object, not
     * from appAttributes.
     */
    @Column(name = "AppAttributeIsAppMissionStore")
    var appMissionStore: Boolean = false
    //end store attributes

    //Store Links
    @Column(name = "ShoppingUrl")
    var shoppingUrl: String? = null
    @Column(name = "SmallLogoUrl")
    var smallLogoUrl: String? = null
    @Column(name = "LargeLogoUrl")
    var largeLogoUrl: String? = null
    @Column(name = "BannerLargeUrl")
    var bannerLargeUrl: String? = null
    @Column(name = "BannerSmallUrl")
    var bannerSmallUrl: String? = null
    @Column(name = "BannerStoreDetailUrl")
    var bannerStoreDetailUrl: String? = null
    @Column(name = "LogoUrl")
    var logoUrl: String? = null
    /**
     * The LogoMobile columns and Thumbnail are written from the detail but are not part of
     * projection.
     */
    @Column(name = "LogoMobileMDPIUrl")
    var logoMobileMdpiUrl: String? = null
    @Column(name = "LogoMobileXHDPIUrl")
    var logoMobileXhdpiUrl: String? = null
    @Column(name = "LogoMobileXXHDPIUrl")
    var logoMobileXxhdpiUrl: String? = null
    @Column(name = "LogoEmailUrl")
    var logoEmailUrl: String? = null
    @Column(name = "LogoXXHDPIUrl")
    var logoXxhdpiUrl: String? = null
    @Column(name = "LogoXHDPIUrl")
    var logoXhdpiUrl: String? = null
    @Column(name = "LogoMDPIUrl")
    var logoMdpiUrl: String? = null
    @Column(name = "IconLogoUrl")
    var iconLogoUrl: String? = null
    @Column(name = "Thumbnail")
    var thumbnail: String? = null
    /**
     * Both order-confirmation patterns are stored as raw strings exactly as the detail supplies
     * them; nothing here compiles or checks them.
     */
    @Column(name = "OrderConfirmationDomRegex")
    var orderConfirmationDomRegex: String? = null
    @Column(name = "OrderConfirmationUrlRegex")
    var orderConfirmationUrlRegex: String? = null
    //end Store Links

    //Rewards
    @Column(name = "RewardAmount")
    var rewardAmount: Float = 0f
    @Column(name = "RewardDisplay")
    var rewardDisplay: String? = null
    @Column(name = "RewardRangeHigh")
    var rewardRangeHigh: Float = 0f
    @Column(name = "RewardCurrencyCode")
    var rewardCurrencyCode: String? = null
    @Column(name = "RewardDescription")
    var rewardDescription: String? = null
    @Column(name = "BaseRewardAmount")
    var baseRewardAmount: Float = 0f
    @Column(name = "BaseRewardDisplay")
    var baseRewardDisplay: String? = null
    @Column(name = "BaseRewardRangeHigh")
    var baseRewardRangeHigh: Float = 0f
    @Column(name = "BaseRewardCurrencyCode")
    var baseRewardCurrencyCode: String? = null
    @Column(name = "BaseRewardDescription")
    var baseRewardDescription: String? = null
    /**
     * Despite the grouping, both condition texts come from the StoreDetail (reward and nonReward),
     * not from populateFromReward.
     */
    @Column(name = "RewardConditions")
    var rewardConditions: String? = null
    @Column(name = "NonRewardConditions")
    var nonRewardConditions: String? = null
    //end Rewards

    //local db variables
    @Column(name = "NeedsDetailsUpdate")
    var needsDetailsUpdate: Boolean = false
    @Column(name = "SortOrder")
    var sortOrder: Int = 0
    @Column(name = "PersonalizedPushCampaignStore")
    var personalizedPushCampaignStore: Boolean? = null

    /**
     * Populates the database model from a [StoreDetail]
     * @param store - The [StoreDetail] containing the data used for the model
     */
    fun populateFromDetail(store: StoreDetail?) {
        // A null detail leaves every field unchanged, including needsDetailsUpdate, so a pending
        // refresh stays pending.
        if (store == null) {
            return
        }
        storeId = store.storeId
        inStoreEnabled = store.inStoreEnabled
        mobileEnabled = store.mobileEnabled
        tabletEnabled = store.tabletEnabled
        androidTrackable = store.isTrackable
        trackablePhone = store.trackablePhone
        trackableTablet = store.trackableTablet
        name = store.name
        description = store.description
        secondaryDescription = store.secondaryDescription
        // The detail's reward and nonReward texts fill the condition columns.
        rewardConditions = store.reward
        nonRewardConditions = store.nonReward
        thumbnail = store.thumbnail
        shoppingUrl = store.shoppingUrl
        urlName = store.urlName
        orderConfirmationUrlRegex = store.orderConfirmationUrlRegex
        orderConfirmationDomRegex = store.orderConfirmationDomRegex
        // When attributes are null, the block is skipped and previously stored attribute values
        // are kept rather than cleared.
        val attributes = store.attributes
        if (attributes != null) {
            // A later populateFromReward overwrites this value with the reward's
            // showLocalMerchant.
            showExclusiveStore = attributes.showExclusiveStore()
            showLocalMerchant = attributes.showLocalMerchant()
            shipsToTenant = attributes.shipsToTenant()
            dutyFees = attributes.dutyInformation
            primaryCurrencyCode = attributes.primaryCurrencyType
            secondaryCurrencyCode = attributes.secondaryCurrencyType
            descriptionParameter = attributes.descriptionParameter
            storeNameEnglish = attributes.storeNameEnglish
            storeNameHiragana = attributes.storeNameHiragana
            storeNameKatakana = attributes.storeNameKatakana
            storeNameKanji = attributes.storeNameKanji
            storeRewardText = attributes.storeRewardText
            appMissionStore = attributes.isAppMissionStore
        }
        // Missing appAttributes likewise keep the stored deep-link values.
        val appAttributes = store.appAttributes
        if (appAttributes != null) {
            deepLinkingSupported = appAttributes.isDeepLinkingSupported
            androidNativeAppId = appAttributes.androidNativeAppPackageId
        }
        // The image links are copied unconditionally, so a null link in the detail clears the
        // stored one, unlike the guarded attribute blocks.
        smallLogoUrl = store.smallLogoUrl
        largeLogoUrl = store.largeLogoUrl
        bannerLargeUrl = store.bannerLargeUrl
        bannerSmallUrl = store.bannerSmallUrl
        bannerStoreDetailUrl = store.bannerStoreDetailUrl
        logoUrl = store.logoUrl
        logoMobileMdpiUrl = store.mobileMdpiLogoUrl
        logoMobileXhdpiUrl = store.logoMobileXhdpiUrl
        logoMobileXxhdpiUrl = store.logoMobileXxhdpiUrl
        logoXxhdpiUrl = store.logoXxhdpiUrl
        logoXhdpiUrl = store.logoXhdpiUrl
        logoMdpiUrl = store.logoMdpiUrl
        logoEmailUrl = store.logoEmail
        iconLogoUrl = store.iconLogoUrl

        storeStatus = store.storeStatus
        // The detail has just been applied, which ends the refresh requested by
        // populateFromReward.
        needsDetailsUpdate = false
    }

    /**
     * Populates the database model from a [StoreReward]
     * @param storeReward - The [StoreReward] containing the data used for the model
     */
    fun populateFromReward(storeReward: StoreReward) {
        storeId = storeReward.storeId
        // The comparison must run before detailEtag is overwritten on the next line; otherwise it
        // would always compare equal. Example: stored "a", incoming "b" gives true. A second
        // reward with "b" keeps true through the OR. Stored null with incoming null compares
        // equal, so the flag is unchanged.
        needsDetailsUpdate = needsDetailsUpdate || detailEtag != storeReward.detailEtag
        detailEtag = storeReward.detailEtag
        // The current totals go to the Reward columns; the previous values on the following lines
        // go to the BaseReward columns.
        rewardAmount = storeReward.totalAmount
        rewardDisplay = storeReward.totalDisplay
        rewardDescription = storeReward.totalDescription
        rewardRangeHigh = storeReward.totalRangeHigh
        rewardCurrencyCode = storeReward.totalAmountCurrency
        baseRewardAmount = storeReward.previousAmount
        baseRewardDisplay = storeReward.previousDisplay
        baseRewardDescription = storeReward.previousDescription
        baseRewardRangeHigh = storeReward.previousRangeHigh
        baseRewardCurrencyCode = storeReward.previousCurrencyCode
        targetSetExclusive = storeReward.isTargetSetExclusiveCashBack
        channelExclusive = storeReward.isChannelExclusiveCashBack
        // Unlike populateFromDetail, this method takes a non-null reward and replaces every reward
        // value, including with nulls or zeros.
        mobileExclusive = storeReward.mobileExclusive

        dailyDouble = storeReward.dailyDouble
        // This overwrites whatever the detail's attributes set for the same column.
        showLocalMerchant = storeReward.showLocalMerchant
    }

    /**
     * Column-name helpers for building store queries and cursors.
     */
    companion object {

        /**
         * Gets the name of the enabled column for the current device type
         * @return returns the column name
         */
        val deviceEnabledColumn: String
            get() {
                // Reads the is_tablet boolean resource through the application singleton, so the
                // app instance must exist when this is accessed. Example: on a tablet the result
                // is "TabletEnabled", so queries filter on the tabletEnabled flag.
                val isTablet = JalvatorApp.getInstance().getResources().getBoolean(R.bool.is_tablet)
                return if (isTablet) "TabletEnabled" else "MobileEnabled"
            }

        /**
         * Gets the column names read when querying stores
         */
        val projection: Array<String>
            get() {
                // A new array is built on each access. The order of the names sets the cursor
                // column indices. Columns such as DetailEtag, NeedsDetailsUpdate, SortOrder,
                // Thumbnail and the LogoMobile links are absent, so rows read with this projection
                // do not carry them.
                return arrayOf(
                    "_id",
                    "StoreId",
                    "Name",
                    "Description",
                    "SecondaryDescription",
                    "UrlName",
                    "MobileExclusive",
                    "TargetSetExclusive",
                    "IsDailyDouble",
                    "ChannelExclusive",
                    "InStoreEnabled",
                    "MobileEnabled",
                    "TabletEnabled",
                    "AndroidTrackable",
                    //store attributes
                    "AttributeShowLocalMerchant",
                    "AttributeDescriptionParameter",
                    //end store attributes

                    //rewards
                    "RewardAmount",
                    "RewardDisplay",
                    "RewardRangeHigh",
                    "RewardCurrencyCode",
                    "RewardDescription",
                    "BaseRewardAmount",
                    "BaseRewardDisplay",
                    "BaseRewardRangeHigh",
                    "BaseRewardCurrencyCode",
                    "BaseRewardDescription",
                    "RewardConditions",
                    "NonRewardConditions",
                    //end rewards

                    //store links
                    "ShoppingUrl",
                    "SmallLogoUrl",
                    "LargeLogoUrl",
                    "BannerLargeUrl",
                    "BannerSmallUrl",
                    "BannerStoreDetailUrl",
                    "LogoEmailUrl",
                    "LogoXXHDPIUrl",
                    "LogoXHDPIUrl",
                    "LogoMDPIUrl",
                    "LogoUrl",
                    "IconLogoUrl",
                    "OrderConfirmationDomRegex",
                    "OrderConfirmationUrlRegex",

                    "AttributeStoreNameEnglish",
                    "AttributeStoreNameHiragana",
                    "AttributeStoreNameKatakana",
                    "AttributeStoreNameKanji",
                    "AttributeStoreRewardText",
                    //store status String
                    "StoreStatus",
                    //appMission columns
                    "AppAttributeIsDeepLinkingSupport",
                    "AppAttributeAndroidNativeAppId",
                    "AppAttributeIsAppMissionStore"
                    //end store links
                )
            }
    }
}
