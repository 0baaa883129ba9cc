package com.jalvator.fragment.top.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

import com.jalvator.view.common.compose.RebatesStyledText

/**
 * A Text composable that reserves vertical space for two lines of text, limited by [maxLines].
 * The height is determined by a hidden two-line placeholder text so that it stays stable.
 * The actual text is drawn over it, aligned according to [textAlign].
 *
 * @param text The text to display.
 * @param textStyle The style to apply to the text.
 * @param width The width of the text container.
 * @param maxLines The maximum number of lines of the text and of the placeholder.
 * @param textAlign The horizontal alignment of the text.
 */
@Composable
fun AutoHeightText(
    text: String,
    textStyle: TextStyle,
    width: Dp,
    maxLines: Int = 2,
    textAlign: TextAlign = TextAlign.Start
) {
    // Justify is treated as centred. Left and any other value fall back to start.
    val alignment = when (textAlign) {
        TextAlign.Start -> Alignment.TopStart
        TextAlign.Center, TextAlign.Justify -> Alignment.TopCenter
        TextAlign.End, TextAlign.Right -> Alignment.TopEnd
        else -> Alignment.TopStart
    }
    // The box takes the height of its taller child, so the placeholder keeps it at least two lines
    // tall. Both texts stop at maxLines, so a maxLines of 1 reserves only one line.
    Box(modifier = Modifier.width(width), contentAlignment = alignment) {
        // Invisible two-line text that gives the box its height
        RebatesStyledText(
            text = "\u3042\n\u3042",
            textStyle = textStyle.copy(color = Color.Transparent),
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis
        )

        // Declared after the placeholder, so it is drawn on top of it.
        RebatesStyledText(
            text = text,
            textStyle = textStyle,
            textAlign = textAlign,
            maxLines = maxLines,
            modifier = Modifier.width(width),
            overflow = TextOverflow.Ellipsis
        )
    }
}
