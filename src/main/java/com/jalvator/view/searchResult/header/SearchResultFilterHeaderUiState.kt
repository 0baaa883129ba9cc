/*
 * Holds the search result filter header's pills, filter text, applied-filter flag and visibility
 * flag.
 */
package com.jalvator.view.searchResult.header

data class SearchResultFilterHeaderUiState(
    val categoryPillList: List<SearchResultFilterPill>,
    val isAnyFilterApplied: Boolean,
    val filterText: String,
    val isVisible: Boolean
)
