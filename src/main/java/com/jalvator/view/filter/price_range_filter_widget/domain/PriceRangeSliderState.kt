/*
 * Holds one unchangeable snapshot of the slider's positions, prices and text fields. A change is
 * made by copying it with new values, and every default comes from the shared filter constants.
 */
package com.jalvator.view.filter.price_range_filter_widget.domain

import com.jalvator.view.filter.price_range_filter_widget.PriceRangeFilterConstantKt.defaultSliderRange
import com.jalvator.view.filter.price_range_filter_widget.PriceRangeFilterConstantKt.maxPrice
import com.jalvator.view.filter.price_range_filter_widget.PriceRangeFilterConstantKt.minPrice
import com.jalvator.view.filter.price_range_filter_widget.PriceRangeFilterConstantKt.sliderRange

data class PriceRangeSliderState(
    val sliderPosition: ClosedFloatingPointRange<Float> = defaultSliderRange,
    val rangePosition: ClosedFloatingPointRange<Float> = sliderRange,
    val initialStartPoint: Int = 0,
    val initialEndPoint: Int = 53,
    val startPriceValue: Int = minPrice,
    val initialStartPriceText: String = String.format("%,d円", minPrice),
    val startInputPriceText: String = "",
    val endPriceValue: Int = maxPrice,
    val initialEndPriceText: String = String.format("%,d円", maxPrice),
    val endInputPriceText: String = ""
)
