package com.jalvator.view.common.compose.theme.fonts

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Source of truth for Rebates fonts size.
 */
open class RebatesFontsSize(
    open val extraSmall: TextUnit = 10.sp,
    open val small: TextUnit = 12.sp,
    open val mediumSmall: TextUnit = 14.sp,
    open val medium: TextUnit = 16.sp,
    open val mediumLarge: TextUnit = 18.sp,
    open val large: TextUnit = 20.sp,
    open val extraLarge: TextUnit = 24.sp
)
