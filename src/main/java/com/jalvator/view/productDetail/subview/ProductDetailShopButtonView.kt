/*
 * Renders the shop-list button for a product detail screen, with its look set entirely by
 * isSelected. When isSelected is false, a row with an accent-tinted icon and prompt text sits
 * above an outlined button on the background color. When it is true, the row is dropped and the
 * button is filled with the primary color and shows a different string. Both states share one
 * Button whose click goes straight to onClick, and every theme value is read inside the
 * RebatesTheme wrapper.
 */
package com.jalvator.view.productDetail.subview

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.jalvator.R
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.theme.LocalRebatesColors
import com.jalvator.view.common.compose.theme.LocalRebatesDimensions
import com.jalvator.view.common.compose.theme.LocalRebatesTypography
import com.jalvator.view.common.compose.theme.RebatesStaticValues
import com.jalvator.view.common.compose.theme.RebatesTheme

/**
 * Holds no state of its own, so the caller owns isSelected and must change it itself, for example
 * from onClick.
 */
@Composable
fun ProductDetailShopButtonView(
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // All LocalRebatesColors, LocalRebatesDimensions and LocalRebatesTypography reads below happen
    // inside this wrapper.
    RebatesTheme {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only the unselected state gets this prompt row, so the column gets shorter when
            // isSelected turns true.
            if (!isSelected) {
                Row(
                    modifier = Modifier.padding(bottom = RebatesStaticValues.margins.marginKeyline1),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_offer_bounce_back),
                        contentDescription = null,
                        modifier = Modifier.padding(end = RebatesStaticValues.margins.marginKeyline1_5),
                        tint = LocalRebatesColors.current.accent
                    )

                    RebatesTextWithLines(
                        text = stringResource(id = R.string.pdp_brand_add_to_bounceback_list_text),
                        color = LocalRebatesColors.current.accent,
                        fontSize = RebatesStaticValues.textAppearance.titleLow
                    )
                }
            }
            val buttonColors = if (isSelected) {
                // copy keeps the default content and disabled colors and swaps only the container,
                // so the two states differ only in fill.
                ButtonDefaults.buttonColors().copy(
                    containerColor = LocalRebatesColors.current.primary,
                )
            } else {
                ButtonDefaults.buttonColors().copy(
                    containerColor = LocalRebatesColors.current.background,
                )
            }

            val buttonText = if (isSelected) {
                stringResource(id = R.string.add_to_shop_list_toast)
            } else {
                stringResource(id = R.string.add_to_shop_list_btn)
            }
            // The text color is the inverse of the fill: background-colored text on a primary fill
            // when selected, primary text on a background fill otherwise.
            val textColor = if (isSelected) LocalRebatesColors.current.background else LocalRebatesColors.current.primary

            // The unselected button is drawn as an outlined button
            val finalModifier = if (isSelected) {
                Modifier
            } else {
                // The border comes first in the chain, so it is drawn around the full-width,
                // fixed-height bounds set after it.
                Modifier.border(
                    border = BorderStroke(
                        width = RebatesStaticValues.borders.marginKeyline0_25,
                        color = LocalRebatesColors.current.primary
                    ),
                    shape = RoundedCornerShape(32.dp)
                )
            }

            Button(
                onClick = { onClick() },
                modifier = finalModifier
                    .fillMaxWidth()
                    .height(LocalRebatesDimensions.current.buttonHeight),
                colors = buttonColors,
            ) {
                // The label gets textColor explicitly instead of taking its color from
                // buttonColors.
                RebatesTextWithLines(
                    text = buttonText,
                    color = textColor,
                    fontWeight = FontWeight.Bold,
                    fontSize = LocalRebatesTypography.current.buttonTextSize
                )
            }
        }
    }
}
