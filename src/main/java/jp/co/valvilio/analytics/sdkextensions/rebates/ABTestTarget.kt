/*
 * Holds A/B test assignments, with autocomplete defaulting to "default".
 */
package jp.co.valvilio.analytics.sdkextensions.rebates

data class ABTestTarget(
    val autocomplete: String = "default",
    val searchGsp: String? = null
) {
    companion object
}
