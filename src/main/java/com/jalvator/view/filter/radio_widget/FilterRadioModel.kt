package com.jalvator.view.filter.radio_widget

import com.jalvator.view.common.compose.radio.CommonRadioButtonItem

/**
 * Data model for the filter radio widget.
 *
 * @param T The type of the value associated with each radio button.
 * @property titleText The title displayed above the radio button group.
 * @property items The list of radio button items to display.
 */
data class FilterRadioModel<T>(
    val titleText: String = "",
    val items: List<CommonRadioButtonItem<T>> = emptyList()
)
