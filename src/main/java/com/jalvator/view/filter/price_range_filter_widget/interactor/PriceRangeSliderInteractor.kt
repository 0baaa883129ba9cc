/*
 * Pure transforms that take the previous PriceRangeSliderState and return a copy in which slider
 * position, numeric prices and display texts are kept in step. Slider positions are indices into
 * the snap point list: findSnapIndex maps a price to an index and snapPointAt maps an index back
 * to a price. The interactor keeps no state of its own, so callers pass the snap points on each
 * call and feed the returned state into the next call. Typed text goes through
 * PriceRangeFilterViewHelper for parsing and formatting, and normalizeRange puts a reversed pair
 * back in order.
 */
package com.jalvator.view.filter.price_range_filter_widget.interactor

import com.jalvator.view.filter.price_range_filter_widget.PriceRangeFilterConstantKt.defaultStartIndex
import com.jalvator.view.filter.price_range_filter_widget.domain.PriceRangeSliderState
import com.jalvator.view.filter.price_range_filter_widget.model.PriceRangeThumbModel
import com.jalvator.view.filter.price_range_filter_widget.util.PriceRangeFilterViewHelper
import com.jalvator.view.filter.price_range_filter_widget.view.PriceRangeResult
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Handles the price range slider business logic.
 *
 * This interactor is responsible for:
 * - Managing slider position state
 * - Keeping the start and end prices in order
 * - Coordinating between slider UI and input fields
 * - Handling drag interactions with the slider
 */
class PriceRangeSliderInteractor @Inject constructor() {

    /**
     * Carries only prices and input texts; slider and initial-position fields are left out of the
     * result.
     */
    fun toResult(newValue: PriceRangeSliderState) = PriceRangeResult(
        startPrice = newValue.startPriceValue,
        endPrice = newValue.endPriceValue,
        startPriceText = newValue.startInputPriceText,
        endPriceText = newValue.endInputPriceText
    )

    fun normalizeRange(
        state: PriceRangeSliderState,
        snapPoints: List<Int>
    ): PriceRangeSliderState {

        // A cleared field is left alone so a swap cannot push text into it.
        if (state.startInputPriceText.isEmpty() || state.endInputPriceText.isEmpty()) return state
        // Only start >= end continues past here; equal values also go on and get their slider
        // indices recomputed.
        if (state.startPriceValue < state.endPriceValue) return state

        // Determine min/max prices
        val (minPrice, maxPrice) = if (state.startPriceValue > state.endPriceValue) {
            // E.g. start 800 and end 300 give min 300 and max 800.
            state.endPriceValue to state.startPriceValue
        } else {
            // Reached only when start equals end, so the order is kept.
            state.startPriceValue to state.endPriceValue
        }

        // Determine corresponding input texts
        val (minText, maxText) = if (state.startPriceValue > state.endPriceValue) {
            // Texts are swapped together with values so each field keeps showing its own number.
            state.endInputPriceText to state.startInputPriceText
        } else {
            state.startInputPriceText to state.endInputPriceText
        }

        // Find snap indexes
        val startIndex = snapPoints.findSnapIndex(minPrice)
        // With snap points [0, 100, 200, 500], a min of 150 gives index 1 (150 < 200), and a max
        // of 600 is past the last point, so it gives index 3; the slider becomes 1f..3f.
        val endIndex = snapPoints.findSnapIndex(maxPrice)

        return state.copy(
            sliderPosition = startIndex.toFloat()..endIndex.toFloat(),
            startPriceValue = minPrice,
            startInputPriceText = minText,
            endPriceValue = maxPrice,
            endInputPriceText = maxText
        )
    }

    /**
     * Copies the given values as they are, with no snapping or ordering; the initial points round
     * the slider floats, e.g. 2.6 becomes 3.
     */
    fun applySliderRange(
        prev: PriceRangeSliderState,
        sliderStart: Float,
        sliderEnd: Float,
        initialRangePosition: ClosedFloatingPointRange<Float>,
        startValue: Int,
        endValue: Int,
        inputStartValue: String,
        inputEndValue: String
    ): PriceRangeSliderState {
        return prev.copy(
            sliderPosition = sliderStart..sliderEnd,
            rangePosition = initialRangePosition,
            initialStartPoint = sliderStart.roundToInt(),
            initialEndPoint = sliderEnd.roundToInt(),
            startPriceValue = startValue,
            startInputPriceText = inputStartValue,
            endPriceValue = endValue,
            endInputPriceText = inputEndValue
        )
    }

