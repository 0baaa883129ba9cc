/*
 * Lists the actions a price range slider accepts. An action can ask for the current result, set
 * the starting positions and values, move the slider, or replace the start or end price text. Each
 * action carries only its own data, so any shared state has to live in whatever processes them.
 */
package com.jalvator.view.filter.price_range_filter_widget.domain

import com.jalvator.view.filter.price_range_filter_widget.model.PriceRangeThumbModel

sealed class PriceRangeSliderIntent {
    data object RequestPriceRangeSliderResult: PriceRangeSliderIntent()
    /**
     * Carries both the thumb positions and the range, plus whole-number snap points and the
     * starting values as both numbers and input text.
     */
    data class SetInitialSliderPosition(
        val initialPosition: ClosedFloatingPointRange<Float>,
        val initialRangePosition: ClosedFloatingPointRange<Float>,
        val snapPoints: List<Int>,
        val initialStartValue: Int,
        val initialEndValue: Int,
        val initialStartInputValue: String,
        val initialEndInputValue: String,
    ): PriceRangeSliderIntent()
    /**
     * `activeThumb` is null when no particular thumb is named for the move.
     */
    data class UpdateSliderPosition(
        val newPosition: ClosedFloatingPointRange<Float>,
        val activeThumb: PriceRangeThumbModel?
    ): PriceRangeSliderIntent()
    data class UpdateInputStartPriceText(
        val newText: String
    ): PriceRangeSliderIntent()
    data class UpdateInputEndPriceText(
        val newText: String
    ): PriceRangeSliderIntent()
}
