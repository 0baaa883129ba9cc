package com.jalvator.model

/**
 * A search category tile: its label, icon and the id sent when it is tapped.
 */
data class SearchCategory(
    val label: String?,
    val iconResId: Int,
    val categoryId: Int
)
