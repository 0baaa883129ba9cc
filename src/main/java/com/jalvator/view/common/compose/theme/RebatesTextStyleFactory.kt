@file:JvmName("RebatesTextStyleFactory")

package com.jalvator.view.common.compose.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/**
 * Java-callable TextStyle builders for RebatesTextStyle: the TextStyle constructors that take
 * Color and TextUnit are synthetic for Java, so the styles are built here.
 */
fun textStyle(fontWeight: FontWeight, fontFamily: FontFamily): TextStyle =
    TextStyle(fontWeight = fontWeight, fontFamily = fontFamily)

@JvmName("textStyle")
fun textStyle(color: Color, fontSize: TextUnit, fontWeight: FontWeight, fontFamily: FontFamily): TextStyle =
    TextStyle(color = color, fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily)
