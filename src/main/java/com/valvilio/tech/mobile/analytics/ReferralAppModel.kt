package com.valvilio.tech.mobile.analytics

/**
 * The app that opened this one through a link, and what the link carried.
 *
 * @property referrer package of the referring app
 * @property accountId RAT account of the referring app
 * @property applicationId RAT application of the referring app
 * @property link link that was opened, "" if none
 * @property component component that was opened, "" if none
 * @property parameters other parameters of the link, sent as custom parameters
 */
data class ReferralAppModel(
    val referrer: String,
    val accountId: Int,
    val applicationId: Int,
    val link: String = "",
    val component: String = "",
    val parameters: Map<String, Any?>? = null
) {
    fun isValid(): Boolean = referrer.isNotEmpty() && accountId > 0 && applicationId > 0
}
