/*
 * Draws a dashed horizontal line on a Canvas exactly as tall as the stroke. Thickness, dash and
 * gap arrive in Dp and are converted to pixels into a Stroke. The draw lambda then uses only that
 * Stroke's width and path effect.
 */
package com.jalvator.view.common.compose.divider

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.jalvator.view.common.compose.theme.LocalRebatesDimens
import com.jalvator.view.common.compose.theme.RebatesComposeColors as RebatesColor

@Composable
fun HorizontalDashedDivider(
    color: Color = RebatesColor.lightGray,
    thickness: Dp = LocalRebatesDimens.current.dashedThickness,
    dashLength: Dp = LocalRebatesDimens.current.dashLength,
    gapLength: Dp = LocalRebatesDimens.current.dashGap,
    modifier: Modifier = Modifier.fillMaxWidth()
) {
    val density = LocalDensity.current
    // Dash and gap lengths alternate in the intervals array; a 4dp dash and 2dp gap at density 2
    // give 8px on, 4px off.
    val stroke = with(density) {
        Stroke(
            width = thickness.toPx(),
            pathEffect = PathEffect.dashPathEffect(
                intervals = floatArrayOf(dashLength.toPx(), gapLength.toPx())
            )
        )
    }

    // A caller's modifier replaces the default fillMaxWidth, so it must set a width itself or the
    // line can have zero length.
    Canvas(
        modifier = modifier
            .height(thickness)
    ) {
        // Dashed line across the full width, vertically centered
        drawLine(
            color = color,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            strokeWidth = stroke.width,
            pathEffect = stroke.pathEffect
        )
    }
}
