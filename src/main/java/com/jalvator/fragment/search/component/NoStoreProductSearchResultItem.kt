/*
 * Renders an empty search result as a column: an optional image with spacing above it, then the
 * given text, then bottom spacing. The showImage flag also switches the text's start and top
 * padding and its alignment, so the same item serves both a centered and a start-aligned layout.
 */
package com.jalvator.fragment.search.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.jalvator.R
import com.jalvator.view.common.compose.theme.LocalRebatesColors
import com.jalvator.view.common.compose.theme.RebatesStaticValues

@Composable
fun NoStoreProductSearchResultItem(text: String = "", showImage: Boolean = true) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (showImage) {
            Spacer(modifier = Modifier.height(RebatesStaticValues.sizes.emptyStateImageTopSpacing))
            // A null contentDescription makes accessibility services treat the image as
            // decorative.
            Image(
                painter = painterResource(id = R.drawable.rebates_search_empty_default_teensy),
                contentDescription = null,
                modifier = Modifier.size(RebatesStaticValues.sizes.emptyStateImageSize))
        }
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = if (showImage) RebatesStaticValues.spacing.defaultPadding else RebatesStaticValues.spacing.textStartPadding,
                    top = if (showImage) RebatesStaticValues.spacing.textTopPaddingWithImage else RebatesStaticValues.spacing.textTopPadding,
                    end = RebatesStaticValues.spacing.defaultPadding,
                ),
            color = LocalRebatesColors.current.textPrimary,
            fontSize = RebatesStaticValues.fontSizes.searchResultText,
            textAlign = if (showImage) TextAlign.Center else TextAlign.Start
        )
        // This is added in both modes, so the item always ends with defaultPadding of vertical
        // space.
        Spacer(modifier = Modifier.height(RebatesStaticValues.spacing.defaultPadding))
    }
}
