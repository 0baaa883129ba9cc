/*
 * Renders the filter page from the view model's UI state and turns each user action into a
 * FilterPageIntent sent to handleIntent, so state flows in from uiStateFlow and intents flow out.
 * A separate keyboard event flow is collected alongside, and each event hides the soft keyboard on
 * the hosting activity.
 */
package com.jalvator.fragment.filter.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import com.jalvator.fragment.filter.FilterPageIntent
import com.jalvator.fragment.filter.FilterPageViewModel
import com.jalvator.util.KeyboardHelper

@Composable
fun FilterPageScreen(viewModel: FilterPageViewModel) {
    val activity = LocalContext.current.findFragmentActivity()
    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.keyboardEventFlow.collect {
            // When no activity is found, activity is null and the event is consumed with no
            // effect.
            activity?.let { KeyboardHelper.hideKeyboard(it) }
        }
    }
    // The price callback forwards both the typed text and the slider progress values in one
    // intent, so the view model receives both representations together.
    FilterPageContent(
        state = viewModel.uiStateFlow.collectAsState().value,
        onPriceRangeResult = {
            viewModel.handleIntent(
                FilterPageIntent.UpdateFilterPrice(
                    startPriceText = it.startPriceText,
                    endPriceText = it.endPriceText,
                    startPriceProgress = it.startPrice,
                    endPriceProgress = it.endPrice
                )
            )
        },
        onConditionSelected = { viewModel.handleIntent(FilterPageIntent.UpdateFilterCondition(it)) },
        onGeneralChecked = { general, isChecked -> viewModel.handleIntent(FilterPageIntent.UpdateFilterGeneral(general, isChecked)) },
        onFilterButtonClick = { viewModel.handleIntent(FilterPageIntent.ClickSearchFilterButton()) },
        onResetClick = { viewModel.handleIntent(FilterPageIntent.ClickRemoveAllFilters()) },
        onSelectedFilterChanged = { viewModel.handleIntent(FilterPageIntent.ClickRemoveFilterPill(it)) },
        onCategoryFilterClicked = { viewModel.handleIntent(FilterPageIntent.ClickCategoryItem()) },
        onOfficialStoreClicked = { viewModel.handleIntent(FilterPageIntent.ClickOfficialStoreItem()) }
    )
}
