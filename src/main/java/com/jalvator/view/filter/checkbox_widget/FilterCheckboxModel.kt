/*
 * Immutable input for the checkbox filter widget, with empty defaults for every field.
 */
package com.jalvator.view.filter.checkbox_widget

import com.jalvator.view.common.compose.checkbox.CommonCheckboxItem

data class FilterCheckboxModel<T>(
    val titleText: String = "",
    val seeMoreText: String  = "",
    val items: List<CommonCheckboxItem<T>> = emptyList(),
)
