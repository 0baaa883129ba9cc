/*
 * Renders a product-detail block with a store description, a fixed prompt to start shopping, the
 * store image with its cash-back text, and an info panel whose linked sentence calls back to the
 * caller. The public entry point uses one flag to choose between a phone and a tablet arrangement.
 * Both private layouts share the same outer padding, description, divider and prompt. They differ
 * only in where the image, arrow, cash-back text and info panel go. No state is kept: everything
 * comes from parameters, theme locals and resources, and onInfoClick is passed down unchanged to
 * the link.
 */
package com.jalvator.view.productDetail.subview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

import com.jalvator.R
import com.jalvator.view.common.compose.RebatesAsyncImage
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.theme.LocalRebatesColors
import com.jalvator.view.common.compose.theme.RebatesStaticValues

/**
 * Shows the store description with the phone layout or, when [isTableLayout] is set, the tablet layout.
 * */
@Composable
fun ProductDetailStoreDescriptionView(
    storeDescriptionText: String,
    storeImageUrl: String,
    storeCashBackText: String,
    isTableLayout: Boolean = false,
    onInfoClick: () -> Unit = {},
) {
    // The flag defaults to false, so callers that leave it out get the phone layout.
    if (isTableLayout) {
        ProductDetailStoreDescriptionViewTb(
            storeDescriptionText = storeDescriptionText,
            storeImageUrl = storeImageUrl,
            storeCashBackText = storeCashBackText,
            onInfoClick = onInfoClick
        )
    } else {
        ProductDetailStoreDescriptionViewSp(
            storeDescriptionText = storeDescriptionText,
            storeImageUrl = storeImageUrl,
            storeCashBackText = storeCashBackText,
            onInfoClick = onInfoClick
        )
    }
}

/**
 * In the phone layout, the image, arrow and cash-back text share one vertically centered row, and
 * the info panel sits below that row as its own full-width block.
 */
@Composable
private fun ProductDetailStoreDescriptionViewSp(
    storeDescriptionText: String,
    storeImageUrl: String,
    storeCashBackText: String,
    onInfoClick: () -> Unit,
) {
    // Horizontal padding is spacing_l, top is spacing_s and bottom is spacing_xxl. The tablet
    // layout repeats these exact values, so a change here should be mirrored there.
    Column(modifier = Modifier
        .background(LocalRebatesColors.current.background)
        .fillMaxWidth()
        .padding(
            start = RebatesStaticValues.Spacing.spacing_l,
            top = RebatesStaticValues.Spacing.spacing_s,
            end = RebatesStaticValues.Spacing.spacing_l,
            bottom = RebatesStaticValues.Spacing.spacing_xxl
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        RebatesTextWithLines(
            text = storeDescriptionText,
            fontWeight = FontWeight.Medium
        )
        // The divider's own padding is the only spacing between the description above and the
        // prompt below.
        HorizontalDivider(
            modifier = Modifier.padding(top = RebatesStaticValues.Spacing.spacing_s, bottom = RebatesStaticValues.Spacing.spacing_l),
            color = LocalRebatesColors.current.divider
        )
        // The prompt comes from a string resource rather than a parameter, so it reads the same
        // for every store.
        RebatesTextWithLines(
            text = stringResource(R.string.referral_start_shopping),
            modifier = Modifier.padding(bottom = RebatesStaticValues.Spacing.spacing_l),
            fontSize = RebatesStaticValues.FontSize.font_size_s,
        )
        Row(verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            // The padding comes before the size modifiers, so the end spacing is added outside the
            // fixed image box and does not shrink it.
            RebatesAsyncImage(
                model = storeImageUrl,
                modifier = Modifier
                    .padding(end = RebatesStaticValues.Spacing.spacing_l)
                    .height(RebatesStaticValues.WebImageSize.image_web_image_size_xxxl)
                    .width(RebatesStaticValues.WebImageSize.image_web_image_width_xxxl),
            )
            // The arrow is decorative, with no content description, and the cash-back text beside
            // it carries the meaning for accessibility services.
            Image(
                painter = painterResource(id = R.drawable.ic_right_arrow),
                contentDescription = null,
                modifier = Modifier.padding(end = RebatesStaticValues.Spacing.spacing_m)
            )
            RebatesTextWithLines(text = storeCashBackText, color = LocalRebatesColors.current.cashBackText, fontWeight = FontWeight.SemiBold)
        }
        // The panel is a direct child of the outer column here, so the top padding passed in is
        // what separates it from the image row.
        ProductDetailStoreExemptionInfoView(onInfoClick, modifier = Modifier.padding(top = RebatesStaticValues.Spacing.spacing_l))
    }
}

/**
 * In the tablet layout, the arrow and cash-back text are stacked under the image inside a column.
 * The info panel sits to the right of that column in the same top-aligned row.
 */
@Composable
private fun ProductDetailStoreDescriptionViewTb(
    storeDescriptionText: String,
    storeImageUrl: String,
    storeCashBackText: String,
    onInfoClick: () -> Unit,
) {
    Column(modifier = Modifier
        .background(LocalRebatesColors.current.background)
        .fillMaxWidth()
        .padding(
            start = RebatesStaticValues.Spacing.spacing_l,
            top = RebatesStaticValues.Spacing.spacing_s,
            end = RebatesStaticValues.Spacing.spacing_l,
            bottom = RebatesStaticValues.Spacing.spacing_xxl
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        RebatesTextWithLines(
            text = storeDescriptionText,
            fontWeight = FontWeight.Medium
        )
        HorizontalDivider(
            modifier = Modifier.padding(top = RebatesStaticValues.Spacing.spacing_s, bottom = RebatesStaticValues.Spacing.spacing_l),
            color = LocalRebatesColors.current.divider
        )
        RebatesTextWithLines(
            text = stringResource(R.string.referral_start_shopping),
            modifier = Modifier.padding(bottom = RebatesStaticValues.Spacing.spacing_l),
            fontSize = RebatesStaticValues.FontSize.font_size_s,
        )
        Row(verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start) {
            // This column's end padding is the gap between the image block and the info panel.
            Column(modifier = Modifier.padding(end = RebatesStaticValues.Spacing.spacing_l),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top) {
                // The image uses the tb_ size constants, so its dimensions are set separately from
                // the phone layout.
                RebatesAsyncImage(
                    model = storeImageUrl,
                    modifier = Modifier
                        .height(RebatesStaticValues.WebImageSize.tb_image_web_image_size_xxxl)
                        .width(RebatesStaticValues.WebImageSize.tb_image_web_image_width_xxxl),
                )
                Row(modifier = Modifier.padding(top = RebatesStaticValues.Spacing.spacing_l),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_right_arrow),
                        contentDescription = null,
                        modifier = Modifier.padding(end = RebatesStaticValues.Spacing.spacing_m)
                    )
                    RebatesTextWithLines(
                        text = storeCashBackText,
                        color = LocalRebatesColors.current.cashBackText,
                        fontWeight = FontWeight.SemiBold)
                }
            }
            // No modifier is passed here. Because the panel uses fillMaxWidth and comes after the
            // image column in the row, it takes whatever width that column leaves.
            ProductDetailStoreExemptionInfoView(onInfoClick)
        }
    }

}