    fun updateEndPrice(
        prev: PriceRangeSliderState,
        newText: String,
        snapPoints: List<Int>
    ): PriceRangeSliderState {
        // Text longer than defaultStartIndex is rejected by returning the previous state, so the
        // keystroke has no effect.
        if (newText.length > defaultStartIndex) return prev.copy()
        val newEndPrice = with(PriceRangeFilterViewHelper) { newText.parsePrice() }
        // Empty input stays empty instead of showing a formatted number, which also makes
        // normalizeRange skip the state.
        val formattedText = if (newText.isEmpty()) "" else PriceRangeFilterViewHelper.formatPrice(newEndPrice)
        // Gives the index of the last snap point at or below the price; prices below the first
        // point give 0 and prices above the last give lastIndex.
        val index = snapPoints.findSnapIndex(newEndPrice).toFloat()
        // Moves only the end thumb; the start index is kept.
        return prev.copy(
            sliderPosition =  prev.sliderPosition.start..index,
            endPriceValue = newEndPrice,
            endInputPriceText = formattedText
        )
    }

    fun updateSliderPosition(
        prev: PriceRangeSliderState,
        start: Float,
        end: Float,
        snapPoints: List<Int>,
        thumb: PriceRangeThumbModel?,
    ): PriceRangeSliderState {
        // snapPointAt caps the index at lastIndex, so with 10 snap points position 53 reads index
        // 9; with more than 54 points it reads index 53.
        val lowerValue = snapPoints.snapPointAt(0f)
        val upperValue = snapPoints.snapPointAt(53f)

        // These bound texts are rewritten on every drag, not only on setup.
        val formattedLower = PriceRangeFilterViewHelper.formatPrice(lowerValue)
        val formattedUpper = PriceRangeFilterViewHelper.formatPrice(upperValue)

        // Thumb floats are rounded to the nearest index, e.g. 2.4 reads snap point 2.
        val snappedStart = snapPoints.snapPointAt(start)
        val snappedEnd = snapPoints.snapPointAt(end)

        // A null thumb, or any value other than START_THUMB, is handled as the end thumb.
        val isStartThumb = thumb == PriceRangeThumbModel.START_THUMB

        // The slider keeps the raw floats while the prices come from snapped points, so position
        // and price can differ by up to half a step.
        return prev.copy(
            sliderPosition = start..end,
            startPriceValue = if (isStartThumb) snappedStart else prev.startPriceValue,
            initialStartPriceText = formattedLower,
            startInputPriceText = if (isStartThumb) {
                PriceRangeFilterViewHelper.formatPrice(snappedStart)
            } else {
                prev.startInputPriceText
            },
            endPriceValue = if (!isStartThumb) snappedEnd else prev.endPriceValue,
            initialEndPriceText = formattedUpper,
            endInputPriceText = if (!isStartThumb) {
                PriceRangeFilterViewHelper.formatPrice(snappedEnd)
            } else {
                prev.endInputPriceText
            }
        )
    }

    /**
     * Same as updateEndPrice, but for the start side.
     */
    fun updateStartPrice(
        prev: PriceRangeSliderState,
        newText: String,
        snapPoints: List<Int>
    ): PriceRangeSliderState {
        if (newText.length > defaultStartIndex) return prev.copy()
        val newStartPrice = with(PriceRangeFilterViewHelper) { newText.parsePrice() }
        val formattedText = if (newText.isEmpty()) "" else PriceRangeFilterViewHelper.formatPrice(newStartPrice)
        val index = snapPoints.findSnapIndex(newStartPrice).toFloat()
        // Moves only the start thumb; the end index is kept.
        return prev.copy(
            sliderPosition =  index..prev.sliderPosition.endInclusive,
            startPriceValue = newStartPrice,
            startInputPriceText = formattedText
        )
    }
}
