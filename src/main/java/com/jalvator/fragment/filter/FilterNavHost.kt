/*
 * Builds the navigation graph for the filter flow from three routes, starting at "filterPage". A
 * single FilterPageViewModel is obtained once, outside the NavHost, and handed to every screen.
 * The filter page and its category and official-store lists therefore share one state as the user
 * moves between them. Each route also gets a screen-title argument taken from string resources.
 */
package com.jalvator.fragment.filter

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.NavHostController
import com.jalvator.R
import com.jalvator.fragment.filter.screen.FilterPageCategoryListScreen
import com.jalvator.fragment.filter.screen.FilterPageOfficialStoreListScreen
import com.jalvator.fragment.filter.screen.FilterPageScreen

@Composable
fun FilterNavHost(navController: NavHostController) {
    // This is resolved against the owner in scope when FilterNavHost is composed; calling it
    // inside a composable block would scope it to that back-stack entry and give each route its
    // own instance.
    val viewModel = hiltViewModel<FilterPageViewModel>()
    val filterPageName = stringResource(id = R.string.filters_page_name)
    val categoryListPageName = stringResource(R.string.category_name)
    val officialStoreListPageName = stringResource(R.string.official_stores_page_name)

    // The route strings below are what navController.navigate must be given to reach each screen.
    NavHost(navController, "filterPage") {
        composable("filterPage", FilterPageNavArgs.createNavArguments(screenTitle = filterPageName)) {
            FilterPageScreen(viewModel = viewModel)
        }

        composable("filterCategoryList", FilterPageNavArgs.createNavArguments(screenTitle = categoryListPageName)) {
            FilterPageCategoryListScreen(viewModel = viewModel)
        }

        composable("filterOfficialStoreList", FilterPageNavArgs.createNavArguments(screenTitle = officialStoreListPageName)) {
            FilterPageOfficialStoreListScreen(viewModel = viewModel)
        }
    }
}
