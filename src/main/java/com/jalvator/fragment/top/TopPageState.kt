/*
 * Immutable top page UI state; the defaults mean idle, no error and no tabs.
 */
package com.jalvator.fragment.top

data class TopPageState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val tabs: List<TabInfo> = emptyList(),
)
