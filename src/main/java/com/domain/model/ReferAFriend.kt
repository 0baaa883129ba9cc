/*
 * Groups the texts, image references and per-channel share messages of one referral offer into a
 * single value; as a data class it compares by field values and supports copy(), and
 * referralStatus is its only var, so it can be set after construction.
 */
package com.domain.model

/**
 * Omitted optional arguments fall back to empty strings for the store detail, 3x image and cyber
 * texts, and to an empty list for scheduledCampaigns; only referStepsBannerImages,
 * conditionsLinkPath and referralStatus can be null.
 */
data class ReferAFriend(
        val referPageTitle: String,
        val referPageMessage: String,
        val referBonusAmount: String,
        val referStoreDetailTitle: String = "",
        val referStoreDetailMessage: String = "",
        val referImagePhone2x: String,
        val referImageTablet2x: String,
        val referPageImage3x: String = "",
        val conditionsText: String,
        val referPageDescription: String,
        val referSystemMessage: String,
        val referSMSMessage: String,
        val referEmailMessageSubject: String,
        val referEmailMessageBody: String,
        val referFacebookMessage: String,
        val referTwitterMessage: String,
        val referCyberMessage: String = "",
        val scheduledCampaigns: List<String> = arrayListOf(),
        var referralStatus: ReferralStatus? = null,
        val referStepsName: String,
        val referStepsDetail: String,
        val referStepsBannerImages:List<String>? = null,
        val conditionsLinkPath:String? = null
)
