/*
 * Holds a text action's label, enabled flag, colour and click handler; data-class equality also
 * compares the handler lambda.
 */
package com.jalvator.view.common.compose.toolbar

import androidx.compose.ui.graphics.Color

data class CommonToolbarActionText(
    val text: String,
    val isEnabled: Boolean,
    val color: Color,
    val onActionTextClicked: () -> Unit
)
