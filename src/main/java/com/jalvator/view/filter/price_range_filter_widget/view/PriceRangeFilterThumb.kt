/*
 * Draws a slider thumb for the price range filter as a column with a top spacer above a
 * fixed-width box. A radial gradient is painted behind the box. Inside it sits an empty,
 * transparent circular Surface whose graphics layer casts a shadow and clips to a circle. All
 * sizes, spacing and elevation come from RebatesTheme, so the thumb's look follows the theme's
 * values.
 */
package com.jalvator.view.filter.price_range_filter_widget.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.jalvator.view.common.compose.theme.RebatesTheme

/**
 * The caller's modifier goes only on the inner Box, so the spacer above it stays outside any size
 * or placement the caller sets.
 */
@Composable
@Suppress("FunctionNaming", "ModifierMissing")
fun PriceRangeFilterThumb(modifier: Modifier = Modifier) {
    RebatesTheme {
        // The width is converted to pixels here because drawGradient works in DrawScope pixels and
        // sizes its radius from this value.
        val widthPx = with(LocalDensity.current) { RebatesTheme.dimens.thumbWidth.toPx() }
        val shadowElevation = RebatesTheme.spacing.xxs

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(RebatesTheme.spacing.xs))
            Box(
                modifier = modifier
                    .width(RebatesTheme.dimens.thumbWidth)
                    .drawBehind { drawGradient(widthPx) }
                    .padding(bottom = RebatesTheme.spacing.s),
                contentAlignment = Alignment.Center
            ) {
                Surface(
                    modifier = Modifier
                        .width(RebatesTheme.dimens.thumbSize)
                        .graphicsLayer { applyGraphicsLayer(shadowElevation) },
                    shape = CircleShape,
                    color = Color.Transparent
                ) {
                    // do nothing
                }
            }
        }
    }
}

/**
 * drawCircle has no centre or radius here, so it fills the largest circle centred in the box. The
 * gradient itself is centred at the right edge, at 60% of the height. Its radius scales with the
 * thumb width: 40 px gives 22 px, shading from 30% black to white.
 */
private fun DrawScope.drawGradient(widthPx: Float) {
    drawCircle(
        brush = Brush.radialGradient(
            colors = listOf(Color.Black.copy(alpha = 0.3f), Color.White),
            center = Offset(
                x = size.width,
                y = size.height * 0.6f
            ),
            radius = widthPx * .55f
        )
    )
}

/**
 * Setting clip with CircleShape keeps the layer's content and shadow outline circular, and the
 * elevation is turned into pixels with the layer's density.
 */
private fun GraphicsLayerScope.applyGraphicsLayer(elevation: Dp) {
    shadowElevation = elevation.toPx()
    shape = CircleShape
    clip = true
}
