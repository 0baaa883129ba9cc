/*
 * Draws a single clickable row with a one-line title on the left and, on the right, either a small
 * trailing label or an arrow icon. Sizes, spacing and colors come from composition locals read
 * inside RebatesTheme. The title recolors when highlighted and animates when its text changes.
 */
package com.jalvator.view.common.compose.section

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

import com.jalvator.R
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.theme.LocalRebatesColor
import com.jalvator.view.common.compose.theme.LocalRebatesFontsSize
import com.jalvator.view.common.compose.theme.LocalRebatesPaddingDimens
import com.jalvator.view.common.compose.theme.RebatesComposeColors as RebatesColor
import com.jalvator.view.common.compose.theme.RebatesTheme

/**
 * The startPadding default is evaluated before RebatesTheme is entered, so it reads whatever
 * padding dimens are provided above this call rather than the theme's own.
 */
@Composable
fun CommonSection(
    modifier: Modifier = Modifier,
    startPadding: Dp = LocalRebatesPaddingDimens.current.medium,
    text: String = "",
    trailingText: String? = null,
    highlighted: Boolean = false,
    onClick: () -> Unit = {}
) {
    RebatesTheme {
        // These locals are read inside RebatesTheme so they pick up the values the theme provides.
        val dimens = LocalRebatesPaddingDimens.current
        val size = LocalRebatesFontsSize.current
        val colors = LocalRebatesColor.current
        // Because clickable sits on the Row modifier, a tap anywhere on the row, title or trailing
        // part, calls onClick.
        Row(
            modifier = modifier
                .background(colors.black)
                .clickable(onClick = onClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Only a change of text starts a transition, for example "A" to "B". A change of
            // highlighted just recolors the current text. weight(1f) gives the title the width
            // left after the trailing element.
            AnimatedContent(
                targetState = text,
                modifier = Modifier
                    .padding(startPadding, dimens.medium, dimens.medium, dimens.medium)
                    .weight(1f)
            ) {
                // With one line and an ellipsis, a long title is cut short instead of wrapping or
                // pushing the trailing element aside.
                RebatesTextWithLines(
                    text = it,
                    fontSize = size.mediumSmall,
                    color = if (highlighted) {
                        LocalRebatesColor.current.accentBlue
                    } else {
                        RebatesColor.darkGray
                    },
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Only null selects the icon. An empty string still takes this branch and shows an
            // empty label.
            if (trailingText != null) {
                RebatesTextWithLines(
                    text = trailingText,
                    color = colors.textGray,
                    fontSize = size.small,
                    modifier = Modifier
                        .padding(dimens.medium)
                        .align(Alignment.CenterVertically)
                )
            } else {
                // With a transparent tint the arrow is not visible but still takes its padded
                // space.
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_next),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(dimens.medium)
                        .align(Alignment.CenterVertically),
                    tint = colors.transparent
                )
            }
        }
    }
}
