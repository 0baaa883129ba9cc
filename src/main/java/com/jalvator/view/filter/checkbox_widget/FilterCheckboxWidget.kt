/*
 * Draws one filter section inside RebatesTheme: a title, a checkbox list built from the model's
 * items, and an optional clickable see-more text. Each checkbox change is passed on to
 * onItemChanged with the item and its new checked state. A click on the see-more text calls
 * onDefaultClick.
 */
package com.jalvator.view.filter.checkbox_widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.checkbox.CommonCheckboxItem
import com.jalvator.view.common.compose.checkbox.CommonCheckboxList
import com.jalvator.view.common.compose.theme.LocalRebatesFontsSize
import com.jalvator.view.common.compose.theme.LocalRebatesPaddingDimens
import com.jalvator.view.common.compose.theme.LocalRebatesSizeDimens
import com.jalvator.view.common.compose.theme.RebatesTheme

/**
 * Both callbacks default to no-ops, so a caller may omit either and its events are ignored.
 */
@Composable
fun <T>FilterCheckboxWidget(
    data: FilterCheckboxModel<T>,
    onItemChanged: (CommonCheckboxItem<T>, Boolean) -> Unit = { _, _ -> },
    onDefaultClick: () -> Unit = { },
) {
    RebatesTheme {
        // These locals are read inside the RebatesTheme content lambda, so they see any values
        // that theme provides.
        val dimens = LocalRebatesPaddingDimens.current
        val sizeDimens = LocalRebatesSizeDimens.current
        val fontsize = LocalRebatesFontsSize.current

        Box(Modifier.fillMaxWidth()) {
            Column {
                RebatesTextWithLines(
                    text = data.titleText,
                    modifier = Modifier.padding(start = dimens.horizontal, top = dimens.vertical),
                    fontSize = fontsize.medium
                )
                Spacer(modifier = Modifier.height(sizeDimens.spacingLarge))
                // The lambda only forwards each change; the widget keeps no checked state of its
                // own.
                CommonCheckboxList(items = data.items, onCheckedChange = { changedItem, checked ->
                    onItemChanged(changedItem, checked)
                })

                // With an empty seeMoreText, the model's default, neither the text nor its click
                // handler is composed.
                if (data.seeMoreText.isNotEmpty()) {
                    RebatesTextWithLines(
                        text = data.seeMoreText,
                        modifier = Modifier
                            .padding(start = dimens.horizontal, top = dimens.vertical)
                            .clickable(onClick = { onDefaultClick() }),
                    )
                }
                Spacer(modifier = Modifier.height(sizeDimens.spacingSmall))
            }
        }
    }
}
