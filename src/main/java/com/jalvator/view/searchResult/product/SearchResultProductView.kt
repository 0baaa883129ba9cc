/*
 * Draws one search result as a card: a tappable row with the product image and details, a dashed
 * divider, a tappable store-logo strip, and an optional sale badge laid over the card's corner.
 * SearchResultProductView builds the card from a SearchResultProductUIState and sends taps to a
 * SearchResultProductListener. The private SearchResultProductInformationView draws the name, the
 * price line, the cash-back row and a button from the same state. Data only flows one way: state
 * comes in and listener calls go out, and nothing is remembered between recompositions. A row tap
 * calls onProductClicked, the button calls onProductViewed and the store strip calls
 * onProductDismissed.
 */
package com.jalvator.view.searchResult.product

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.jalvator.R
import com.jalvator.view.common.compose.RebatesAsyncImage
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.divider.HorizontalDashedDivider
import com.jalvator.view.common.compose.theme.LocalRebatesColors
import com.jalvator.view.common.compose.theme.RebatesComposeColors as RebatesColor
import com.jalvator.view.common.compose.theme.RebatesStaticValues
import com.jalvator.view.common.compose.theme.RebatesTheme
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import unnamed.withClickable

/**
 * The caller's modifier is applied only to the outer Box. Inside the card, a local val of the same
 * name hides it from the divider onward.
 */
@Composable
fun SearchResultProductView(
    uiState: SearchResultProductUIState,
    listener: SearchResultProductListener,
    modifier: Modifier = Modifier,
) {
    // The whole card, badge included, is composed inside RebatesTheme, so the theme-dependent
    // colors read further down are resolved within it.
    RebatesTheme {
        // A Box is used so the sale badge, declared after the product card, is drawn on top of it.
        // Later Box children draw above earlier ones, and both start at the top-start corner by
        // default.
        Box(
            modifier = modifier.fillMaxWidth().padding(
                horizontal = RebatesStaticValues.spacing.cardPadding,
            ),
        ) {
            val cardShape = RoundedCornerShape(RebatesStaticValues.sizes.cardCornerRadius)
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = cardShape,
                colors = CardDefaults.cardColors(
                    containerColor = RebatesColor.white,
                ),
            ) {
                // Only top padding is set here, and each child adds its own horizontal padding.
                // That lets the dashed divider and the store strip span the card's full width.
                Column(
                    modifier = Modifier.padding(top = RebatesStaticValues.spacing.cardPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A tap anywhere in this row, image or details, calls onProductClicked. The
                    // button inside the details handles its own clicks, so tapping it does not
                    // also trigger this row.
                    Row(
                        modifier = Modifier
                            .padding(
                                start = RebatesStaticValues.spacing.cardPadding,
                                end = RebatesStaticValues.spacing.itemSpacing,
                                bottom = RebatesStaticValues.spacing.cardPadding,
                            )
                            .withClickable(
                                onClick = {
                                    listener.onProductClicked()
                                },
                            ),
                    ) {
                        // If the image fails to load, the placeholder drawable is shown instead.
                        // No separate drawable is given for the loading state.
                        RebatesAsyncImage(
                            model = uiState.productImageUrl,
                            modifier = Modifier.padding(end = RebatesStaticValues.spacing.itemSpacing).
                                size(RebatesStaticValues.sizes.productImageSize),
                            error = R.drawable.ic_placeholder_image,
                        )
                        // The details column's button is wired to onProductViewed, not
                        // onProductClicked. Its top padding pushes the text below the top edge of
                        // the image.
                        SearchResultProductInformationView(
                            state = uiState,
                            onClick = {
                                listener.onProductViewed()
                            },
                            modifier = Modifier.padding(top = RebatesStaticValues.spacing.cardPadding),
                        )
                    }
                    // Separates the product area from the store strip. Because the Column has no
                    // horizontal padding, the dashes run edge to edge.
                    HorizontalDashedDivider(
                        thickness = RebatesStaticValues.sizes.dividerStrokeWidth,
                        dashLength = RebatesStaticValues.sizes.dividerDashSize,
                        gapLength = RebatesStaticValues.sizes.dividerGapSize,
                    )
                    // This shadows the function's modifier parameter. From here to the end of the
                    // Column, modifier means this click strip, and a change meant for the caller's
                    // modifier would wrongly land here.
                    val modifier = Modifier
                        .fillMaxWidth()
                        .withClickable(
                            onClick = {
                                listener.onProductDismissed()
                            },
                        )

                    // The strip is tappable and calls onProductDismissed. When storeImageUrl is
                    // null the Box has no children and collapses to zero height, so there is
                    // nothing to tap.
                    Box(modifier = modifier, contentAlignment = Alignment.Center) {
                        uiState.storeImageUrl?.let { storeImageUrl ->
                            RebatesAsyncImage(
                                model = storeImageUrl,
                                modifier = Modifier
                                    .padding(
                                        top = RebatesStaticValues.spacing.storeLogoTopPadding,
                                        bottom = RebatesStaticValues.spacing.storeLogoBottomPadding,
                                    )
                                    .width(RebatesStaticValues.sizes.storeLogoWidth)
                                    .height(RebatesStaticValues.sizes.storeLogoHeight),
                            )
                        }
                    }
                }
            }
            // Badge drawn over the top-start corner of the product card
            if (uiState.isSalePrice) {
                // The badge appears only when isSalePrice is true. Its elevation lifts it visually
                // above the product card, and its start and top padding move it inward from the
                // card corner.
                Card(
                    modifier = Modifier.padding(
                        start = RebatesStaticValues.spacing.cardPadding,
                        top = RebatesStaticValues.spacing.cardPadding,
                    ),
                    shape = RoundedCornerShape(RebatesStaticValues.sizes.smallCornerRadius),
                    colors = CardDefaults.cardColors(
                        containerColor = RebatesColor.badgeBackground,
                    ),
                    elevation = CardDefaults.cardElevation(
                        defaultElevation = RebatesStaticValues.sizes.badgeElevation,
                    ),
                    content = {
                        RebatesTextWithLines(
                            text = stringResource(id = R.string.search_result_product_badge),
                            textStyle = RebatesStaticValues.colors.captionSize,
                        )
                    },
                )
            }
        }
    }
}

