/*
 * Draws one radio option from a CommonRadioButtonItem and reports taps through onSelectedChange.
 * The caller owns the selection state. This code never changes isSelected itself, so the button
 * only changes when the caller supplies a new item.
 */
package com.jalvator.view.common.compose.radio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.theme.LocalRebatesColors
import com.jalvator.view.common.compose.theme.LocalRebatesTextColors

@Composable
fun <T> CommonRadio(
    item: CommonRadioButtonItem<T>,
    onSelectedChange: (CommonRadioButtonItem<T>) -> Unit
) {
    // Full-width click target, so tapping the label or the empty space reports the item just as
    // the button does.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelectedChange(item) }
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both this onClick and the outer row's clickable pass the same item to
            // onSelectedChange.
            RadioButton(
                selected = item.isSelected,
                onClick = { onSelectedChange(item) },
                enabled = item.enabled,
                colors = RadioButtonDefaults.colors().copy(
                    selectedColor = LocalRebatesColors.current.selectedControl,
                    unselectedColor = LocalRebatesColors.current.unselectedControl
                )
            )

            RebatesTextWithLines(
                modifier = Modifier.align(
                    Alignment.CenterVertically
                ),
                text = item.title,
                textColor = LocalRebatesTextColors.current.bodyText
            )
        }
    }
}
