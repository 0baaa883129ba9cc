/*
 * Renders store tiles at two sizes, S and XS, each a clickable TileCard holding a padded, centered
 * column of the store logo, the store name and the point-back value. Both tiles read padding, size
 * and text-style dimensions from composition locals, so their layout follows the current theme.
 * The private logo and name helpers share one sizing rule: the name is laid out exactly as wide as
 * the padded logo box, which keeps the two aligned.
 */
package com.jalvator.fragment.top

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.jalvator.R
import com.jalvator.fragment.top.common.AutoHeightText
import com.jalvator.view.common.compose.RebatesAsyncImage
import com.jalvator.view.common.compose.theme.LocalPaddingDimens
import com.jalvator.view.common.compose.theme.LocalSizeDimens
import com.jalvator.view.common.compose.theme.LocalTextStyle
import com.jalvator.view.common.compose.theme.RebatesComposeColors as RebatesColor

@Composable
fun StoreTileS(data: StoreTileData, highlighted: Boolean = false, onClick: () -> Unit = {}) {
    val paddingDimens = LocalPaddingDimens.current
    val sizeDimens = LocalSizeDimens.current
    val textStyle = LocalTextStyle.current
    // The tile width is the logo width, and the name and point-back widths are derived from it.
    val width = sizeDimens.tileWidthS
    // with(data) lets logoUrl, storeName and pointBack below be read from data without
    // qualification.
    with(data) {
        TileCard(onClick) {
            Column(
                modifier = Modifier.padding(paddingDimens.spacing),
                verticalArrangement = Arrangement.spacedBy(paddingDimens.spacing),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The store name doubles as the logo's content description.
                StoreLogo(logoUrl, storeName, width, sizeDimens.logoHeightS)
                StoreName(storeName, width)
                // Point-back text is held to the logo width and centered, in a red body style here
                // and a red caption style in the XS tile.
                PointBackDisplay(
                    pointBack, textStyle.bodySRegular(RebatesColor.red), modifier = Modifier.width(width),
                    horizontal = Alignment.CenterHorizontally
                )
            }
        }
    }
}

@Composable
fun StoreTileXS(data: StoreTileData, showName: Boolean = true, highlighted: Boolean = false, onClick: () -> Unit = {}) {
    val paddingDimens = LocalPaddingDimens.current
    val sizeDimens = LocalSizeDimens.current
    val textStyle = LocalTextStyle.current
    val width = sizeDimens.tileWidthXS
    with(data) {
        TileCard(onClick) {
            Column(
                modifier = Modifier.padding(paddingDimens.spacing),
                verticalArrangement = Arrangement.spacedBy(paddingDimens.spacing),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                StoreLogo(logoUrl, storeName, width, sizeDimens.logoHeightXS)
                // With showName false the name is skipped, so spacedBy then separates only the
                // logo and the point-back.
                if (showName) StoreName(storeName, width)
                PointBackDisplay(
                    pointBack, textStyle.captionMedium(RebatesColor.red), modifier = Modifier.width(width),
                    horizontal = Alignment.CenterHorizontally
                )
            }
        }
    }
}

@Composable
private fun StoreLogo(logoUrl: String, contentDescription: String, width: Dp, height: Dp) {
    val paddingDimens = LocalPaddingDimens.current
    // Padding by spacing on every side makes this box width + 2 × spacing wide, which StoreName
    // matches.
    Box(modifier = Modifier.padding(paddingDimens.spacing), contentAlignment = Alignment.Center) {
        RebatesAsyncImage(
            model = logoUrl,
            modifier = Modifier.width(width).height(height),
            contentDescription = contentDescription,
            placeholder = R.drawable.placeholder_logo
        )
    }
}

@Composable
private fun StoreName(storeName: String, width: Dp) {
    val paddingDimens = LocalPaddingDimens.current
    val textStyle = LocalTextStyle.current

    // This is the padded logo box width, so with spacing 8dp and width 64dp the name gets 8 × 2 +
    // 64 = 80dp.
    val textWidth = paddingDimens.spacing * 2 + width

    AutoHeightText(
        storeName,
        textStyle.captionRegular(RebatesColor.darkGray),
        textWidth,
        2,
        TextAlign.Center
    )
}
