/*
 * Holds one category pill's label, selection state and the category it represents.
 */
package com.jalvator.view.searchResult.header

import com.jalvator.view.searchResult.SearchResultConstant.SearchResultFilterCategory

data class SearchResultFilterPill(
    val text: String,
    val isSelected: Boolean,
    val category: SearchResultFilterCategory
)