/**
 * Stacks the product name, a wrapping price line, an optional cash-back row and a button. Every
 * value comes from state, and the button's tap is passed up through onClick.
 */
@Composable
private fun SearchResultProductInformationView(
    state: SearchResultProductUIState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The with block lets the UI state's properties, such as name, priceText, shippingFeeText and
    // cashBackText, be read without a prefix.
    with(state) {
        Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Long names are cut to two lines and end with an ellipsis, so the card height stays
            // bounded.
            RebatesTextWithLines(
                text = name,
                modifier = Modifier.padding(bottom = RebatesStaticValues.spacing.textSpacing),
                textStyle = RebatesStaticValues.colors.titleSize,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            val flowChipSpace = RebatesStaticValues.spacing.chipSpacing
            // The price parts wrap onto a new line when they run out of width.
            // FlowCrossAxisAlignment.End aligns each item to the bottom of its line. The small
            // bottom padding on the caption-sized items then lifts them slightly against the
            // larger bold price.
            FlowRow(
                modifier = Modifier.padding(bottom = RebatesStaticValues.spacing.chipSpacing),
                mainAxisSpacing = flowChipSpace,
                crossAxisAlignment = FlowCrossAxisAlignment.End,
            ) {
                // A fixed currency sign placed before the price. It is always shown, even when
                // priceText is empty.
                RebatesTextWithLines(
                    text = "\u00A5",
                    modifier = Modifier.padding(bottom = RebatesStaticValues.spacing.smallSpacing),
                    textStyle = RebatesStaticValues.colors.captionSize,
                )
                RebatesTextWithLines(
                    text = priceText,
                    textStyle = RebatesStaticValues.colors.priceSize,
                    componentFontWeight = FontWeight.Bold,
                )
                // An empty shippingFeeText removes this item entirely. When isShippingFeeFree is
                // true the fee is drawn in black; otherwise it uses the theme's secondary text
                // color.
                if (shippingFeeText.isNotEmpty()) {
                    RebatesTextWithLines(
                        text = shippingFeeText,
                        modifier = Modifier.padding(bottom = RebatesStaticValues.spacing.smallSpacing),
                        textColor = if (isShippingFeeFree) {
                            Color.Black
                        } else {
                            LocalRebatesColors.current.secondaryText
                        },
                        textStyle = RebatesStaticValues.colors.captionSize,
                    )
                }
                // An empty productConditionText hides the item, just as with the shipping fee.
                if (productConditionText.isNotEmpty()) {
                    RebatesTextWithLines(
                        text = productConditionText,
                        modifier = Modifier.padding(bottom = RebatesStaticValues.spacing.smallSpacing),
                        textColor = RebatesColor.lightBlue,
                        textStyle = RebatesStaticValues.colors.captionSize,
                    )
                }
            }
            // A null or empty cashBackText hides the whole row, icon included; shouldShowPointIcon
            // hides the icon alone.
            cashBackText?.takeIf { it.isNotEmpty() }?.let { cashBackText ->
                Row(
                    modifier = Modifier.padding(bottom = RebatesStaticValues.spacing.textSpacing),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is decorative, with a null content description. Hiding it only
                    // drops it from the row, and the cash-back text still starts at the row's
                    // start edge.
                    if (shouldShowPointIcon) Image(
                        modifier = Modifier.padding(end = RebatesStaticValues.spacing.smallSpacing),
                        painter = painterResource(id = R.drawable.ic_search_result_product_cash_back),
                        contentDescription = null,
                    )
                    RebatesTextWithLines(
                        text = cashBackText,
                        textStyle = RebatesStaticValues.colors.labelSize,
                        textColor = LocalRebatesColors.current.primary,
                        componentFontWeight = FontWeight.Medium,
                    )
                }
            }
            // Tapping calls onClick, which the card wires to onProductViewed. The label and
            // chevron icon sit side by side in the button's content row. Horizontal content
            // padding is overridden with itemSpacing, while vertical padding is left at zero.
            Button(
                onClick = {
                    onClick.invoke()
                },
                shape = RoundedCornerShape(RebatesStaticValues.sizes.smallCornerRadius),
                colors = ButtonDefaults.buttonColors(
                    containerColor = LocalRebatesColors.current.primary,
                    contentColor = Color.White,
                ),
                contentPadding = PaddingValues(
                    horizontal = RebatesStaticValues.spacing.itemSpacing,
                ),
                content = {
                    Text(
                        textAlign = TextAlign.Center,
                        text = stringResource(id = R.string.search_result_product_button),
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_chevron),
                        contentDescription = null,
                    )
                },
            )
        }
    }
}
