/*
 * Renders a titled horizontal carousel of product campaign cards and reports where the user has
 * scrolled. TopPageProductCampaignView lays out one TopPageProductCampaignItemView per entry of
 * state.items in a LazyRow, and each card hands its whole item back through onItemClick. The
 * list's first visible index and offset are combined into one derived pair. An effect keyed on
 * that pair reports each new position to onScrollPositionChanged, so a caller can store it and
 * pass it back as the initial values.
 */
package com.jalvator.fragment.top.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.jalvator.fragment.top.TopPageCampaignProductItemView
import com.jalvator.model.TopPageProductCampaignCarouselItemViewState
import com.jalvator.model.TopPageProductCampaignCarouselViewState
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.theme.RebatesStaticValues
import com.jalvator.view.common.compose.theme.RebatesTheme

/**
 * Shows one item as an elevated card with a white, padded, centred body around the shared product
 * item view.
 */
@Composable
fun TopPageProductCampaignItemView(
    itemModel: TopPageProductCampaignCarouselItemViewState,
    onItemClick: (item: TopPageProductCampaignCarouselItemViewState) -> Unit = {}
) {
    Card(
        modifier = Modifier,
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp,
        ),
    ) {
        Box(
            Modifier
                .background(Color.White)
                .padding(RebatesStaticValues.spacing.contentPadding),
            contentAlignment = Alignment.Center
        ) {
            // subText is always null here, and price is shown with its plain toString, so any
            // formatting must already be in the price value.
            TopPageCampaignProductItemView(
                subText = null,
                imageUrl = itemModel.imageUrl,
                productName = itemModel.name,
                productPrice = itemModel.price.toString(),
                cashbackText = itemModel.pointBackText,
                onClick = {
                    onItemClick(itemModel)
                }
            )
        }
    }
}

@Composable
fun TopPageProductCampaignView(
    state: TopPageProductCampaignCarouselViewState,
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0,
    onScrollPositionChanged: (index: Int, offset: Int) -> Unit = { _, _ -> },
    onItemClick: (item: TopPageProductCampaignCarouselItemViewState) -> Unit,
) {
    // The initial index and offset are used only when this list state is first created; later
    // changes to these parameters do not move an existing list.
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = initialFirstVisibleItemIndex,
        initialFirstVisibleItemScrollOffset = initialFirstVisibleItemScrollOffset
    )

    // derivedStateOf only yields a new pair when the index or offset actually changes; scrolling
    // inside item 2 from offset 10 to 40 gives (2,10) and then (2,40).
    val scrollPosition by remember {
        derivedStateOf {
            listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset
        }
    }

    // Report the current scroll position whenever it changes
    LaunchedEffect(scrollPosition) {
        // The effect also runs on first composition, so the starting pair, for example (0,0) by
        // default, is reported once before any scroll.
        scrollPosition.let { (index, offset) ->
            onScrollPositionChanged(index, offset)
        }
    }

    RebatesTheme {
        Column(
            modifier = Modifier.padding(vertical = (RebatesStaticValues.spacing.screenPadding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RebatesTextWithLines(
                text = state.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = RebatesStaticValues.spacing.screenPadding,
                        end = RebatesStaticValues.spacing.screenPadding,
                        bottom = RebatesStaticValues.spacing.screenPadding
                    ),
                color = RebatesStaticValues.colors.titleText,
            )
            // The horizontal content padding insets the first and last cards at screen padding,
            // and Absolute spacing keeps the gaps in left-to-right order whatever the layout
            // direction.
            LazyRow(
                state = listState,
                contentPadding = PaddingValues(horizontal = (RebatesStaticValues.spacing.screenPadding)),
                horizontalArrangement = Arrangement.Absolute.spacedBy((RebatesStaticValues.spacing.itemSpacing))
            ) {
                // No key is given, so items are tracked by position, and a kept scroll index
                // refers to whatever item now sits at that index.
                items(
                    items = state.items
                ) { item ->
                    TopPageProductCampaignItemView(
                        item,
                        onItemClick = onItemClick
                    )
                }
            }
        }
    }
}
