/*
 * Three overloads wrap Material3 Text with app defaults. The AnnotatedString and String overloads
 * without a style build a TextStyle from a font weight and the localized font family. They default
 * to darkGray and take their font size from LocalTextStyle at the call site. The overload that
 * takes a style passes it through unchanged, so the caller decides the font.
 */
package com.jalvator.view.common.compose

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

import com.jalvator.view.common.compose.theme.RebatesComposeColors as RebatesColor
import com.jalvator.view.common.compose.theme.RebatesFontFamily

/**
 * Styled-text overload; it has no minLines parameter, so Text's own default applies.
 */
@Composable
fun RebatesText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = RebatesColor.darkGray,
    align: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    weight: FontWeight = FontWeight.Normal,
    fontSize: TextUnit = LocalTextStyle.current.fontSize
) {
    val fontFamily = RebatesFontFamily.localizedFontFamily()
    // This style replaces Text's default of LocalTextStyle.current, so only the font size is
    // carried over from the local style, through the fontSize parameter.
    val textStyle = TextStyle(fontWeight = weight, fontFamily = fontFamily)
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        textAlign = align,
        overflow = overflow,
        maxLines = maxLines,
        style = textStyle
    )
}

/**
 * When color is left unspecified, Text uses the color in style. Transparent counts as a
 * specified color, so Text would draw the glyphs transparent and ignore the color in style.
 */
@Composable
fun RebatesText(
    text:String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    align: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis
) {
    // No localized font family is added here, so the font comes only from the caller's style.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = align,
        overflow = overflow,
        maxLines = maxLines,
        style = style
    )
}

/**
 * Only this overload exposes minLines, with a default of 1.
 */
@Composable
fun RebatesText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = RebatesColor.darkGray,
    align: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    weight: FontWeight = FontWeight.Normal,
    fontSize: TextUnit = LocalTextStyle.current.fontSize
) {
    val fontFamily = RebatesFontFamily.localizedFontFamily()
    // Same construction as the AnnotatedString overload, so both render with matching weight and
    // font family.
    val textStyle = TextStyle(fontWeight = weight, fontFamily = fontFamily)
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        textAlign = align,
        overflow = overflow,
        maxLines = maxLines,
        minLines = minLines,
        style = textStyle
    )
}
