/*
 * Renders the sticky area of a filter page: an animated strip of pills for the currently selected
 * filters, sitting above a filter button. FilterPageStickyComponentSectionView reads FilterUIState
 * and turns each selected filter into a selected pill. A pill click is matched back to its
 * SelectedFilter and passed to onSelectedFilterRemoved, while the clear action and the button
 * press go straight to the caller's callbacks. FilterButton takes its enabled state and label from
 * filterUIState.filterButtonData. Both composables wrap their content in RebatesTheme before
 * reading the LocalRebates theme values.
 */
package com.jalvator.fragment.filter.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.jalvator.R
import com.jalvator.fragment.filter.data.ui.state.FilterUIState
import com.jalvator.fragment.filter.data.ui.state.SelectedFilter
import com.jalvator.view.common.compose.divider.CommonSectionThinDivider
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.pills.CommonPillsList
import com.jalvator.view.common.compose.pills.PillItemData
import com.jalvator.view.common.compose.theme.DeviceSizeClass
import com.jalvator.view.common.compose.theme.LocalRebatesColors
import com.jalvator.view.common.compose.theme.LocalRebatesDimens
import com.jalvator.view.common.compose.theme.LocalRebatesSizes
import com.jalvator.view.common.compose.theme.LocalRebatesTypography
import com.jalvator.view.common.compose.theme.RebatesTheme
import com.jalvator.view.common.compose.theme.deviceSizeClass

/**
 * Draws a centred, themed button inside a padded full-width Box on the theme surface, so the
 * button keeps the same margins on every device size.
 */
@Composable
fun FilterButton(onClick: () -> Unit, filterUIState: FilterUIState) {
    RebatesTheme {
        Surface(
            color = LocalRebatesColors.current.surface
        ) {
            Box(
                modifier = Modifier
                    .padding(
                        start = LocalRebatesDimens.current.horizontalPadding,
                        top = LocalRebatesDimens.current.verticalPadding,
                        end = LocalRebatesDimens.current.horizontalPadding,
                        bottom = LocalRebatesDimens.current.verticalPadding,
                    )
                    .fillMaxWidth()
            ) {
                // Any size class other than PHONE gets the fixed buttonWidth, and only PHONE
                // stretches the button across the padded Box.
                val deviceSize = deviceSizeClass()
                // When isEnabled is false the button ignores clicks and switches to the
                // disabledContainer and disabledContent colours.
                Button(
                    onClick = { onClick() },
                    enabled = filterUIState.filterButtonData.isEnabled,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .height(LocalRebatesSizes.current.buttonHeight)
                        .then(
                            if (deviceSize != DeviceSizeClass.PHONE) {
                                Modifier
                                    .width(LocalRebatesSizes.current.buttonWidth)
                            } else {
                                Modifier
                                    .fillMaxWidth()
                            }
                        ),

                    colors = ButtonDefaults.buttonColors(
                        containerColor = LocalRebatesColors.current.primary,
                        contentColor = LocalRebatesColors.current.surface,
                        disabledContainerColor = LocalRebatesColors.current.disabledContainer,
                        disabledContentColor = LocalRebatesColors.current.disabledContent
                    )
                ) {
                    // The label takes LocalContentColor, which the Button sets from contentColor
                    // or disabledContentColor, so the text follows the enabled state without its
                    // own check; the 2.dp upward offset shifts the text within the button height.
                    RebatesTextWithLines(
                        text = filterUIState.filterButtonData.text,
                        color = LocalContentColor.current,
                        fontWeight = FontWeight.Bold,
                        lineHeight = LocalRebatesTypography.current.labelLineHeight,
                        modifier = Modifier.offset(y = -(2.dp))
                    )
                }
            }
        }
    }

}

@Composable
fun FilterPageStickyComponentSectionView(
    modifier: Modifier,
    filterUIState: FilterUIState,
    onSelectedFilterRemoved: (SelectedFilter) -> Unit,
    onFilterClick: () -> Unit,
    onClearAllFilter: () -> Unit,
) {
    RebatesTheme {

        val density = LocalDensity.current
        // Converts 100dp to whole pixels once per composition and uses it as the horizontal slide
        // distance for the pill strip; at density 2.0 this gives 200px, so the strip slides in
        // from 200px to the right and leaves the same way.
        val screenWidthPx = with(density) { 100.dp.roundToPx() }

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Animates the height change as the pill strip appears or disappears, so the button
            // below moves smoothly instead of jumping.
            Column(
                modifier = Modifier.animateContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The strip is shown only while at least one filter is selected, and it slides and
                // fades in or out as that list becomes non-empty or empty.
                AnimatedVisibility(
                    filterUIState.selectedFilters.isNotEmpty(),
                    enter = slideInHorizontally(initialOffsetX = { screenWidthPx }) + fadeIn(),
                    exit = slideOutHorizontally(targetOffsetX = { screenWidthPx }) + fadeOut()
                ) {
                    // Uses a fixed white background rather than a theme colour, so the strip stays
                    // white in any theme.
                    Column(modifier = Modifier.background(Color.White)) {
                        // This divider separates the pills from the content above while the strip
                        // is visible.
                        CommonSectionThinDivider(color = LocalRebatesColors.current.divider)

                        // Carousel Filter View
                        val pillItems: List<PillItemData> =
                            filterUIState.selectedFilters.map { selectedFilterData ->
                                PillItemData(
                                    label = selectedFilterData.label,
                                    icon = painterResource(id = 2131231151),
                                    isSelected = true,
                                )
                            }
                        // Pills carry only a label, so a click is matched back by label. The first
                        // selected filter with that label is reported, so duplicate labels always
                        // resolve to the earliest one, and a click with no match does nothing.
                        CommonPillsList(
                            pillItemList = pillItems,
                            onPillClick = { clickedItem ->

                                val selectedFilter =
                                    filterUIState.selectedFilters.find { it.label == clickedItem.label }

                                if (selectedFilter != null) {
                                    onSelectedFilterRemoved(selectedFilter)
                                }
                            },
                            onClearClick = onClearAllFilter,
                            title = stringResource(R.string.your_filter)
                        )
                    }
                }
            }
            // With no filters the strip and its divider are hidden, so this divider keeps a line
            // above the button; otherwise the strip's own divider is used and only one line is
            // drawn.
            if (filterUIState.selectedFilters.isEmpty()) {
                CommonSectionThinDivider(color = LocalRebatesColors.current.divider)
            }
            //Button
            FilterButton(onFilterClick, filterUIState)
        }
    }
}
