package com.jalvator.view.common.compose.theme.dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Screen padding of the default size class; the wider size classes override it.
 */
open class RebatesPaddingDimens(
    open val start: Dp = 12.dp,
    open val top: Dp = 16.dp,
    open val bottom: Dp = 16.dp,
    val basePadding: Dp = 8.dp,
    val bottomPadding: Dp = 8.dp,
    val cardSpacing: Dp = 8.dp,
    val contentTopPadding: Dp = 8.dp,
    val gap: Dp = 2.dp,
    val horizontal: Dp = 16.dp,
    val horizontalPadding: Dp = 16.dp,
    val i: Dp = 8.dp,
    val iconTextSpacing: Dp = 8.dp,
    val itemPadding: Dp = 8.dp,
    val k: Dp = 8.dp,
    val l: Dp = 16.dp,
    val largeSpacing: Dp = 16.dp,
    val medium: Dp = 8.dp,
    val o: Dp = 8.dp,
    val s: Dp = 4.dp,
    val screenPadding: Dp = 16.dp,
    val sectionSpacing: Dp = 16.dp,
    val serviceTilePadding: Int = 8,
    val serviceTilePointBackSpacing: Int = 8,
    val serviceTileSpacing: Int = 8,
    val small: Dp = 4.dp,
    val smallSpacing: Dp = 4.dp,
    val spacing: Dp = 8.dp,
    val startPadding: Dp = 8.dp,
    val subSectionPadding: Dp = 16.dp,
    val tileSpacing: Dp = 8.dp,
    val vertical: Dp = 8.dp,
    val verticalPadding: Dp = 8.dp,
    val xs: Dp = 4.dp,
    val xxs: Dp = 2.dp
)
