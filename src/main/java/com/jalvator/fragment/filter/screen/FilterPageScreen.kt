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
    // The activity may be null; keyboard events then go unhandled rather than failing.
    val activity = LocalContext.current.findFragmentActivity()
    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves; recomposition never restarts it.
    LaunchedEffect(Unit) {
        viewModel.keyboardEventFlow.collect {
            activity?.let { KeyboardHelper.hideKeyboard(it) }
        }
    }
    // Every state emission recomposes the content, and each callback only forwards an intent to
    // the view model.
    FilterPageContent(
        stateHolder = viewModel.uiStateFlow.collectAsState().value,
        updateFilterPrice = {
            viewModel.handleIntent(
                FilterPageIntent.UpdateFilterPrice(
                    startPriceText = it.getStartPriceText(),
                    endPriceText = it.getEndPriceText(),
                    startPrice = it.getStartPrice(),
                    endPrice = it.getEndPrice()
                )
            )
        },
        updateFilterCondition = { viewModel.handleIntent(FilterPageIntent.UpdateFilterCondition(it)) },
        updateFilterGeneral = { general, isChecked -> viewModel.handleIntent(FilterPageIntent.UpdateFilterGeneral(general, isChecked)) },
        searchFilterBtnClick = { viewModel.handleIntent(FilterPageIntent.ClickSearchFilterButton()) },
        removeAllFilterBtnClick = { viewModel.handleIntent(FilterPageIntent.ClickRemoveAllFilters()) },
        removeFilterPill = { viewModel.handleIntent(FilterPageIntent.ClickRemoveFilterPill(it)) },
        categoryItemClick = { viewModel.handleIntent(FilterPageIntent.ClickCategoryItem()) },
        storeItemClick = { viewModel.handleIntent(FilterPageIntent.ClickOfficialStoreItem()) }
    )
}
