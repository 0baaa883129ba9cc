/*
 * Shows a product's long description under a bold label, with a full-width divider between the
 * label and the text. The block sits on the theme background. There are no conditions, so an empty
 * description still renders the label and the divider.
 */
package com.jalvator.view.productDetail.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.jalvator.R
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.theme.LocalRebatesTheme
import com.jalvator.view.common.compose.theme.RebatesStaticValues

@Composable
fun ProductDetailLongDescriptionView(longDescription: String) {
    // The modifier order matters here. Background and fillMaxWidth come before padding, so the
    // colour spans the full width and the padded margins, and only the content is inset.
    Column(
        modifier = Modifier
            .background(LocalRebatesTheme.current.backgroundColor)
            .fillMaxWidth()
            .padding(
                start = RebatesStaticValues.dimens.spacingLarge,
                top = RebatesStaticValues.dimens.spacingMedium,
                end = RebatesStaticValues.dimens.spacingLarge,
                bottom = RebatesStaticValues.dimens.spacingLarge
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RebatesTextWithLines(
            text = stringResource(id = R.string.product_detail_description_label),
            fontWeight = FontWeight.Bold,
            color = RebatesStaticValues.colors.titleText
        )
        // The divider takes its colour from the theme and its thickness from static values. The
        // medium top and large bottom padding separate the label from the body text.
        Divider(
            modifier = Modifier.padding(
                top = RebatesStaticValues.dimens.spacingMedium,
                bottom = RebatesStaticValues.dimens.spacingLarge,
            ).fillMaxWidth(),
            color = LocalRebatesTheme.current.dividerColor,
            thickness = RebatesStaticValues.dividers.thickness,
        )
        // The description is passed through unchanged, and the body text colour sets it apart from
        // the bold title label.
        RebatesTextWithLines(
            text = longDescription,
            color = RebatesStaticValues.colors.bodyText
        )
    }
}
