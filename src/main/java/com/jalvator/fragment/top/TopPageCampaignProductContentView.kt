/*
 * Draws one product card for a top-page campaign list as a fixed-width column: a square image, a
 * product name area whose height is reserved for two lines, a price row, then an optional cashback
 * row and optional sub text. The whole card sits inside an outer box that carries the click
 * handler. Everything is wrapped in RebatesTheme, so the theme locals read further down come from
 * it. The name's text style is worked out once and used both to size the name area and to draw the
 * name, so the reserved height and the drawn text always use the same line height.
 */
package com.jalvator.fragment.top

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.jalvator.R
import com.jalvator.view.common.compose.RebatesAsyncImage
import com.jalvator.view.common.compose.RebatesStyledText
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.theme.LocalRebatesSpacing
import com.jalvator.view.common.compose.theme.LocalRebatesTextStyles
import com.jalvator.view.common.compose.theme.LocalRebatesTheme
import com.jalvator.view.common.compose.theme.RebatesStaticValues
import com.jalvator.view.common.compose.theme.RebatesTheme
import unnamed.withClickable
import kotlin.math.roundToInt

/**
 * A null imageUrl is passed on as an empty string. A null or empty cashbackText or subText leaves
 * out that whole row, including its top padding.
 */
@Composable
fun TopPageCampaignProductItemView(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    productName: String,
    productPrice: String,
    cashbackText: String?,
    subText: String?,
    onClick: () -> Unit = {}
) {
    RebatesTheme {
        // The click handler sits on this outer box, so a tap anywhere on the card runs onClick.
        // The caller's modifier is applied to the inner column instead, so it changes the content
        // and not the click area.
        Box(
            modifier = Modifier.withClickable { onClick() },
            contentAlignment = Alignment.TopStart
        ) {
            // The caller's modifier comes first, and itemWidth is chained after it, so the card
            // keeps that fixed width.
            Column(
                modifier = modifier.width(RebatesStaticValues.sizes.itemWidth),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Padding is the outermost modifier, so the bottom gap lies outside the clipped
                // image. aspectRatio(1f) after fillMaxWidth makes the image a square whose side is
                // the column width.
                RebatesAsyncImage(
                    model = imageUrl ?: "",
                    modifier = Modifier
                        .padding(bottom = RebatesStaticValues.spacing.gap)
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(RebatesStaticValues.sizes.imageCornerRadius)),
                    placeholder = R.drawable.place_holder
                )

                val productNameStyle = LocalRebatesTextStyles.current.body1Lines1Heavy(
                    LocalRebatesTheme.current.getStringRenderer()
                )

                val density = LocalDensity.current
                // Reserve room for two lines of the product name
                val fixedHeight = run {
                    val lines = 2

                    with(density) {
                        val lineHeightPx = productNameStyle.lineHeight.toPx()
                        // The reserved height is 1.5 times the line height for each of the two
                        // lines. For example, a 20sp line height at density 2 gives 40px, then 40
                        // × 1.5 × 2 = 120px, which is 60dp.
                        val totalHeightPx = lineHeightPx * 1.5 * lines

                        // The Double product is rounded to whole pixels before it is turned back
                        // into dp.
                        totalHeightPx.roundToInt().toDp()
                    }
                }

                // The height stays the same whether the name takes one line or two, so the price
                // row sits at the same offset on every card. CenterStart centres a one-line name
                // vertically within that space.
                Box(
                    modifier = Modifier.height(fixedHeight),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // maxLines = 2 with an ellipsis keeps longer names inside the two lines
                    // reserved above.
                    RebatesStyledText(
                        text = productName,
                        style = productNameStyle,
                        textAlign = TextAlign.Start,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                Spacer(modifier = Modifier.height(LocalRebatesSpacing.current.gap))

                // Bottom alignment lines up the prefix and the bold price. The bottom padding on
                // the prefix shifts it up from that shared bottom edge.
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
                    RebatesTextWithLines(
                        text = stringResource(R.string.price_prefix),
                        modifier = Modifier.padding(
                            end = RebatesStaticValues.spacing.horizontal,
                            bottom = RebatesStaticValues.spacing.bottom
                        ),
                        textColor = RebatesStaticValues.colors.title
                    )
                    RebatesTextWithLines(
                        text = productPrice,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        fontWeight = FontWeight.Bold,
                        textColor = RebatesStaticValues.colors.price
                    )
                }

                // The isNullOrEmpty check smart-casts cashbackText to a non-null String for the
                // text argument below.
                if (!cashbackText.isNullOrEmpty()) {
                    Row(
                        modifier = Modifier.padding(top = RebatesStaticValues.spacing.cashbackTop),
                        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically,
                        ) {
                        // A null contentDescription marks the icon as decorative for accessibility
                        // services.
                        Image(
                            painter = painterResource(R.drawable.cash_back_icon),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = RebatesStaticValues.spacing.horizontal)
                                .size(RebatesStaticValues.sizes.iconSize)
                        )
                        RebatesTextWithLines(
                            text = cashbackText,
                            textStyle = LocalRebatesTheme.current.body2Lines1Medium(),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            fontWeight = FontWeight.Normal,
                            textColor = RebatesStaticValues.colors.cashback
                        )
                    }
                }

                // Like the cashback row, this only appears when there is sub text, and it is
                // capped at one line with an ellipsis.
                if (!subText.isNullOrEmpty()) {
                    RebatesTextWithLines(
                        text = subText,
                        textStyle = LocalRebatesTheme.current.caption1Lines1Medium(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(top = RebatesStaticValues.spacing.gap),
                        fontWeight = FontWeight.Medium,
                        textColor = RebatesStaticValues.colors.subText
                    )
                }
            }
        }
    }
}
