package jp.co.valvilio.analytics.sdkextensions.rebates

/**
 * Click on a rebates search result.
 *
 * @property searchQuery (Required) the query searched for
 * @property targetElement (Required) what was clicked
 * @property clickedItem (Required) the clicked items
 * @property filterCondition (Required) how the filters are combined
 * @property searchparams (Required) paging, sorting and position of the click, sent as "cp"
 * @property ab_target (Required) a/b test target
 */
data class RebatesSearchResultsClickEvent(
    val searchQuery: SearchQuery,
    val targetElement: TargetElement,
    val clickedItem: List<ProductItem>,
    val filterCondition: FilterCondition,
    val searchparams: CustomParameters,
    val ab_target: ABTestTarget
) {

    data class SearchQuery(val value: String)

    data class ProductItem(val productId: String, val price: Double)

    enum class FilterCondition(val value: String) {
        AND("and")
    }

    enum class TargetElement(val value: String) {
        PRODUCT("product"),
        CTA_BUTTON("cta_button"),
        STORE_LOGO("store_logo")
    }

    data class CustomParameters(
        val pageSize: Int,
        val maxPage: Int,
        val sortOrder: SortOrder,
        val pageNumber: Int,
        val searchFilter: SearchFilter,
        val enterKeyword: String?,
        val inputOptions: List<String>,
        val clickedItemIndexinTwelve: Int,
        val clickedItemposition: Int,
        val nextPageUrl: String?
    ) {

        enum class SortOrder(val value: String) {
            STANDARD_ORDER("standard"),
            LOWEST_PRICE_FIRST("price_asc"),
            HIGHEST_TO_LOWEST_PRICE("price_desc")
        }

        enum class SearchFilter(val value: String) {
            APPLIED("applied"),
            NOT_APPLIED("not_applied")
        }

        /** A null keyword and an unset (null or empty) next page URL are left out. */
        fun toMap(): Map<String, Any?> = buildMap {
            put("page_size", pageSize)
            put("max_page", maxPage)
            put("sort_order", sortOrder.value)
            put("page_number", pageNumber)
            put("search_filter", searchFilter.value)
            enterKeyword?.let { put("enter_keyword", it) }
            put("input_options", inputOptions)
            put("clicked_item_index", clickedItemIndexinTwelve)
            put("clicked_item_position", clickedItemposition)
            nextPageUrl?.takeIf { it.isNotEmpty() }?.let { put("next_page_url", it) }
        }
    }

    /**
     * Item ids go to "itemid" and their prices to "price", in item order.
     */
    fun toMap(): Map<String, Any?> = buildMap {
        put("ssc", "search")
        put("pgt", "search")
        put("pgn", "search")
        put("sq", searchQuery.value)
        put("itemid", clickedItem.map { it.productId })
        put("price", clickedItem.map { it.price })
        put("cp", searchparams.toMap().toMutableMap().apply {
            put("target_element", targetElement.value)
            put("filter_condition", filterCondition.value)
        })
        put("abtest_target", ab_target.toMap())
    }
}
