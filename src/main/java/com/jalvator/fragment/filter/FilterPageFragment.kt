/*
 * Hosts a Compose filter screen inside a fragment and connects it to the view model. An optional
 * FilterResult from the fragment arguments is passed to the view model once. The view model's
 * navigation events then either drive an inner nav controller or return a result to the calling
 * fragment. The toolbar title comes from the current back stack entry's "title" argument. Its
 * action text is built from the view model's action-text flow and is cleared, through the view
 * model, on every destination change.
 */
package com.jalvator.fragment.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.jalvator.fragment.filter.data.filterresult.FilterResult
import com.jalvator.fragment.filter.event.FilterEventNavigation
import com.jalvator.fragment.rebates.RebatesSearchFilterFragment
import com.jalvator.view.common.compose.theme.LocalRebatesColors
import com.jalvator.view.common.compose.theme.RebatesTheme
import com.jalvator.view.common.compose.toolbar.CommonToolbar
import com.jalvator.view.common.compose.toolbar.CommonToolbarActionText

class FilterPageFragment : Hilt_FilterPageFragment() {

    override fun getContent(): @Composable (() -> Unit) = {
        val navController = rememberNavController()
        val backStackEntry by navController.currentBackStackEntryAsState()
        val viewModel = hiltViewModel<FilterPageViewModel>()
        var navActionText by remember { mutableStateOf<CommonToolbarActionText?>(null) }

        val searchFilterResult =
            arguments?.let {
                // A failed or mismatched parcelable read yields null instead of throwing, and
                // missing arguments also give null, so the search filter step is simply skipped.
                try {
                    BundleCompat.getParcelable(
                        it,
                        RebatesSearchFilterFragment.searchFilterResultExtraKey,
                        FilterResult::class.java
                    )
                } catch (_: Exception) {
                    null
                }
            }
        LaunchedEffect(Unit) {
            // Keyed on Unit, so the incoming search filter is applied on first composition only
            // and is not re-applied on recomposition.
            searchFilterResult?.let { viewModel.onFilterFromSearch(searchFilterResult) }
        }

        // The action text belongs to the current destination, so reset it whenever the destination changes.
        DisposableEffect(navController) {
            val listener = NavController.OnDestinationChangedListener { _, _, _ ->
                clearNavActionText(viewModel)
            }
            navController.addOnDestinationChangedListener(listener)
            // Removing the listener on dispose pairs with the add above, so a new nav controller
            // never leaves an older listener still clearing the text.
            onDispose { navController.removeOnDestinationChangedListener(listener) }
        }

        LaunchedEffect(Unit) {
            // Collection lasts as long as this composition, and events are handled one at a time
            // in emission order.
            viewModel.navigationEventFlow.collect { eventNavigation ->
                when (eventNavigation) {
                    is FilterEventNavigation.NavigateToSubSection -> {
                        navController.navigate(eventNavigation.route)
                    }

                    is FilterEventNavigation.PopBackStack -> {
                        navController.popBackStack()
                    }

                    is FilterEventNavigation.SubmitToSearchResult -> {
                        // The result is posted before the fragment is popped, under the request
                        // key "filter_result_key" and the bundle key "filter_result_bundle_key".
                        setFragmentResult(
                            "filter_result_key",
                            bundleOf("filter_result_bundle_key" to eventNavigation.result),
                        )
                        // Pops this whole fragment from the parent manager, not just a destination
                        // inside the inner nav graph.
                        parentFragmentManager.popBackStack()
                    }
                }
            }
        }

        RebatesTheme {
            // Both colors are read here during composition because the collector below runs in a
            // coroutine, where composition locals can't be read.
            val colorEnabled = LocalRebatesColors.current.enabled
            val colorDisabled = LocalRebatesColors.current.disabled

            LaunchedEffect(Unit) {
                viewModel.navActionTextFlow.collect {
                    // A null state removes the toolbar action. Otherwise the color follows
                    // isEnabled, so an enabled action uses colorEnabled.
                    navActionText = it?.let { state ->
                        CommonToolbarActionText(
                            text = state.text,
                            isEnabled = state.isEnabled,
                            color = if (state.isEnabled) colorEnabled else colorDisabled,
                            onActionTextClicked = state.onClick,
                        )
                    }
                }
            }

            Scaffold(
                topBar = {
                    val title = backStackEntry?.arguments?.getString("title").orEmpty()
                    CommonToolbar(
                        screenTitle = title,
                        showNavigationIcon = backStackEntry != null,
                        actionText = navActionText,
                        boldTitle = false,
                    ) {
                        // Back first pops the inner nav stack. When nothing is left to pop,
                        // popBackStack returns false and the activity's back dispatcher handles it
                        // instead.
                        if (!navController.popBackStack()) {
                            activity?.onBackPressedDispatcher?.onBackPressed()
                        }
                    }
                },
                content = { innerPadding ->
                    Box(
                        modifier = Modifier
                            .background(LocalRebatesColors.current.background)
                            .padding(top = innerPadding.calculateTopPadding())
                            .statusBarsPadding()
                    ) {
                        FilterNavHost(navController)
                    }
                }
            )
        }
    }

    /**
     * Sends a null action-text state through the intent handler, which the navActionTextFlow
     * collector then turns into no toolbar action.
     */
    private fun clearNavActionText(viewModel: FilterPageViewModel) {
        viewModel.handleIntent(FilterPageIntent.UpdateNavActionText(actionTextState = null))
    }

    companion object
}
