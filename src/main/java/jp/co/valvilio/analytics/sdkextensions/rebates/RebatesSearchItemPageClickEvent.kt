package jp.co.valvilio.analytics.sdkextensions.rebates

/**
 * Click on the item page of a rebates search result.
 *
 * @property productItems (Required) the item shown
 * @property ab_target (Required) a/b test target
 * @property conversionParameters (Optional) keywords of the item
 * @property targetElement (Required) what was clicked
 */
data class RebatesSearchItemPageClickEvent(
    val productItems: List<ProductItem>,
    val ab_target: ABTestTarget,
    val conversionParameters: List<String>? = null,
    val targetElement: TargetElement
) {

    data class ProductItem(val id: String)

    enum class TargetElement(val value: String) {
        CTA_BUTTON("cta_button"),
        CTA_BUTTON_OUT_OF_STOCK("cta_button_out_of_stock")
    }

    fun toMap(): Map<String, Any?> = buildMap {
        put("ssc", "product")
        put("pgt", "shop_item")
        put("pgn", "shop_item")
        put("itemid", productItems.map { it.id })
        put("cp", buildMap<String, Any?> {
            put("target_element", targetElement.value)
            conversionParameters?.let { put("keywords", it) }
        })
        put("abtest_target", ab_target.toMap())
    }
}
