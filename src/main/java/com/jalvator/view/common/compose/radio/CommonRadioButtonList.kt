/*
 * Stacks one CommonRadio per item in a column and gives every row the same callback, so the caller
 * decides which item becomes selected.
 */
package com.jalvator.view.common.compose.radio

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun <T> CommonRadioButtonList(
    items: List<CommonRadioButtonItem<T>>,
    onSelectedChange: (CommonRadioButtonItem<T>) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        items.forEach { item ->
            CommonRadio(
                item = item,
                onSelectedChange
            )
        }
    }
}
