/*
 * Renders one product option as a rounded, tappable card whose look depends on two flags of the
 * option. The selected flag picks an accent blue border and tinted background, or light gray and
 * white. The enabled flag picks a solid border and dark text, or a dashed border, slate text and
 * an info icon before any subtitle. Inside, an optional thumbnail sits left of a column with the
 * title and an optional subtitle. Sizes, spacings and colors all come from the shared theme
 * objects, and each tap is passed straight to the caller's onClick.
 */
package com.jalvator.view.productDetail.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.jalvator.R
import com.jalvator.view.common.compose.RebatesAsyncImage
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.dashedBorder
import com.jalvator.view.common.compose.theme.RebatesComposeColors as RebatesColor
import com.jalvator.view.common.compose.theme.RebatesStaticValues
import com.jalvator.view.common.compose.theme.rebatesColors
import com.jalvator.view.productDetail.state.ProductDetailOption

@Composable
fun ProductDetailOptionCardView(
    option: ProductDetailOption,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val isSelected = option.isSelected
    val isEnabled = option.isEnabled

    // Determine border properties
    val borderColor = if (isSelected) rebatesColors().accentBlue else rebatesColors().lightGray
    // The selected background is accent blue at 10% alpha, so the card is tinted while its text
    // stays readable.
    val backgroundColor = if (isSelected) rebatesColors().accentBlue.copy(alpha = 0.1f) else rebatesColors().white
    val buttonShape = RoundedCornerShape(RebatesStaticValues.dimens().cornerRadius)
    // The border is chained onto the caller's modifier, so whatever the caller passes sits
    // outermost, ahead of the border, clip, background and click handling below.
    val border =
        if (isEnabled) {
            modifier.border(RebatesStaticValues.dimens().borderWidth, SolidColor(borderColor), buttonShape)
        } else {
            // The color rule still applies here, so an option that is both selected and disabled
            // gets a dashed blue outline.
            modifier.dashedBorder(
                brush = SolidColor(borderColor),
                shape = buttonShape,
                strokeWidth = RebatesStaticValues.dimens().borderWidth,
                dashLength = RebatesStaticValues.dimens().dashLength,
                gapLength = RebatesStaticValues.dimens().gapLength,
            )
        }
    // Text color follows only the enabled flag; selection changes the border and background but
    // not the text.
    val textColor = if (isEnabled) rebatesColors().darkGray else rebatesColors().slateGray

    // The interaction source is remembered so it survives recomposition; a fresh one on every pass
    // would lose an in-progress press and its ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // A bounded ripple stays inside the card rather than spreading past its edges.
    val indication = ripple(bounded = true, color = RebatesColor.slateGray)

    // The card is drawn in this order: border, then the minimum height, then the clip, then the
    // fill and click area. Because the clip comes before background and clickable, both the fill
    // and the ripple are cut to the rounded corners.
    Box(
        modifier =
            border
                .defaultMinSize(minHeight = RebatesStaticValues.dimens().minHeight)
                .clip(buttonShape)
                .background(backgroundColor)
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                ) { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .padding(
                    horizontal = if (option.imageUrl == null) RebatesStaticValues.spacing().small else RebatesStaticValues.spacing().medium,
                    vertical = RebatesStaticValues.spacing().medium
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The thumbnail appears only when imageUrl is non-null. Its clip and outline share
            // imageCornerRadius, so the gray border follows the image's rounded corners.
            option.imageUrl?.let { imageUrl ->
                RebatesAsyncImage(
                    model = imageUrl,
                    modifier = Modifier
                        .padding(end = RebatesStaticValues.spacing().medium)
                        .size(RebatesStaticValues.dimens().imageSize)
                        .clip(RoundedCornerShape(RebatesStaticValues.dimens().imageCornerRadius))
                        .border(
                            width = RebatesStaticValues.dimens().borderWidth,
                            brush = SolidColor(rebatesColors().lightGray),
                            shape = RoundedCornerShape(RebatesStaticValues.dimens().imageCornerRadius)
                        ),
                    placeholder = 2131231186,
                )
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title wraps to at most two lines and ends with an ellipsis when it runs
                // longer.
                RebatesTextWithLines(
                    text = option.title,
                    color = textColor,
                    fontSize = RebatesStaticValues.typography().fontSize,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                // The subtitle row exists only for a non-null subtitle and is held to a single
                // ellipsized line.
                option.subtitle?.let { subtitle ->
                    Row(
                        modifier = Modifier.padding(top = RebatesStaticValues.spacing().large),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The info icon shows only for disabled options. Its null
                        // contentDescription marks it as decorative, so screen readers skip it.
                        if (!isEnabled) {
                            Icon(
                                modifier = Modifier
                                    .padding(end = RebatesStaticValues.spacing().large)
                                    .size(RebatesStaticValues.dimens().iconSize),
                                tint = rebatesColors().gray,
                                painter = painterResource(R.drawable.ic_info_24),
                                contentDescription = null
                            )
                        }
                        RebatesTextWithLines(
                            text = subtitle,
                            color = textColor,
                            fontSize = RebatesStaticValues.typography().fontSize,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
        }
    }
}
