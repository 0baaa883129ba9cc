/*
 * While loading, shows an empty, centered Box that fills the screen inside RebatesTheme and
 * optionally blocks clicks; otherwise it composes nothing.
 */
package com.jalvator.view.common.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.jalvator.view.common.compose.theme.RebatesTheme

@Composable
fun RebatesLoadingMask(
    isLoading: Boolean,
    isClickable: Boolean = true
) {
    // Returning early leaves no mask node, so touches reach the content below.
    if (!isLoading) {
        return
    }
    RebatesTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .run {
                    // Swallows touches so content underneath the mask can't be clicked
                    if (isClickable) {
                        // A null interaction source and indication keep the swallowed click from
                        // showing any ripple.
                        clickable(
                            interactionSource = null,
                            indication = null,
                            onClick = {}
                        )
                    } else {
                        // Without clickable the mask still covers the screen but lets touches pass
                        // through.
                        this
                    }
                },
            contentAlignment = Alignment.Center
        ) {

        }
    }
}
