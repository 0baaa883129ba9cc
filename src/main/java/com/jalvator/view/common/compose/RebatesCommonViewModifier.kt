/*
 * Provides a modifier that draws a shape's outline as a dashed stroke on top of the composable's
 * own content, with width, dash and gap defaulting to the current Rebates theme values. The draw
 * lambda is remembered per parameter set and then attached through drawWithContent.
 */
package com.jalvator.view.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import com.jalvator.view.common.compose.theme.LocalRebatesTheme

@Composable
fun Modifier.dashedBorder(
    brush: Brush,
    shape: Shape,
    strokeWidth: Dp = LocalRebatesTheme.current.dashedBorderStrokeWidth,
    dashLength: Dp = LocalRebatesTheme.current.dashedBorderDashLength,
    gapLength: Dp = LocalRebatesTheme.current.dashedBorderGapLength,
    cap: StrokeCap = StrokeCap.Butt
): Modifier {
    // Keyed on every input, so recompositions reuse the same lambda until one of them changes.
    val onDraw = remember<ContentDrawScope.() -> Unit>(shape, strokeWidth, dashLength, gapLength, cap, brush) {
        {
            // Built at draw time, so the outline follows the current size and layout direction.
            val outline = shape.createOutline(size, layoutDirection, this)
            // Intervals alternate on then off: a 4dp dash and 2dp gap repeat every 6dp, starting
            // with a dash at phase 0.
            val stroke = Stroke(
                width = strokeWidth.toPx(),
                cap = cap,
                pathEffect = PathEffect.dashPathEffect(
                    intervals = floatArrayOf(dashLength.toPx(), gapLength.toPx()),
                    phase = 0f
                )
            )
            // Content is drawn first so the border is painted over it.
            drawContent()
            drawOutline(
                outline = outline,
                brush = brush,
                style = stroke
            )
        }
    }
    return drawWithContent(onDraw)
}
