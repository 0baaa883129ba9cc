/*
 * Draws the filter header above the search results and connects it to
 * SearchResultFilterHeaderViewModel. SearchResultFilterHeaderView collects the model's StateFlow
 * as Compose state. It passes that snapshot to the stateless SearchResultFilterHeaderUI, along
 * with the model's filter-click handler and a category handler. The UI lays out a tappable filter
 * button, a divider and a row of category pills, then a gradient shadow strip. Taps are only
 * forwarded to the model and nothing is changed locally, so each new uiState emission is what
 * recomposes the header.
 */
package com.jalvator.view.searchResult.header

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jalvator.R
import com.jalvator.view.common.compose.RebatesText
import com.jalvator.view.common.compose.pills.CommonPillsList
import com.jalvator.view.common.compose.pills.PillItemData
import com.jalvator.view.common.compose.theme.RebatesStaticValues
import com.jalvator.view.searchResult.SearchResultConstant.SearchResultFilterCategory

@Composable
fun SearchResultFilterHeaderView(modifier: Modifier = Modifier, model: SearchResultFilterHeaderViewModel = viewModel()) {
    // collectAsState keeps subscribing while this composable is in composition, and each new state
    // from the model recomposes the header with that snapshot.
    val uiState by model.uiState.collectAsState()
    // Category taps call selectCategory with notify true, so a user's pill choice both updates the
    // pills and is posted as an event on the bus.
    SearchResultFilterHeaderUI(
        modifier = modifier,
        uiState = uiState,
        onFilterClicked = model::onFilterButtonClicked,
        onCategoryClicked = {
            model.selectCategory(it, true)
        }
    )
}

@Composable
fun SearchResultFilterHeaderUI(modifier: Modifier, uiState: SearchResultFilterHeaderUiState, onFilterClicked: () -> Unit, onCategoryClicked: (SearchResultFilterCategory) -> Unit) {
    // While isVisible is false nothing is emitted, not even the shadow, and the model starts
    // hidden until setExpanded(true) is called.
    if (!uiState.isVisible) {
        return
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(start = RebatesStaticValues.theme.horizontalPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Modifier order matters here: the white rounded background is drawn first and
            // clickable comes before padding. The touch target and ripple therefore cover the
            // padded area, not just the icon and text.
            Row(
                modifier = Modifier
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(RebatesStaticValues.theme.verticalPadding)
                    )
                    .clickable(onClick = onFilterClicked)
                    .padding(
                        horizontal = RebatesStaticValues.theme.horizontalPadding,
                        vertical = RebatesStaticValues.theme.verticalPadding,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Icon and label share one tint: brandPrimary when the model reports any filter
                // applied, otherwise iconColor, so the two always switch together.
                val tint = when (uiState.isAnyFilterApplied) {
                    true -> colorResource(id = R.color.brandPrimary)
                    else -> colorResource(id = R.color.iconColor)
                }
                // contentDescription is null, which leaves the filterText beside the icon as the
                // button's only readable label.
                Icon(
                    painter = painterResource(id = R.drawable.fm_ic_filter),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = RebatesStaticValues.theme.iconStartPadding, end = RebatesStaticValues.theme.iconEndPadding)
                        .size(RebatesStaticValues.dimensions.iconSize)
                        .align(Alignment.CenterVertically),
                    tint = tint
                )
                RebatesText(
                    text = uiState.filterText,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = tint,
                    fontSize = RebatesStaticValues.colors.filterTextSize
                )
            }
            // The start padding spaces the divider away from the filter button, and its height is
            // a fixed dimension rather than the row's height.
            VerticalDivider(
                modifier = Modifier
                    .height(RebatesStaticValues.dimensions.dividerHeight)
                    .padding(start = RebatesStaticValues.theme.horizontalPadding),
                color = colorResource(id = R.color.backgroundColorGray)
            )
            // PillItemData carries only a label and a selection flag, so each pill's category is
            // dropped here and has to be recovered when a pill is clicked.
            CommonPillsList(
                pillItemList = uiState.categoryPillList.map { filter ->
                    PillItemData(
                        label = filter.text,
                        isSelected = filter.isSelected
                    )
                },
                onPillClick = { pillItem ->
                    val clicked = uiState.categoryPillList.find { filterPill -> filterPill.text == pillItem.label }
                    if (clicked != null) {
                        // The clicked pill is matched back by label text, so the first pill with
                        // an equal text wins, and a label that matches no pill does nothing.
                        onCategoryClicked(clicked.category)
                    }
                },
                contentPadding = PaddingValues(
                    horizontal = RebatesStaticValues.theme.pillsHorizontalPadding,
                    vertical = RebatesStaticValues.theme.verticalPadding
                )
            )
        }

        // Shadow below the header
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(RebatesStaticValues.dimensions.shadowHeight)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Black.copy(alpha = 0.4f),
                            Color.Transparent
                        )
                    )
                )
        )
    }
}
