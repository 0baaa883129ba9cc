package com.jalvator.view.filter.radio_widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.radio.CommonRadioButtonItem
import com.jalvator.view.common.compose.radio.CommonRadioButtonList
import com.jalvator.view.common.compose.theme.RebatesStaticValues

/**
 * A filter radio widget composable that displays a title followed by a list of radio buttons.
 *
 * @param data The title and radio button items to display
 * @param onItemSelected Called with the item the user selects (default: does nothing)
 */
@Composable
fun <T> FilterRadioWidget(
    data: FilterRadioModel<T>,
    onItemSelected: (CommonRadioButtonItem<T>) -> Unit = {}
) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            // Only the title gets the 16dp start and 8dp top insets; the radio list below is laid
            // out without them.
            RebatesTextWithLines(
                text = data.titleText,
                modifier = Modifier.padding(start = startPadding, top = topPadding)
            )

            Spacer(modifier = Modifier.height(RebatesStaticValues.VALUE_12.getGlobalVal()))

            // Every selection is forwarded unchanged to the caller; this widget holds no selection
            // state of its own.
            CommonRadioButtonList(
                items = data.items,
                onSelectedChange = { selectedItem ->
                    onItemSelected(selectedItem)
                }
            )

            // A trailing 24dp gap separates this group from whatever follows it in the parent.
            Spacer(modifier = Modifier.height(sectionSpacing))
        }
    }
}

val startPadding: Dp = 16.dp
val topPadding: Dp = 8.dp
val sectionSpacing: Dp = 24.dp
val largeSpacing: Dp = 100.dp
