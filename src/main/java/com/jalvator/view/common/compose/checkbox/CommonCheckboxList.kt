package com.jalvator.view.common.compose.checkbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Displays a generic list of checkboxes using the reusable CommonCheckbox component.
 * @param T Generic type for optional payload data (e.g., store, category, or any custom object)
 * @param modifier Optional [Modifier] to be applied to the layout.
 * @param items The list of checkbox items to display.
 * @param onCheckedChange Callback invoked when a checkbox is clicked.
 */
@Composable
fun <T> CommonCheckboxList(
    modifier: Modifier = Modifier,
    items: List<CommonCheckboxItem<T>>,
    onCheckedChange: (CommonCheckboxItem<T>, Boolean) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A plain Column composes every item at once, with no lazy recycling. All rows share one
        // callback, and its item argument tells which row changed.
        items.forEach { item ->
            CommonCheckbox(
                item = item,
                onCheckedChange = onCheckedChange
            )
        }
    }
}
