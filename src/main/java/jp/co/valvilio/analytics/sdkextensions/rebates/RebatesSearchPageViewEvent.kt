package jp.co.valvilio.analytics.sdkextensions.rebates

/**
 * Rebates search results page view (with items list) tracking event.
 *
 * @property searchQuery (Required) the query searched for
 * @property productItems (Required) items shown on the page
 * @property filterCondition (Required) how the filters are combined
 * @property searchparams (Required) paging, sorting and filters of the search, sent as "cp"
 * @property ab_target (Required) a/b test target
 * @property category (Optional) selected category
 */
data class RebatesSearchPageViewEvent(
    val searchQuery: SearchQuery,
    val productItems: List<ProductItem>,
    val filterCondition: FilterCondition,
    val searchparams: CustomParameters,
    val ab_target: ABTestTarget,
    val category: String? = null
) {

    data class SearchQuery(val value: String)

    data class ProductItem(val productId: String, val price: Double)

    enum class FilterCondition(val value: String) {
        AND("and")
    }

    data class CustomParameters(
        val pageSize: Int,
        val maxPage: Int,
        val sortOrder: SortOrder,
        val pageNumber: Int,
        val searchFilter: SearchFilter,
        val enterKeyword: String?,
        val priceMax: Int? = null,
        val priceMin: Int? = null,
        val conditionFilter: ConditionFilter? = null,
        val officialStoreId: List<Int>? = null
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

        enum class ConditionFilter(val value: String) {
            NEW("new"),
            USED("used"),
            REFURBISHED("refurbished")
        }

        /** Unset (null) values are left out. */
        fun toMap(): Map<String, Any?> = buildMap {
            put("page_size", pageSize)
            put("max_page", maxPage)
            put("sort_order", sortOrder.value)
            put("page_number", pageNumber)
            put("search_filter", searchFilter.value)
            enterKeyword?.let { put("enter_keyword", it) }
            priceMax?.let { put("price_max", it) }
            priceMin?.let { put("price_min", it) }
            conditionFilter?.let { put("condition_filter", it.value) }
            officialStoreId?.let { put("official_store_id", it) }
        }
    }

    /**
     * Item ids go to "sresv" and their prices to "price", in item order.
     */
    fun toMap(): Map<String, Any?> = buildMap {
        put("ssc", "search")
        put("pgt", "search")
        put("pgn", "search")
        put("sq", searchQuery.value)
        put("sresv", productItems.map { it.productId })
        put("price", productItems.map { it.price })
        put("cp", searchparams.toMap().toMutableMap().apply {
            put("filter_condition", filterCondition.value)
            category?.let { put("category", it) }
        })
        put("abtest_target", ab_target.toMap())
    }
}
