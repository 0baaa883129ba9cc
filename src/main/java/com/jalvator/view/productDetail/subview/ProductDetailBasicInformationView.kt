/*
 * Builds the product's basic information block from one ProductDetailUIState: a bold title, then a
 * wrapping row with the cashback label and the price, then an optional point-back row with an
 * icon. Each value comes straight from uiState, and the composable holds no state of its own.
 * Which optional pieces appear is decided only by uiState: the free-shipping flag, whether the
 * shipping/condition description is empty, and whether pointBackText is null.
 */
package com.jalvator.view.productDetail.subview

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.jalvator.R
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.theme.LocalRebatesTheme
import com.jalvator.view.common.compose.theme.RebatesComposeColors as RebatesColor
import com.jalvator.view.common.compose.theme.RebatesStaticValues
import com.jalvator.view.productDetail.state.ProductDetailUIState

/**
 * FlowRow is part of the experimental layout API, so the opt-in is needed for it to compile.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProductDetailBasicInformationView(uiState: ProductDetailUIState) {
    Column(
        modifier = Modifier
            .padding(horizontal = RebatesStaticValues.dimens.spacingLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RebatesTextWithLines(
            modifier = Modifier.padding(top = RebatesStaticValues.dimens.spacingLarge),
            text = uiState.title,
            fontWeight = FontWeight.Bold,
            color = RebatesStaticValues.colors.titleText,
        )

        // FlowRow moves items onto a new line when they no longer fit the width, so long prices or
        // descriptions wrap instead of clipping. Items are 2.dp apart, and some items add end
        // padding on top of that gap.
        FlowRow(
            modifier = Modifier.padding(top = RebatesStaticValues.dimens.spacingMedium),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalArrangement = Arrangement.Bottom
        ) {
            // The label comes first so it reads as a prefix to the price. Its small end padding
            // widens the gap before the price beyond the 2.dp spacing.
            RebatesTextWithLines(
                modifier = Modifier.padding(end = RebatesStaticValues.dimens.spacingSmall),
                text = stringResource(R.string.product_detail_basic_information_included_in_cashback),
                color = RebatesStaticValues.colors.bodyText
            )
            RebatesTextWithLines(
                text = uiState.priceText,
                fontWeight = FontWeight.Bold,
                color = RebatesStaticValues.colors.subtitleText
            )
            // The free-shipping label is added only when the flag is true. When it is false, no
            // item is added and no spacing is reserved for it.
            if (uiState.isFreeShipping) {
                RebatesTextWithLines(
                    modifier = Modifier.padding(end = RebatesStaticValues.dimens.spacingSmall),
                    text = stringResource(R.string.product_cta_minicta_freeshipping),
                    fontWeight = FontWeight.Bold,
                    color = RebatesStaticValues.colors.bodyText
                )
            }

            // An empty description skips the item entirely, so the flow gets no blank entry and no
            // extra gap. It is the only item in this row that passes slateGray as lineColor.
            if (uiState.productShippingAndConditionDescription.isNotEmpty()) {
                RebatesTextWithLines(
                    modifier = Modifier.padding(end = RebatesStaticValues.dimens.spacingSmall),
                    text = uiState.productShippingAndConditionDescription,
                    color = RebatesStaticValues.colors.bodyText,
                    lineColor = RebatesColor.slateGray,
                )
            }
        }

        // When pointBackText is null, the whole row, including the icon, is omitted. A non-null
        // empty string still renders the icon next to an empty text.
        uiState.pointBackText?.let {
            Row(
                modifier = Modifier.padding(top = RebatesStaticValues.dimens.spacingMedium),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The null contentDescription treats the icon as decorative, so accessibility
                // services rely on the adjacent text.
                Image(
                    painterResource(id = R.drawable.ic_point_back),
                    contentDescription = null,
                    modifier = Modifier.padding(end = RebatesStaticValues.dimens.spacingSmall)
                )
                // lineColor is read from the current theme's primaryColor through the composition
                // local, so it follows whichever theme is provided above this composable.
                RebatesTextWithLines(
                    text = it,
                    lineColor = LocalRebatesTheme.current.primaryColor,
                    fontWeight = FontWeight.Medium,
                    color = RebatesStaticValues.colors.titleText
                )
            }
        }
    }
}
