/*
 * Raises mediumSmall, medium and large to 16, 18 and 22 sp, while the other four sizes keep the
 * base defaults.
 */
package com.jalvator.view.common.compose.theme.fonts

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

class RebatesFontsSizeSw400(
    private val mediumSmall2: TextUnit = 16.sp,
    private val medium2: TextUnit = 18.sp,
    private val small2: TextUnit = 22.sp
) : RebatesFontsSize() {
    override val mediumSmall: TextUnit
        get() = mediumSmall2

    override val medium: TextUnit
        get() = medium2

    /**
     * This value comes from the small2 parameter, so passing small2 changes large, not small.
     */
    override val large: TextUnit
        get() = small2
}
