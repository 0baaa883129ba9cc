/*
 * Raises mediumSmall, medium and large to 18, 22 and 28 sp, while the other four sizes keep the
 * base defaults.
 */
package com.jalvator.view.common.compose.theme.fonts

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

class RebatesFontsSizeSw600(
    private val mediumSmall3: TextUnit = 18.sp,
    private val medium3: TextUnit = 22.sp,
    private val small3: TextUnit = 28.sp
) : RebatesFontsSize() {
    override val mediumSmall: TextUnit
        get() = mediumSmall3

    override val medium: TextUnit
        get() = medium3

    /**
     * This value comes from the small3 parameter, so passing small3 changes large, not small.
     */
    override val large: TextUnit
        get() = small3
}
