/*
 * Bundles eighteen read-only values: seventeen non-null strings for page text, images, conditions
 * and per-channel share messages, plus a list of scheduled campaign strings, so any source
 * building it must supply every one.
 */
package com.jalvator.api.model

data class ReferAFriend(
    val referPageTitle: String,
    val referPageMessage: String,
    val referBonusAmount: String,
    val referStoreDetailTitle: String,
    val referStoreDetailMessage: String,
    val referImagePhone2x: String,
    val referImageTablet2x: String,
    val referPageImage3x: String,
    val conditionsText: String,
    val referPageDescription: String,
    val referSystemMessage: String,
    val referSMSMessage: String,
    val referEmailMessageSubject: String,
    val referEmailMessageBody: String,
    val referFacebookMessage: String,
    val referTwitterMessage: String,
    val referCyberMessage: String,
    val scheduledCampaigns: List<String>
)
