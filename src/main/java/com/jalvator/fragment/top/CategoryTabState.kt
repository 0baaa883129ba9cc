/*
 * Holds one category tab's loading flag, error text, listed items and tab id.
 */
package com.jalvator.fragment.top

data class CategoryTabState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val items: List<CategoryTabItem> = emptyList(),
    val tabId: String? = null
)
