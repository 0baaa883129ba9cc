package com.jalvator.model

import com.jalvator.R

/**
 * Header row of a search result section: the section title, the result count text, the search
 * type (0 all categories, 1 stores, 2 products), the chosen sort and whether sorting is hidden.
 * View type 25.
 */
class MultiListSearchResultHeaderModel(
    val headerText: String?,
    val resultText: String?,
    val searchType: Int,
    val selectedSortPosition: Int,
    val isSortingHidden: Boolean
) : MultiListModel() {

    override fun getLayoutResourceId(): Int = R.layout.multi_list_search_result_header

    override fun getType(): Int = 25
}
