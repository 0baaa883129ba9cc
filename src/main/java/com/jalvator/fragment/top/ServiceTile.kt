/*
 * Renders one service tile as a centered vertical column inside a TileCard: a square image, the
 * title, a one-line point-back condition and the point-back value. Padding, sizes and text styles
 * come from the theme's composition locals, so the tile follows whatever dimensions the
 * surrounding theme supplies. Every element in the column is sized to the image's width, keeping
 * the texts lined up with the image.
 */
package com.jalvator.fragment.top

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalvator.R
import com.jalvator.fragment.top.common.AutoHeightText
import com.jalvator.view.common.compose.RebatesAsyncImage
import com.jalvator.view.common.compose.RebatesStyledText
import com.jalvator.view.common.compose.theme.LocalRebatesPaddingDimens
import com.jalvator.view.common.compose.theme.LocalRebatesSizeDimens
import com.jalvator.view.common.compose.theme.LocalRebatesTextStyle
import com.jalvator.view.common.compose.theme.RebatesComposeColors as RebatesColor

/**
 * onClick is passed straight to TileCard and defaults to an empty lambda, so callers may leave it
 * out.
 */
@Composable
fun ServiceTile(data: ServiceTileData, onClick: () -> Unit = {}) {
    val p = LocalRebatesPaddingDimens.current
    val s = LocalRebatesSizeDimens.current
    val t = LocalRebatesTextStyle.current

    // The tile width is also the image's edge; with aspect ratio 1 a width of 100 gives a 100 by
    // 100 dp image.
    val imageSize = s.serviceTileWidth
    // The condition line gets a fixed height, so the rows below sit at the same offset even when
    // the condition is short or empty.
    val boxHeight = s.serviceTileConditionHeight

    TileCard(onClick = onClick) {
        Column(
            modifier = Modifier.padding(p.serviceTilePadding.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Crop fills the square without stretching, and the placeholder drawable is given as
            // the error image.
            RebatesAsyncImage(
                model = data.imageUrl,
                modifier = Modifier
                    .width(imageSize.dp)
                    .aspectRatio(1f),
                contentDescription = data.title,
                scale = ContentScale.Crop,
                error = R.drawable.img_service_tile_placeholder
            )
            Spacer(modifier = Modifier.height(p.serviceTileSpacing.dp))
            // The title is capped at two lines at the image width.
            AutoHeightText(
                text = data.title,
                textStyle = t.bodySRegular(RebatesColor.darkGray),
                width = imageSize.dp,
                maxLines = 2,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.height(p.serviceTileSpacing.dp))
            Box(
                modifier = Modifier.height(boxHeight.dp),
                contentAlignment = Alignment.Center
            ) {
                // One line with an ellipsis keeps long conditions inside the fixed-height box.
                RebatesStyledText(
                    text = data.pointBackCondition,
                    style = t.captionRegular(RebatesColor.darkGray),
                    modifier = Modifier.width(imageSize.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // This gap uses its own spacing value, not serviceTileSpacing.
            Spacer(modifier = Modifier.height(p.serviceTilePointBackSpacing.dp))
            PointBackDisplay(
                pointBack = data.pointBack,
                textStyle = t.bodySRegular(RebatesColor.red),
                modifier = Modifier.width(imageSize.dp)
            )
        }
    }

}
