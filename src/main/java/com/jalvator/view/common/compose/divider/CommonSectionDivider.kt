/*
 * Draws full-width horizontal Material3 dividers in two weights, each wrapped in RebatesTheme,
 * with thickness taken from the theme dimensions.
 */
package com.jalvator.view.common.compose.divider

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.jalvator.view.common.compose.theme.LocalRebatesColors
import com.jalvator.view.common.compose.theme.LocalRebatesDimens
import com.jalvator.view.common.compose.theme.RebatesTheme

@Composable
fun CommonSectionDivider() {
    // Thickness and color are read inside this wrapper, so they resolve within RebatesTheme.
    RebatesTheme {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = LocalRebatesDimens.current.dividerThickness,
            color = LocalRebatesColors.current.borderGray
        )
    }
}

/**
 * The default color is evaluated at the call site, outside the RebatesTheme block below, so it
 * comes from the caller's LocalRebatesColors.
 */
@Composable
fun CommonSectionThinDivider(
    color: Color = LocalRebatesColors.current.borderGray
) {
    RebatesTheme {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = LocalRebatesDimens.current.thinDividerThickness,
            color = color
        )
    }
}
