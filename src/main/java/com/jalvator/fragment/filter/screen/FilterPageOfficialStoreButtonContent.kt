/*
 * Provides the label for the official store button: bold text from a string resource, sized by the
 * theme's label font size.
 */
package com.jalvator.fragment.filter.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.jalvator.R
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.theme.LocalRebatesTypography

object FilterPageOfficialStoreButtonContent {

    // Label shown inside the official store button
    @Composable
    fun RowScope.drawButtonContent() {
        // The text takes LocalContentColor, so it follows the content color of the enclosing
        // button rather than a fixed color.
        RebatesTextWithLines(
            text = stringResource(R.string.view_stores_button_label),
            textColor = LocalContentColor.current,
            fontWeight = FontWeight.Bold,
            fontSize = LocalRebatesTypography.current.labelFontSize
        )
    }
}
