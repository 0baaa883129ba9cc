/*
 * Renders a start and an end price input side by side, separated by a tilde. Each input accepts
 * digits only and reports every accepted edit to the caller as a string. Each input shows its own
 * remembered TextFieldValue. The caller's text is copied into it only when the shared
 * PriceRangeSliderState instance changes. Every edit goes through one filter: over-long input is
 * dropped, non-digits are stripped and runs of zeros collapse to "0". Only after that is local
 * state updated and the callback fired, and an empty field shows a 円 placeholder behind the text.
 */
package com.jalvator.view.filter.price_range_filter_widget.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.theme.LocalRebatesColors
import com.jalvator.view.common.compose.theme.LocalRebatesSpacing
import com.jalvator.view.common.compose.theme.LocalRebatesTypography
import com.jalvator.view.filter.price_range_filter_widget.PriceRangeFilterConstantKt.defaultEndIndex
import com.jalvator.view.filter.price_range_filter_widget.domain.PriceRangeSliderState

/**
 * Both fields get the same slider state, so a new state instance re-syncs both of them. Each field
 * has its own text and callback, and both use the price color for their border.
 */
@Composable
internal fun PriceRangeSliderTextField(
    priceRangeSliderState: PriceRangeSliderState,
    startPriceText: String,
    endPriceText: String,
    onStartPriceChange: (String) -> Unit,
    onEndPriceChange: (String) -> Unit,
) {
    val priceColor = LocalRebatesColors.current.priceText
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A weight of 1f on both fields makes them split the row width left over after the
        // separator equally.
        PriceInputTextField(
            modifier = Modifier.weight(1f),
            color = priceColor,
            text = startPriceText,
            state = priceRangeSliderState,
            onValueChange = onStartPriceChange
        )
        RebatesTextWithLines(
            text = "~",
            modifier = Modifier.padding(horizontal = 8.dp),
            color = LocalRebatesColors.current.secondaryText,
            fontSize = LocalRebatesTypography.current.separatorFontSize
        )
        PriceInputTextField(
            modifier = Modifier.weight(1f),
            color = priceColor,
            text = endPriceText,
            state = priceRangeSliderState,
            onValueChange = onEndPriceChange
        )
    }
}

/**
 * Because remember has no key, the text parameter seeds the field only at first composition. Later
 * changes to text reach the field only through the effect below, which runs when state changes.
 */
@Composable
private fun PriceInputTextField(
    modifier: Modifier = Modifier,
    color: Color,
    text: String,
    state: PriceRangeSliderState,
    onValueChange: (String) -> Unit
) {
    // The initial cursor sits after the last character, so a seed of "1500" starts with the
    // selection at 4.
    val fieldState = remember {
        mutableStateOf(TextFieldValue(text = text, selection = TextRange(text.length)))
    }
    // Re-sync the field with the given text whenever the slider state changes
    LaunchedEffect(state) {
        // The field is only replaced when the caller's text differs from what it shows, so the
        // user's edits and cursor are not overwritten when a keystroke produces a new state.
        if (fieldState.value.text != text) {
            fieldState.value = TextFieldValue(text = text, selection = TextRange(text.length))
        }
    }
    // The selection handles use the primary color, and the selection highlight uses that color at
    // 30% alpha. Both apply only inside this field.
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(
            handleColor = LocalRebatesColors.current.primary,
            backgroundColor = LocalRebatesColors.current.primary.copy(alpha = 0.3f)
        )
    ) {
        // The caller's modifier, which carries the row weight, is applied to this bordered surface
        // rather than to the inner text field.
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(4.dp),
            color = Color.Transparent,
            border = BorderStroke(1.dp, color)
        ) {
            // The displayed text is cut to defaultEndIndex characters. onValueChange ignores any
            // edit longer than that, so an over-long keystroke or paste leaves the previous value
            // in place.
            BasicTextField(
                value = fieldState.value.copy(
                    text = fieldState.value.text.take(defaultEndIndex),
                ),
                onValueChange = {
                    if (it.text.length <= defaultEndIndex) {
                        // Keep digits only; move the cursor to the end when digits were appended at the end
                        val hasNumbersAdded = it.text.filter { char -> char.isDigit() }
                        // The cursor moves to the end only when the filtered text grew and the
                        // cursor sat at the old end. For example, with "12" and the cursor at 2,
                        // pasting "4a" gives "124" with the cursor at 3. In every other case the
                        // incoming selection is kept.
                        var text = if (hasNumbersAdded.length >
                            fieldState.value.text.length
                            &&
                            fieldState.value.selection.end == fieldState.value.text.length
                        )
                            it.copy(
                                text = hasNumbersAdded,
                                selection = TextRange(hasNumbersAdded.length)
                            )
                        else
                            it.copy(text = hasNumbersAdded)
                        // Collapse input made only of zeros to a single "0"
                        if (text.text.length > 1 && text.text.all { it == '0' }) {
                            // "000" becomes "0" with the cursor at 1. A lone "0", or a value such
                            // as "05", is left unchanged.
                            text = text.copy(text = "0", selection = TextRange(1))
                        }
                        // Local state is written before the callback, so the field shows the
                        // cleaned text even if the caller's state stays the same. The callback
                        // receives an empty string when every digit is deleted.
                        fieldState.value = text
                        onValueChange(text.text)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = LocalTextStyle.current.copy(
                    color = LocalRebatesColors.current.inputText,
                    fontSize = LocalRebatesTypography.current.textFieldFontSize
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                ),
                maxLines = 1,
                cursorBrush = Brush.verticalGradient(
                    listOf(LocalRebatesColors.current.primary,
                        LocalRebatesColors.current.primary)),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier.padding(
                            horizontal = LocalRebatesSpacing.current.horizontal,
                            vertical = LocalRebatesSpacing.current.vertical
                        ),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // The check reads local field state, not the caller's text, so the
                        // placeholder follows what the user typed. It is drawn before
                        // innerTextField, so the text and cursor render on top of it.
                        if (fieldState.value.text.isEmpty()) {
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                PricePlaceHolder()
                            }
                        }
                        innerTextField()
                    }
                }
            )
        }
    }
}


@Composable
private fun PricePlaceHolder() {
    // Uses the theme's general text color, not the input text color.
    Text("円", color = LocalRebatesColors.current.text)
}
