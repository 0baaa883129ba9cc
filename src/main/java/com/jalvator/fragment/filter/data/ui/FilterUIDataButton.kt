/*
 * Button label and enabled state. By default the text is empty and the button is enabled.
 */
package com.jalvator.fragment.filter.data.ui

data class FilterUIDataButton(
    val text: String = "",
    val isEnabled: Boolean = true
)
