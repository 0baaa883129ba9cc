/*
 * Converts search filter categories to and from their localized labels and builds the header's
 * filter text and pills, all from ResourceProvider strings. toFilterCategory and getCategoryLabel
 * read the same string resources, so while those strings differ, a label from getCategoryLabel
 * maps back to its own category.
 */
package com.jalvator.view.searchResult

import com.jalvator.R
import com.jalvator.fragment.filter.data.filterresult.FilterResult
import com.jalvator.util.ResourceProvider
import com.jalvator.view.searchResult.SearchResultConstant.SearchResultFilterCategory
import com.jalvator.view.searchResult.header.SearchResultFilterPill
import javax.inject.Inject

class SearchResultUtil @Inject constructor(
    private val resourceProvider: ResourceProvider
) {

    fun toFilterCategory(category: String?): SearchResultFilterCategory =
        when (category) {
            resourceProvider.getFormattedString(R.string.search_header_store) -> SearchResultFilterCategory.STORE
            resourceProvider.getFormattedString(R.string.search_header_product) -> SearchResultFilterCategory.PRODUCT
            else -> SearchResultFilterCategory.ALL_CATEGORIES
        }

    fun getFilterText(filterResult: FilterResult?): String {
        // A null result or a null filter list counts as 0 and yields the plain label. For example,
        // 3 selected filters give the formatted text with 3.
        val filterTextSuffix = filterResult?.selectedFilters?.size ?: 0
        return if (filterTextSuffix > 0)
            resourceProvider.getFormattedString(R.string.search_filter_text, filterTextSuffix)
        else resourceProvider.getFormattedString(R.string.search_header_filter_text)
    }

    /**
     * sortedByDescending is stable, so the selected pill moves to the front and the rest keep
     * their input order. For example, [ALL_CATEGORIES, STORE, PRODUCT] with PRODUCT selected gives
     * [PRODUCT, ALL_CATEGORIES, STORE].
     */
    fun getSearchResultFilterPillList(
        availableCategories: List<SearchResultFilterCategory>,
        selectedCategory: SearchResultFilterCategory
    ): List<SearchResultFilterPill> =
        availableCategories.map { category ->
            SearchResultFilterPill(
                text = getCategoryLabel(category),
                isSelected = (category == selectedCategory),
                category = category
            )
        }.sortedByDescending { it.isSelected }

    fun getCategoryLabel(category: SearchResultFilterCategory): String =
        when (category) {
            SearchResultFilterCategory.ALL_CATEGORIES -> resourceProvider.getFormattedString(R.string.search_header_all_categories)
            SearchResultFilterCategory.STORE -> resourceProvider.getFormattedString(R.string.search_header_store)
            SearchResultFilterCategory.PRODUCT -> resourceProvider.getFormattedString(R.string.search_header_product)
        }

    fun hasSelectedFilters(filterResult: FilterResult?): Boolean =
        filterResult?.selectedFilters?.isNotEmpty() == true
}
