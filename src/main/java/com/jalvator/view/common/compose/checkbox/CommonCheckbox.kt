/*
 * Draws one checkbox row whose checked and enabled state comes entirely from the given item, so
 * nothing is remembered between recompositions. A tap on the row or on the box only reports the
 * requested new value through the callback. The check mark changes only when the caller passes
 * back an item with the updated isChecked.
 */
package com.jalvator.view.common.compose.checkbox

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.theme.rebatesColors
import com.jalvator.view.common.compose.theme.rebatesDimens
import com.jalvator.view.common.compose.theme.rebatesTypography

/**
 * Reusable, stateless checkbox component.
 * Shows a checkbox with a title and handles click for the entire row.
 * @param T Generic type for optional payload data (e.g., store, category, or any custom object)
 * @param item The checkbox item to display
 * @param onCheckedChange Callback when checkbox is toggled
 * @param modifier Optional modifier for the checkbox
 */
@Composable
fun <T> CommonCheckbox(
    item: CommonCheckboxItem<T>,
    onCheckedChange: (CommonCheckboxItem<T>, Boolean) -> Unit = { _, _ -> },
    modifier: Modifier = Modifier
) {
    // The whole row is tappable and sends the negated current value, so an unchecked item reports
    // true. When item.enabled is false, row taps are ignored.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                enabled = item.enabled,
                onClick = {
                    onCheckedChange(item, !item.isChecked)
                }
            ),
        horizontalArrangement = Arrangement.spacedBy(0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The inner row applies the theme padding. Top alignment keeps the box at the top when the
        // title wraps to several lines.
        Row(
            modifier = Modifier.padding(all = rebatesDimens().padding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Unspecified removes Material's minimum touch-target padding around the box. The
            // clickable outer row still gives a large tap area.
            CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
                // A tap on the box itself reports the checkbox's own new value. Only the checked
                // colours and the unchecked border are taken from the theme.
                Checkbox(
                    checked = item.isChecked,
                    onCheckedChange = { isChecked ->
                        onCheckedChange(item, isChecked)
                    },
                    enabled = item.enabled,
                    colors = CheckboxDefaults.colors().copy(
                        checkedBorderColor = rebatesColors().primary,
                        checkedBoxColor = rebatesColors().primary,
                        uncheckedBorderColor = rebatesColors().border
                    )
                )
            }
            // Leaves a gap of the theme's spacer size between box and title.
            Spacer(modifier = Modifier.size(rebatesDimens().spacer))
            // The title re-centres itself vertically, overriding the inner row's Top alignment.
            RebatesTextWithLines(
                text = item.title, modifier = Modifier.align(Alignment.CenterVertically),
                color = rebatesTypography().color
            )
        }
    }
}
