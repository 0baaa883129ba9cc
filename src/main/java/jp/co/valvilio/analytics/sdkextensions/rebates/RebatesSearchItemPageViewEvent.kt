package jp.co.valvilio.analytics.sdkextensions.rebates

import jp.co.valvilio.analytics.sdkextensions.base.reportError

/**
 * Rebates service search page view (with items list) tracking event is built/configured using this class.
 *
 * @property productItems List<ProductItem> (Required) List of items viewed on this screen
 * @property optionalCustomParameters (Optional) The map of custom parameters to be sent as "cp" to RAT.
 * @property optionalParameters (Optional) The map of optional parameters to be sent to RAT.
 * @property abTestTarget (Required) indicator whether or not we are tracking a/b tests..
 */
data class RebatesSearchItemPageViewEvent(
    val productItems: List<ProductItem>,
    val optionalCustomParameters: Map<String, Any>? = null,
    val optionalParameters: Map<String, Any>? = null,
    val abTestTarget: ABTestTarget
) {

    init {
        // items list cannot be empty.
        if (productItems.isEmpty()) {
            reportError("Product items list must have at least one item.")
        }
    }

    /**
     * Produces two parallel lists in item order. For example, items (a, 1.0) and (b, 2.5) give
     * itemid [a, b] and price [1.0, 2.5].
     */
    fun buildItemParams(
        list: List<ProductItem>
    ): Map<String, Any> = mapOf(
        "itemid" to list.map { it.id },
        "price" to list.map { it.price }
    )

    /**
     * Builds the parameters required by the RAT tool.
     *
     * @return Map<String, Any>
     */
    fun buildTrackingParams(): Map<String, Any> = buildMap<String, Any> {
        put("ssc", "product")
        put("pgt", "shop_item")
        put("pgn", "shop_item")
        putAll(buildItemParams(productItems))
        // Optional parameters are added after the fixed keys, so a same-named key here replaces
        // ssc, pgt, pgn, itemid or price. The cp and abtest_target keys are put later and override
        // these.
        putAll(optionalParameters ?: mapOf())
        optionalCustomParameters?.let { put("cp", it) }
        put("abtest_target", abTestTarget.toMap())
    }

    companion object

    /**
     * Products/items on rebates search page
     *
     * @property id String
     * @property price Double
     */
    data class ProductItem(
        val id: String,
        val price: Double
    ) {
        companion object
    }

    /**
     * What the user did with the item, with the item's keywords.
     */
    data class ConversionParameters(
        val itemView: ItemView,
        val keywords: List<String>?
    ) {
        enum class ItemView {
            VIEWED
        }
    }
}
