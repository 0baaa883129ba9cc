/*
 * Draws a two-thumb price slider with invisible thumbs, a custom track over a gray background bar,
 * and fixed end labels below it. It reports each range change together with the thumb the user is
 * touching. Each thumb has its own interaction source, and a collector on each one writes the
 * shared thumbModel state. The slider's onValueChange reads that state and forwards the new range
 * only while a thumb is set. The slider is controlled: it moves only when the caller passes the
 * updated range back in as sliderPosition.
 */
package com.jalvator.view.filter.price_range_filter_widget.view

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.theme.LocalRebatesColors
import com.jalvator.view.common.compose.theme.LocalRebatesDimens
import com.jalvator.view.common.compose.theme.LocalRebatesSpacing
import com.jalvator.view.common.compose.theme.LocalRebatesTypography
import com.jalvator.view.common.compose.theme.RebatesComposeColors as RebatesColor
import com.jalvator.view.common.compose.theme.RebatesTheme
import com.jalvator.view.filter.price_range_filter_widget.model.PriceRangeThumbModel
import kotlin.ranges.ClosedFloatingPointRange

/**
 * sliderPosition must lie within valueRange. With the default steps of 0 the slider is continuous.
 * onValueChangeFinished is passed straight to the slider's finish callback, so the caller can act
 * once after a gesture ends.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PriceRangeFilter(
    sliderPosition: ClosedFloatingPointRange<Float>,
    valueRange: ClosedFloatingPointRange<Float>,
    steps: Int = 0,
    onSliderPositionChange: (ClosedFloatingPointRange<Float>, PriceRangeThumbModel) -> Unit,
    onValueChangeFinished: () -> Unit = {},
) {
    // Track colors are resolved from the surrounding colors, before RebatesTheme is applied.
    val sliderColors = SliderDefaults.colors().copy(
        activeTrackColor = LocalRebatesColors.current.accentBlue,
        inactiveTrackColor = LocalRebatesColors.current.lightGray,
    )

    RebatesTheme {
        // These values come from inside RebatesTheme, unlike sliderColors, which was resolved
        // outside it.
        val colors = LocalRebatesColors.current
        val dimens = LocalRebatesDimens.current

        // remember keeps the same source across recompositions. The LaunchedEffect(Unit)
        // collectors start once and would stay attached to the first instance if a new source were
        // created on each recomposition.
        val startThumbInteractionSource = remember { MutableInteractionSource() }
        val endThumbInteractionSource = remember { MutableInteractionSource() }

        // Shared by both collectors and read in onValueChange. Null means no thumb is known to be
        // active, and slider changes are dropped while it is null.
        var thumbModel by remember { mutableStateOf<PriceRangeThumbModel?>(null) }

        /**
         * Observe interaction source of [startThumbInteractionSource] and identify that user is interacting with start thumb.
         */
        LaunchedEffect(Unit) {
            startThumbInteractionSource.interactions.collect { interaction: Interaction ->
                if (interaction is DragInteraction.Start || interaction is PressInteraction.Press) {
                    // A press sets the thumb before any drag starts, so the first value change of
                    // a drag already has a thumb to report. Only a drag stop or cancel clears it,
                    // so a press that ends without a drag leaves it set.
                    thumbModel = PriceRangeThumbModel.START_THUMB
                }

                if ((interaction is DragInteraction.Stop || interaction is DragInteraction.Cancel)) {
                    // The value is cleared only if this thumb still owns it. A late stop from the
                    // start thumb therefore cannot wipe the end thumb's selection after the end
                    // thumb has taken over.
                    if (thumbModel == PriceRangeThumbModel.START_THUMB) {
                        thumbModel = null
                    }
                }
            }
        }

        /**
         * Observe interaction source of [endThumbInteractionSource] and identify that user is interacting with end thumb.
         */
        LaunchedEffect(Unit) {
            endThumbInteractionSource.interactions.collect { interaction: Interaction ->
                if (interaction is DragInteraction.Start || interaction is PressInteraction.Press) {
                    thumbModel = PriceRangeThumbModel.END_THUMB
                }

                if ((interaction is DragInteraction.Stop || interaction is DragInteraction.Cancel)) {
                    // Same ownership check as for the start thumb, so ending one thumb's drag
                    // never clears the other's.
                    if (thumbModel == PriceRangeThumbModel.END_THUMB) {
                        thumbModel = null
                    }
                }
            }
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column {
                // Children are stacked in order, so the centered gray bar is drawn first and the
                // slider track is painted on top of it.
                Box(
                    modifier = Modifier
                        .height(dimens.sliderContainerHeight),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Box(
                        modifier = Modifier
                            .width(dimens.sliderBackgroundWidth)
                            .height(dimens.sliderBackgroundHeight)
                            .background(color = colors.lightGray)
                            .align(Alignment.Center),
                    )
                    // The value always comes from sliderPosition. For example, if thumbModel is
                    // END_THUMB and the user drags to 0f..0.6f, the caller receives (0f..0.6f,
                    // END_THUMB). If thumbModel is null, the callback is skipped and the slider
                    // stays where it was. Both thumbs are empty composables, so only the track is
                    // visible.
                    RangeSlider(
                        value = sliderPosition,
                        onValueChange = { newValues: ClosedFloatingPointRange<Float> ->
                            thumbModel?.let { nonnVal ->
                                onSliderPositionChange.invoke(newValues, nonnVal)
                            }
                        },
                        steps = steps,
                        valueRange = valueRange,
                        onValueChangeFinished = { onValueChangeFinished() },
                        startInteractionSource = startThumbInteractionSource,
                        endInteractionSource = endThumbInteractionSource,
                        startThumb = {},
                        endThumb = {},
                        track = {
                            SliderDefaults.Track(
                                rangeSliderState = it,
                                modifier = Modifier.height(LocalRebatesDimens.current.sliderTrackHeight),
                                enabled = true,
                                colors = sliderColors,
                                drawStopIndicator = {},
                                drawTick = { _, _ -> },
                                thumbTrackGapSize = 0.dp,
                            )
                        },
                    )
                }
                // Both labels are fixed strings and do not follow valueRange or sliderPosition.
                // The first label's weight of 1f takes up the spare width, which pushes the second
                // label to the right edge.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    val tinyBold = LocalRebatesTypography.current.tinyFontSize
                    RebatesTextWithLines(
                        text = "0円",
                        modifier = Modifier
                            .padding(
                                top = LocalRebatesSpacing.current.small,
                            )
                            .weight(1f),
                        color = LocalRebatesColors.current.slateGray,
                        fontSize = tinyBold,
                    )
                    // Same font size as the first label. The color here is read directly from
                    // RebatesColor rather than from LocalRebatesColors.
                    val tinyBold1 = LocalRebatesTypography.current.tinyFontSize
                    RebatesTextWithLines(
                        text = "300,000円+",
                        modifier = Modifier
                            .padding(
                                top = LocalRebatesSpacing.current.small,
                            )
                            .align(Alignment.Bottom),
                        color = RebatesColor.slateGray,
                        fontSize = tinyBold1,
                    )
                }
            }
        }
    }
}
