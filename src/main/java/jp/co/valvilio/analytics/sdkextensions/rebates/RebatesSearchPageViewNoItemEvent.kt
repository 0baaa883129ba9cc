package jp.co.valvilio.analytics.sdkextensions.rebates

/**
 * Rebates search page view with no products shown.
 *
 * @property searchQuery (Optional) the query searched for
 * @property optionalCustomParameters (Optional) custom parameters, sent as "cp"
 * @property optionalParameters (Optional) other parameters to be sent to RAT
 * @property abTestTarget (Required) a/b test target
 */
data class RebatesSearchPageViewNoItemEvent(
    val searchQuery: String?,
    val optionalCustomParameters: Map<String, Any>? = null,
    val optionalParameters: Map<String, Any>? = null,
    val abTestTarget: ABTestTarget
) {

    /**
     * Optional parameters can replace the fixed keys; cp and abtest_target are put last.
     */
    fun buildTrackingParams(): Map<String, Any> = buildMap {
        put("ssc", "search")
        put("pgt", "search")
        put("pgn", "search")
        searchQuery?.let { put("sq", it) }
        putAll(optionalParameters ?: mapOf())
        optionalCustomParameters?.let { put("cp", it) }
        put("abtest_target", abTestTarget.toMap())
    }
}
