/*
 * Describes a scroll in rebates search results and builds its tracking parameters in toMap. The
 * map has fixed "search" values for ssc, pgt and pgn, then sq, then product ids under sresv.
 * Optional parameters are merged at top level, custom ones are nested under cp, and the A/B target
 * goes under abtest_target.
 */
package jp.co.valvilio.analytics.sdkextensions.rebates

import jp.co.valvilio.analytics.sdkextensions.base.logWarning

data class RebatesSearchResultsScrollEvent(
    val searchQuery: SearchQuery?,
    val productItems: List<ProductItem>,
    val optionalCustomParameters: Map<String, Any>? = null,
    val optionalParameters: Map<String, Any>? = null,
    val abTestTarget: ABTestTarget
) {

    /**
     * An empty list only logs a warning, so the event is still created and tracked with an empty
     * sresv.
     */
    init {
        if (productItems.isEmpty()) {
            logWarning("Product items list must have at least one item.")
        }
    }

    companion object

    data class SearchQuery(val queryKeyword: String) {
        companion object
    }

    data class ProductItem(val id: String) {
        companion object
    }

    private fun productItemsToMap(productItems: List<ProductItem>) =
        mapOf("sresv" to productItems.map { p -> p.id })

    /**
     * A null or empty map yields no cp key at all.
     */
    private fun customParamsToMap(optionalCustomParameters: Map<String, Any>?): Map<String, Any?> {
        return if (optionalCustomParameters.let {
                it != null && it.isNotEmpty()
            }
        ) mapOf("cp" to mapOf(*(this.optionalCustomParameters ?: mapOf())
            .map { it.key to it.value }.toTypedArray())) else emptyMap()
    }

    fun toMap(): Map<String, Any?> {
        return buildMap<String, Any?> {
            put("ssc", "search")
            put("pgt", "search")
            put("pgn", "search")
            searchQuery?.also {
                put("sq", it.queryKeyword)
            }
            // Entries are added in order, so later puts win. An optionalParameters entry for "ssc"
            // replaces "search", and abtest_target is always the last value written.
            putAll(productItemsToMap(productItems))
            optionalParameters?.also {
                putAll(it)
            }
            putAll(customParamsToMap(optionalCustomParameters))
            put("abtest_target", abTestTarget.toMap())
        }
    }
}
