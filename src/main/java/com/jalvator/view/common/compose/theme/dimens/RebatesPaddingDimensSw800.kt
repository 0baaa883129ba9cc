/*
 * Padding set whose end inset is much wider than its start, with start, top and bottom overriding
 * RebatesPaddingDimens.
 */
package com.jalvator.view.common.compose.theme.dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class RebatesPaddingDimensSw800(
    override val start: Dp = 12.dp,
    override val top: Dp = 32.dp,
    val end: Dp = 110.dp,
    override val bottom: Dp = 32.dp
): RebatesPaddingDimens()
