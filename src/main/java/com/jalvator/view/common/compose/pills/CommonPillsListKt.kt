/*
 * Renders a horizontally scrolling row of selectable pills, with an optional leading title that
 * acts as a clear action. CommonPillsList passes each PillItemData to PillItem, which picks the
 * selected or unselected surface from isSelected and fills it with PillContent. No selection state
 * is kept here: every tap only reports the item back through a callback. Taps on the pill body go
 * to onPillClick, taps on its icon go to onSecondaryClick, and a tap on the title goes to
 * onClearClick.
 */
package com.jalvator.view.common.compose.pills

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.jalvator.view.common.compose.RebatesText
import com.jalvator.view.common.compose.theme.RebatesStaticValues
import com.jalvator.view.common.compose.theme.RebatesTheme

/**
 * The caller must rebuild pillItemList with new isSelected values before a click shows. Labels
 * serve as lazy keys, so each label must be unique in the list, because LazyRow throws on a
 * duplicate key.
 */
@Composable
fun CommonPillsList(
    modifier: Modifier = Modifier,
    pillItemList: List<PillItemData>,
    onClearClick: () -> Unit = {},
    onPillClick: (PillItemData) -> Unit = { _ -> },
    onSecondaryClick: (PillItemData) -> Unit = { _ -> },
    title: String = "",
    resetScroll: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(
        RebatesStaticValues.spacings.i,
        RebatesStaticValues.spacings.k,
        RebatesStaticValues.spacings.i,
        RebatesStaticValues.spacings.k
    ),
) {
    val listState = rememberLazyListState()
    // Scroll back to the first pill whenever the list changes
    if (resetScroll) {
        // The effect is keyed on the list by equality, so the reset runs on first composition and
        // again only when the list contents differ. While resetScroll is false, the effect is not
        // composed at all.
        LaunchedEffect(pillItemList) {
            listState.scrollToItem(0)
        }
    }

    LazyRow(
        modifier = modifier.padding(vertical = RebatesTheme.dimensions.t),
        state = listState,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An empty title, which is the default, leaves out the leading item, so the first pill is
        // then at index 0.
        if (title.isNotEmpty()) {
            item {
                Row {
                    Spacer(modifier = Modifier.width(RebatesTheme.spacings.k))
                    // The whole title box, stretched to the row height, is the click target for
                    // onClearClick.
                    Box(
                        modifier = Modifier
                            .padding(
                                start = RebatesTheme.spacings.i,
                                end = RebatesTheme.spacings.o
                            )
                            .fillMaxHeight()
                            .clickable { onClearClick() }
                    ) {
                        RebatesText(
                            title,
                            color = RebatesTheme.colors.t,
                            style = RebatesTheme.textStyles.f
                        )
                    }
                }
            }
        }

        // Stable label keys let animateItem animate pills that are added, removed or reordered.
        items(
            pillItemList,
            key = { it.label }) { item: PillItemData ->
            PillItem(
                modifier = Modifier.animateItem(),
                data = item,
                onClick = { onPillClick(it) },
                contentPadding = contentPadding,
                onSecondaryClick = { onSecondaryClick(it) }
            )
        }
    }
}

/**
 * Shows the label and, only when the item has an icon, a spacer and a small icon button.
 */
@Composable
private fun PillContent(
    contentPadding: PaddingValues,
    data: PillItemData,
    onSecondaryClick: (PillItemData) -> Unit,
) {
    Row(modifier = Modifier.padding(contentPadding), verticalAlignment = Alignment.CenterVertically) {
        RebatesText(
            text = data.label,
            style = RebatesTheme.textStyles.f
        )
        data.icon?.let {
            Spacer(modifier = Modifier.width(RebatesStaticValues.spacings.k))
            // The icon button has its own click handler, so a tap on it fires onSecondaryClick
            // instead of the surface's onClick.
            IconButton(
                onClick = {
                    onSecondaryClick(data)
                },
                modifier = Modifier.size(RebatesStaticValues.sizes.f)
            ) {
                // The tint follows selection with the border colors: colors.t when selected, as in
                // selectedBorder, and colors.y otherwise, as in unselectedBorder.
                Icon(
                    painter = data.icon,
                    contentDescription = "",
                    tint = if (data.isSelected) RebatesTheme.colors.t else RebatesTheme.colors.y
                )
            }
        }
    }
}

/**
 * Both branches wrap the same PillContent, so the two states differ only in border and background
 * color.
 */
@Composable
private fun PillItem(
    modifier: Modifier = Modifier,
    data: PillItemData,
    onClick: (PillItemData) -> Unit = {},
    contentPadding: PaddingValues = PaddingValues(
        RebatesStaticValues.spacings.i,
        RebatesStaticValues.spacings.k,
        RebatesStaticValues.spacings.i,
        RebatesStaticValues.spacings.k
    ),
    onSecondaryClick: (PillItemData) -> Unit = {},
) {

    RebatesTheme {
        if (data.isSelected) {
            SelectedPillSurface(modifier, onClick, data) {
                PillContent(contentPadding, data, onSecondaryClick)
            }
        } else {
            UnSelectedPillSurface(modifier, onClick, data) {
                PillContent(contentPadding, data, onSecondaryClick)
            }
        }
    }
}

/**
 * Shape, padding, elevation and click handling match UnSelectedPillSurface exactly, so an edit to
 * one must be mirrored in the other to keep pills the same size in both states.
 */
@Composable
private fun SelectedPillSurface(
    modifier: Modifier,
    onClick: (PillItemData) -> Unit,
    data: PillItemData,
    content: @Composable () -> Unit,
) {
    // Turning off the minimum interactive size stops Material 3 from enlarging this clickable
    // Surface and the IconButton inside it to the default touch target. Pills then stay as compact
    // as their padding and icon size allow.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        Surface(
            modifier = modifier.padding(horizontal = RebatesTheme.spacings.l).wrapContentWidth(),
            shape = MaterialTheme.shapes.small.copy(CornerSize(RebatesTheme.dimensions.e)),
            border = selectedBorder(),
            color = RebatesTheme.colors.b,
            tonalElevation = RebatesTheme.dimensions.d,
            onClick = {
                onClick(data)
            },
        ) {
            content()
        }
    }
}

/**
 * Unselected variant, which uses unselectedBorder and a colors.r background.
 */
@Composable
private fun UnSelectedPillSurface(
    modifier: Modifier,
    onClick: (PillItemData) -> Unit,
    data: PillItemData,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        Surface(
            modifier = modifier.padding(horizontal = RebatesTheme.spacings.l).wrapContentWidth(),
            shape = MaterialTheme.shapes.small.copy(CornerSize(RebatesTheme.dimensions.e)),
            border = unselectedBorder(),
            color = RebatesTheme.colors.r,
            tonalElevation = RebatesTheme.dimensions.d,
            onClick = {
                onClick(data)
            },
        ) {
            content()
        }
    }
}

/**
 * Both border helpers use the same width, dimensions.c, so toggling selection changes only the
 * outline color and never shifts the layout.
 */
@Composable
private fun unselectedBorder() =
    BorderStroke(RebatesTheme.dimensions.c, RebatesTheme.colors.y)

@Composable
private fun selectedBorder() =
    BorderStroke(RebatesTheme.dimensions.c, RebatesTheme.colors.t)
