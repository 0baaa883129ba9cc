/*
 * Draws the app's top bar using Material 3's TopAppBar inside RebatesTheme. Colors, sizes and text
 * styles come from the theme's composition locals. The public CommonToolbar only forwards its
 * arguments to a private content function, which fills the title, back-button and action slots
 * from those arguments.
 */
package com.jalvator.view.common.compose.toolbar

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.theme.LocalRebatesColor
import com.jalvator.view.common.compose.theme.LocalRebatesSizeDimens
import com.jalvator.view.common.compose.theme.LocalRebatesSpacingDimens
import com.jalvator.view.common.compose.theme.LocalRebatesTextColors
import com.jalvator.view.common.compose.theme.RebatesComposeColors as RebatesColor
import com.jalvator.view.common.compose.theme.RebatesTheme

/**
 * Common app bar modeled after "Top App Bar"
 */
@Composable
fun CommonToolbar(
    screenTitle: String,
    showNavigationIcon: Boolean,
    actionText: CommonToolbarActionText? = null,
    boldTitle: Boolean,
    onNavigateBack: () -> Unit
) {
    // Arguments are passed by position, so the order here must match CommonToolbarContent's
    // parameters, which put showNavigationIcon before screenTitle.
    CommonToolbarContent(
        showNavigationIcon,
        screenTitle,
        actionText,
        boldTitle,
        { onNavigateBack() }
    )
}

/**
 * Material 3's TopAppBar and the TopAppBarColors constructor are marked experimental, so using
 * them needs this opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CommonToolbarContent(
    showNavigationIcon: Boolean,
    screenTitle: String,
    actionText: CommonToolbarActionText? = null,
    boldTitle: Boolean,
    onNavigateBack: () -> Unit = {}
) {
    // The composition locals are read inside RebatesTheme so that they pick up whatever values the
    // theme provides, rather than the values from the enclosing composition.
    RebatesTheme {
        val dimens = LocalRebatesSizeDimens.current
        val color = LocalRebatesColor.current
        // Only the top status-bar inset is applied, so the bar pads itself below the status bar
        // and ignores side and bottom insets.
        val insets = WindowInsets.statusBars.only(WindowInsetsSides.Top)
        // No scrollBehavior is passed to TopAppBar, so it keeps containerColor and never switches
        // to scrolledContainerColor.
        val colors = TopAppBarColors(
            containerColor = color.overlayBlack,
            scrolledContainerColor = color.scrolledToolbarBackground,
            navigationIconContentColor = color.iconGray,
            titleContentColor = color.titleGray,
            actionIconContentColor = color.iconGray
        )
        // Modifiers apply in order: the bar is shifted by topOffset, fixed at toolbarHeight, and
        // the shadow is drawn for that fixed-size box.
        TopAppBar(
            title = {
                val weight = if (boldTitle) FontWeight.Bold else FontWeight.Normal
                RebatesTextWithLines(
                    text = screenTitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(Alignment.CenterVertically),
                    color = RebatesColor.charcoal,
                    fontWeight = weight,
                    style = LocalRebatesTextColors.current.titleStyle
                )
            },
            navigationIcon = {
                if (showNavigationIcon) {
                    // When showNavigationIcon is false, the navigation slot stays empty and no
                    // back button is drawn or clickable.
                    IconButton(
                        onClick = { onNavigateBack() },
                        modifier = Modifier
                            .padding(top = LocalRebatesSpacingDimens.current.contentTopPadding)
                            .fillMaxWidth()
                            .wrapContentHeight(Alignment.CenterVertically)
                    ) {
                        // The arrow is tinted with iconGray, the same value given as
                        // navigationIconContentColor above.
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = "",
                            tint = color.iconGray
                        )
                    }
                }
            },
            actions = {
                if (actionText != null) {
                    // The action slot is empty when actionText is null. Because actionText is a
                    // parameter, the null check smart-casts it inside these lambdas. When
                    // isEnabled is false, the button ignores clicks.
                    TextButton(
                        onClick = { actionText.onActionTextClicked() },
                        enabled = actionText.isEnabled
                    ) {
                        // The label takes its color from actionText rather than from the bar's
                        // colors, so each caller decides how the action text looks.
                        RebatesTextWithLines(
                            actionText.text,
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(Alignment.CenterVertically),
                            color = actionText.color,
                            style = LocalRebatesTextColors.current.actionStyle
                        )
                    }
                }
            },
            modifier = Modifier
                .offset(y = dimens.topOffset)
                .height(LocalRebatesSizeDimens.current.toolbarHeight)
                .shadow(elevation = dimens.shadowElevation),
            windowInsets = insets,
            colors = colors
        )
    }
}
