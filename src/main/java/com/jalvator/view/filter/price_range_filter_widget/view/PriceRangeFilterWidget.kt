/*
 * Renders a price range filter made of a title, a range slider and two price text fields, all
 * drawn from the view model's state flow. The widget's initial values reach the view model as a
 * SetInitialSliderPosition intent. Slider drags and text edits go back to the view model as
 * intents. When a drag ends, the widget requests a result, which arrives on the view model's
 * results flow and is passed to onPriceCommit.
 */
package com.jalvator.view.filter.price_range_filter_widget.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.hilt.navigation.compose.hiltViewModel
import com.jalvator.view.common.compose.theme.LocalRebatesSpacing
import com.jalvator.view.common.compose.theme.RebatesTheme
import com.jalvator.view.filter.price_range_filter_widget.PriceRangeFilterConstantKt.defaultSliderRange
import com.jalvator.view.filter.price_range_filter_widget.PriceRangeFilterConstantKt.maxPrice
import com.jalvator.view.filter.price_range_filter_widget.PriceRangeFilterConstantKt.minPrice
import com.jalvator.view.filter.price_range_filter_widget.PriceRangeFilterConstantKt.priceSteps
import com.jalvator.view.filter.price_range_filter_widget.PriceRangeFilterConstantKt.sliderRange
import com.jalvator.view.filter.price_range_filter_widget.domain.PriceRangeSliderIntent
import com.jalvator.view.filter.price_range_filter_widget.domain.PriceRangeSliderViewModel
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

/**
 * The body runs inside RebatesTheme, so LocalRebatesSpacing is read within that theme. The
 * sliderPosition parameter is rounded with roundToInt and used as the slider's step count, so the
 * default 54f gives 54 steps. initialTopValue and initialBottomValue become the view model's start
 * and end values.
 */
@Composable
fun PriceRangeSliderWidget(
    modifier: Modifier = Modifier,
    title: String = "",
    sliderViewModel: PriceRangeSliderViewModel = hiltViewModel(),
    initialSliderPosition: ClosedFloatingPointRange<Float> = defaultSliderRange,
    initialSliderRange: ClosedFloatingPointRange<Float> = sliderRange,
    sliderPosition: Float = 54f,
    initialTopValue: Int = minPrice,
    initialBottomValue: Int = maxPrice,
    initialTopValueText: String = "",
    initialBottomValueText: String = "",
    snapPoints: List<Int> = priceSteps,
    onRangeChanged: (ClosedFloatingPointRange<Float>) -> Unit = {},
    onPriceCommit: (PriceRangeResult) -> Unit = {},
) = RebatesTheme {

    // The effect re-runs only when the initial position or either initial text changes. A new
    // initialSliderRange, snapPoints, initialTopValue or initialBottomValue on its own does not
    // send the intent again.
    LaunchedEffect(key1 = initialSliderPosition, key2 = initialTopValueText, key3 = initialBottomValueText) {
        sliderViewModel.processIntent(intent = PriceRangeSliderIntent.SetInitialSliderPosition(
            initialPosition = initialSliderPosition,
            initialRangePosition = initialSliderRange,
            snapPoints = snapPoints,
            initialStartValue = initialTopValue,
            initialEndValue = initialBottomValue,
            initialStartInputValue = initialTopValueText,
            initialEndInputValue = initialBottomValueText
        ) )
    }

    // Each new state from the view model triggers recomposition, so the slider and the fields
    // below show the state's values, not the parameters.
    val uiState by sliderViewModel.state.collectAsState()
    val startInputPrice = remember { mutableStateOf(value = uiState.initialStartPriceText) }
    val endInputPrice = remember { mutableStateOf(value = uiState.initialEndPriceText) }

    val rangeSliderRangeFilterWidthState = remember {
        mutableStateOf(value = 1.0f)
    }

    // With a Unit key, collection starts once on first composition and is cancelled when the
    // widget leaves composition. The onPriceCommit captured in that first composition is the one
    // called for every result.
    LaunchedEffect(key1 = Unit) {
        sliderViewModel.results.collect {
            onPriceCommit(it)
        }
    }

    // Screen padding comes from the theme spacing. Each layout pass stores the measured width in
    // pixels.
    val parentModifier = modifier
        .padding(horizontal = LocalRebatesSpacing.current.screenPadding)
        .onGloballyPositioned { coordinates ->
        rangeSliderRangeFilterWidthState.value =  coordinates.size.width.toFloat()
    }

    Column(
        modifier = parentModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )   {
        PriceRangeFilterTitle(label = title)
        Spacer(modifier = Modifier.height(LocalRebatesSpacing.current.largeSpacing))
        // The value range comes straight from initialSliderRange, while the thumbs follow the
        // state. A drag sends the new range and active thumb to the view model before
        // onRangeChanged gets the same range. Releasing the thumb asks for the result collected
        // above.
        PriceRangeFilter(
            sliderPosition = uiState.sliderPosition,
            valueRange = initialSliderRange,
            steps = sliderPosition.roundToInt(),
            onSliderPositionChange = { newRange, currentActiveThumb ->
                sliderViewModel.processIntent(intent = PriceRangeSliderIntent.UpdateSliderPosition(
                    newPosition = newRange,
                    activeThumb = currentActiveThumb
                ))
                onRangeChanged(newRange)
            },
            onValueChangeFinished = {
                sliderViewModel.processIntent(intent = PriceRangeSliderIntent.RequestPriceRangeSliderResult)
            }
        )
        Spacer(modifier = Modifier.height(LocalRebatesSpacing.current.smallSpacing))
        // The fields display the input texts held in state, and each edit is sent as an intent.
        // What the fields then show is whatever text the view model puts back into state.
        PriceRangeSliderTextField(
            priceRangeSliderState = uiState,
            startPriceText = uiState.startInputPriceText,
            endPriceText = uiState.endInputPriceText,
            onStartPriceChange = {
                sliderViewModel.processIntent(
                    intent = PriceRangeSliderIntent.UpdateInputStartPriceText(
                        newText = it
                    )
                )
            },
            onEndPriceChange = {
                sliderViewModel.processIntent(
                    intent = PriceRangeSliderIntent.UpdateInputEndPriceText(
                        newText = it
                    )
                )
            },
        )
    }
}
