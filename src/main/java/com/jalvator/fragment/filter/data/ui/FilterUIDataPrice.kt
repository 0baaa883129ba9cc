/*
 * Holds price filter state: chosen start and end prices as numbers, their raw input text, and a
 * slider range that defaults to the page constant.
 */
package com.jalvator.fragment.filter.data.ui

import com.jalvator.fragment.filter.FilterPageConstant

data class FilterUIDataPrice(
    val sectionTitle: String = "",
    val selectedStartPrice: Int = 0,
    val selectedEndPrice: Int = 0,
    val selectedStartInputPrice: String = "",
    val selectedEndInputPrice: String = "",
    val selectedRangePoint: ClosedFloatingPointRange<Float> = FilterPageConstant.priceRange
) : FilterUIData(sectionTitle) {
    override val title: String get() = sectionTitle
}
