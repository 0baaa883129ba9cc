/*
 * Shows the filter title as medium-weight RebatesTextWithLines in the theme's title colour, and
 * emits nothing at all when the label is empty.
 */
package com.jalvator.view.filter.price_range_filter_widget.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.theme.RebatesTheme

@Composable
@Suppress("FunctionNaming", "ModifierMissing")
fun PriceRangeFilterTitle(label: String) {
    if (label.isNotEmpty()) {
        val textColor = RebatesTheme.colors.title
        RebatesTextWithLines(label, weight = FontWeight.Medium, color = textColor)
    }
}
