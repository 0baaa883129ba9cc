package com.jalvator.fragment.top

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.jalvator.view.common.compose.theme.LocalRebatesPaddingDimens

/**
 * A LazyRow whose items are columns of cards, so the list is filled column by column.
 * Each item of the LazyRow stacks up to [columns] cards vertically.
 *
 * @param T The type of the items in the list.
 * @param items The list of items to display.
 * @param modifier The modifier to be applied to the LazyRow.
 * @param columns The number of cards stacked in each item of the LazyRow. Nothing is shown if it is not positive.
 * @param spacing The space between items, both horizontally and vertically.
 * @param contentPadding Padding applied to the content of the LazyRow.
 * @param cardContent The composable to be displayed for each item, given its position inside its column.
 */
@Composable
fun <T> ZigzagCardListWithAutoHeight(
    items: List<T>,
    modifier: Modifier = Modifier,
    columns: Int = 2,
    spacing: Dp? = null,
    contentPadding: PaddingValues? = null,
    cardContent: @Composable (item: T, rowPosition: Int) -> Unit,
) {
    // Without this early return, the division and remainder by columns below would throw for zero,
    // and a negative count would give a nonsensical item count.
    if (columns <= 0) return

    val rebatesPaddingDimens = LocalRebatesPaddingDimens.current
    val finalSpacing = spacing ?: rebatesPaddingDimens.cardSpacing
    val finalContentPadding = contentPadding ?: PaddingValues(horizontal = rebatesPaddingDimens.horizontalPadding)

    val rowHorizontalArrangementBuilder = Arrangement.spacedBy(finalSpacing)

    LazyRow(
        modifier = modifier,
        contentPadding = finalContentPadding,
        horizontalArrangement = rowHorizontalArrangementBuilder
    ) {

        // For example, 5 items and 2 columns give 5 / 2 = 2 full columns and a remainder of 1, so
        // 3 row items. An empty list gives none.
        val itemCount = items.size
        val remainderColumnCountInLastRow = itemCount % columns
        // One extra item holds the leftover cards of an incomplete last column
        val rowColumnCount = itemCount / columns + if (remainderColumnCountInLastRow > 0) 1 else 0
        items(rowColumnCount) { indexPosition ->
            Column(
                verticalArrangement = Arrangement.spacedBy(finalSpacing),
                horizontalAlignment = Alignment.Start
            ) {
                for (colIndex in 0 until columns) {
                    // Cards fill each column top to bottom before moving right. With 2 columns,
                    // row item 1 holds list indices 2 and 3.
                    val itemIndex = indexPosition * columns + colIndex
                    // This skips the empty slots of the last, partial column.
                    if (itemIndex < items.size) {
                        // The colIndex is passed as the position within the column, from 0 to
                        // columns - 1.
                        cardContent(items[itemIndex], colIndex)
                    }
                }
            }
        }
    }
}
