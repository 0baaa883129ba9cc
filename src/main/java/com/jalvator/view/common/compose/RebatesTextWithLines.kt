package com.jalvator.view.common.compose

import androidx.compose.foundation.background
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Text in a given style; a specified lineColor strikes the text through with a line of that color.
 * The screens name the same settings differently (color or textColor, style or textStyle,
 * fontWeight, weight or componentFontWeight), so each name is accepted.
 */
@Composable
fun RebatesTextWithLines(
    text: String = "",
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    fontWeight: FontWeight? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign? = null,
    backgroundColor: Color = Color.Unspecified,
    lineColor: Color = Color.Unspecified,
    textColor: Color = color,
    textStyle: TextStyle = style,
    weight: FontWeight? = fontWeight,
    componentFontWeight: FontWeight? = weight,
    textString: String = text
) {
    var textModifier = modifier
    if (backgroundColor != Color.Unspecified) {
        textModifier = textModifier.background(backgroundColor)
    }
    if (lineColor != Color.Unspecified) {
        textModifier = textModifier.drawWithContent {
            drawContent()
            val y = size.height / 2
            drawLine(lineColor, Offset(0f, y), Offset(size.width, y), strokeWidth = 1f)
        }
    }
    Text(
        text = textString,
        modifier = textModifier,
        color = textColor,
        fontSize = fontSize,
        fontWeight = componentFontWeight,
        lineHeight = lineHeight,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = overflow,
        style = textStyle
    )
}

/**
 * Styled (annotated) text in the given size.
 */
@Composable
fun RebatesTextWithLines(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified
) {
    Text(text = text, modifier = modifier, fontSize = fontSize)
}

/**
 * Text drawn in a whole TextStyle; some screens pass it as style, others as textStyle.
 */
@Composable
fun RebatesStyledText(
    text: String,
    style: TextStyle = LocalTextStyle.current,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    textStyle: TextStyle = style
) {
    Text(
        text = text,
        modifier = modifier,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = overflow,
        style = textStyle
    )
}
