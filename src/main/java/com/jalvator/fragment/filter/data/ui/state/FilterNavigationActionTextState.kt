/*
 * Describes a clickable navigation text: its label, click callback and enabled flag.
 */
package com.jalvator.fragment.filter.data.ui.state

data class FilterNavigationActionTextState(
    val text: String,
    val onClick: () -> Unit,
    val isEnabled: Boolean
)
