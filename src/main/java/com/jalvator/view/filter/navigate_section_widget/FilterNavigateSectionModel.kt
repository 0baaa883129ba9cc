/*
 * Text for the navigation widget; both fields default to empty strings.
 */
package com.jalvator.view.filter.navigate_section_widget

data class FilterNavigateSectionModel(
    val titleText: String = "",
    val selectedOption: String = "",
)
