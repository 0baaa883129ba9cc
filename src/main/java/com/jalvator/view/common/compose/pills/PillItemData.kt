/*
 * Immutable data for one pill: label, optional icon and selection flag.
 */
package com.jalvator.view.common.compose.pills

import androidx.compose.ui.graphics.painter.Painter

data class PillItemData(
    val label: String,
    val icon: Painter? = null,
    val isSelected: Boolean = false
)
