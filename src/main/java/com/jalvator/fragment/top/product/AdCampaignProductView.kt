/*
 * Renders an ad campaign as a card with a cropped banner image on top and a white section below
 * holding the campaign title and a horizontally scrolling row of product tiles. The row's scroll
 * state starts from the caller's index and offset. Every later change in position is reported back
 * through onScrollChanged, so the caller can store it and pass it in again to restore the row.
 * Tapping a tile passes that tile's AdProduct to onProductSelected.
 */
package com.jalvator.fragment.top.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.jalvator.fragment.top.TopPageCampaignProductItemView
import com.jalvator.model.AdProduct
import com.jalvator.model.AdProductModel
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.theme.LocalRebatesColors
import com.jalvator.view.common.compose.theme.LocalRebatesDimens
import com.jalvator.view.common.compose.theme.LocalRebatesTypography
import com.jalvator.view.common.compose.theme.RebatesComposeColors as RebatesColor
import com.jalvator.view.common.compose.theme.RebatesStaticValues
import com.jalvator.view.common.compose.theme.RebatesTheme

@Composable
fun AdCampaignProductView(
    model: AdProductModel,
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0,
    onScrollChanged: (firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) -> Unit = { _, _ -> },
    onProductSelected: (AdProduct) -> Unit = {},
    onTagSelected: (String) -> Unit = {},
) {
    // The two initial values are only read when this state is first created. Passing different
    // values on a later recomposition does not move the row.
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = initialFirstVisibleItemIndex,
        initialFirstVisibleItemScrollOffset = initialFirstVisibleItemScrollOffset
    )

    // Wrapping both values in one derived Pair means readers see a change only when the pair
    // differs by value. Pair equality is structural, so scrolling that leaves both numbers the
    // same produces no new value.
    val scrollPosition by remember {
        derivedStateOf {
            Pair(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
        }
    }

    // Reports the current scroll position each time it changes
    LaunchedEffect(scrollPosition) {
        // Destructuring reads the Pair in order: index first, then pixel offset within that item.
        val (firstVisibleItemIndex, firstVisibleItemScrollOffset) = scrollPosition
        onScrollChanged(
            firstVisibleItemIndex,
            firstVisibleItemScrollOffset
        )
    }

    val cornerRadius = 16.dp
    // Used only as the banner's fixed height.
    val itemHeight = 72.dp

    RebatesTheme {
        Card(
            modifier = Modifier.padding(LocalRebatesDimens.current.padding),
            shape = RoundedCornerShape(cornerRadius),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 4.dp,
            )
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
            ) {
                // The banner takes the full card width at a fixed height, whatever the image's own
                // size.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(itemHeight),
                    contentAlignment = Alignment.Center
                ) {
                    // White placeholder and error painters keep the banner area a plain white
                    // block while the image loads or if it fails. Crop scales the image to cover
                    // the box and clips the overflow.
                    AsyncImage(
                        model = model.bannerImageUrl,
                        modifier = Modifier.fillMaxSize(),
                        contentDescription = null,
                        error = ColorPainter(LocalRebatesColors.current.white),
                        placeholder = ColorPainter(LocalRebatesColors.current.white),
                        contentScale = ContentScale.Crop,
                    )
                }
                // Background is applied before padding in the chain, so the bottom gap is drawn
                // inside the white area rather than showing the card colour.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(RebatesColor.white)
                        .padding(bottom = LocalRebatesDimens.current.padding),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        RebatesTextWithLines(
                            text = model.title,
                            modifier = Modifier.padding(LocalRebatesDimens.current.padding),
                            color = LocalRebatesColors.current.titleGray,
                            style = LocalRebatesTypography.current.titleColor
                        )

                        // Content padding insets the first and last tiles from the edges, but
                        // items can still scroll through that area. spacedBy adds the gap only
                        // between tiles, not before the first or after the last.
                        LazyRow(
                            modifier = Modifier
                                .fillMaxWidth(),
                            state = listState,
                            contentPadding = PaddingValues(
                                start = LocalRebatesDimens.current.padding,
                                end = LocalRebatesDimens.current.padding,
                            ),
                            horizontalArrangement = Arrangement.spacedBy(LocalRebatesDimens.current.spacing),
                        ) {
                            val adProductList = model.productList
                            // No key is given, so items are identified by position. The index
                            // reported through onScrollChanged therefore refers to a position in
                            // productList.
                            items(adProductList) { product ->
                                with(product) {
                                    // The tile size comes only from the static image width, so
                                    // each tile is square. The bottom spacing is padding inside
                                    // that square, not extra height.
                                    TopPageCampaignProductItemView(
                                        modifier = Modifier
                                            .size(RebatesStaticValues.productImageSize.width)
                                            .padding(bottom = LocalRebatesDimens.current.spacing),
                                        imageUrl = imageUrl,
                                        productName = name,
                                        productPrice = price,
                                        cashbackText = pointBack,
                                        subText = storeName,
                                        onClick = {
                                            onProductSelected(product)
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