/**
 * The caller's modifier is applied first, so any outer padding falls outside the rounded
 * background. The background is drawn before the inner padding, so the colored shape also covers
 * that padding.
 */
@Composable
private fun ProductDetailStoreExemptionInfoView(
    onInfoClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .background(
                color = LocalRebatesColors.current.infoBackground,
                shape = RoundedCornerShape(RebatesStaticValues.CornerRadius.radiusMedium)
            )
            .fillMaxWidth()
            .padding(
                horizontal = RebatesStaticValues.Spacing.spacing_l,
                vertical = RebatesStaticValues.Spacing.spacing_s
            ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The info icon has no content description, so only the text that follows it is announced.
        Image(
            painter = painterResource(R.drawable.outline_info_24px),
            modifier = Modifier.padding(end = RebatesStaticValues.Spacing.spacing_xs),
            contentDescription = null
        )
        // The info callback is handed on as the link's click handler, so the link is the only
        // place in the block that runs it.
        StoreConditionText(onLinkClicked = onInfoClick)
    }
}

/**
 * Builds a sentence from a format resource and turns one occurrence of the link phrase into a
 * styled, clickable span.
 */
@Composable
fun StoreConditionText(onLinkClicked: () -> Unit) {
    // The same text appears twice in the full text; the second occurrence becomes the link
    val beforeLinkingText = stringResource(R.string.product_detail_exemption_info_link)
    // Both format arguments are the same string, so where the link lands depends on the search
    // order below, not on the argument order.
    val linkingText = beforeLinkingText

    // The full text that contains the link text
    val fullText = stringResource(R.string.product_detail_exemption_info, beforeLinkingText, linkingText)
    // Searching again from one past the first match skips that match. For example, with link text
    // "X" in "See X, then X", the first match is at 4, so the next search starts at 5 and finds
    // index 12.
    val startIndex = fullText.indexOf(beforeLinkingText) + 1
    // This index is used both as the link's start and as the base for its end.
    val linkStartIndex = fullText.indexOf(linkingText, startIndex = startIndex)
    val annotatedText = buildAnnotatedString {
        // Append the full text and apply link annotation where the link text should be
        append(fullText)

        // The span runs from linkStartIndex to linkStartIndex plus the link text's length, so it
        // covers exactly that one occurrence. It applies the theme link color with an underline,
        // and a tap calls onLinkClicked.
        addLink(
            clickable = LinkAnnotation.Clickable(
                tag = "",
                styles = TextLinkStyles(
                    style = SpanStyle(
                        color = LocalRebatesColors.current.link,
                        textDecoration = TextDecoration.Underline
                    )
                ),
                linkInteractionListener = {
                    onLinkClicked()
                }
            ),
            start = linkStartIndex,
            end = linkStartIndex + linkingText.length
        )


    }

    // The small font size matches the prompt in both layouts.
    RebatesTextWithLines(text = annotatedText, fontSize = RebatesStaticValues.FontSize.font_size_s)
}
