/*
 * One category row with a title, a count that can be null, and a selection flag.
 */
package com.jalvator.fragment.filter.data.ui

data class FilterUIDataCategoryItem(
    val categoryTitle: String,
    val categoryItemCount: Long?,
    val isSelected: Boolean
)
