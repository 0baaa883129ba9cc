package com.jalvator.fragment.filter

import com.jalvator.fragment.filter.data.filterresult.FilterResult
import com.jalvator.fragment.filter.data.filterresult.FilterResultCategory
import com.jalvator.fragment.filter.data.filterresult.FilterResultConditionType
import com.jalvator.fragment.filter.data.filterresult.FilterResultGeneralType
import com.jalvator.fragment.filter.data.filterresult.FilterResultOfficialStore
import com.jalvator.fragment.filter.data.ui.state.FilterNavigationActionTextState
import com.jalvator.fragment.filter.data.ui.state.SelectedFilter

/**
 * Represents all possible user actions/events in the filter flow.
 *
 * These intents describe what the user intends to do, not how the ViewModel handles it.
 * The ViewModel reduces each intent into a new UI state,
 * then emits this state to the UI layer, which observes and renders it accordingly.
 *
 * @see FilterPageViewModel for reducer logic and state transformation.
 */
sealed class FilterPageIntent {

    /**
     * User accepts ui state/result to start search.
     */
    class ClickSearchFilterButton : FilterPageIntent()

    /**
     * User selects or deselects a general condition section.
     * @param generalType General Condition Type.
     * @param selected Whether it should be on selected or off selected.
     */
    class UpdateFilterGeneral(
        val generalType: FilterResultGeneralType,
        val selected: Boolean
    ) : FilterPageIntent()

    /**
     * User clicks to navigate to category list page.
     */
    class ClickCategoryItem : FilterPageIntent()

    /**
     * User clicks to navigate to official store list page.
     */
    class ClickOfficialStoreItem : FilterPageIntent()

    /**
     * User selects category in the filter page.
     */
    class UpdateFilterCategory(val selectedValues: String) : FilterPageIntent()

    /**
     * User selects official store in the official store list page.
     */
    class UpdateFilterOfficialStore(val selectedValues: List<String>) : FilterPageIntent()

    /**
     * User selects ui of the condition/color block.
     */
    class UpdateFilterCondition(
        val filterResultConditionType: FilterResultConditionType
    ) : FilterPageIntent()

    /**
     * User clicks on remove all or remove selected filters.
     */
    class ClickRemoveAllFilters : FilterPageIntent()

    /**
     * User clicks on remove selected filter on tabsHeader.
     */
    class ClickRemoveFilterPill(val selectedFilter: SelectedFilter) : FilterPageIntent()

    /**
     * User change ui in the price range slider.
     */
    class UpdateFilterPrice(
        val startPriceText: String,
        val endPriceText: String,
        val startPriceProgress: Int,
        val endPriceProgress: Int
    ) : FilterPageIntent()

    /**
     * User clicks on back button.
     */
    class ClickBackButton : FilterPageIntent()

    /**
     * Refreshes filter state based on product search results.
     *
     * Triggered when new search data is received.
     *
     * @param productCount Number of items returned for the current query.
     * @param officialStores Available stores provided by the search response.
     * @param categoryLevel1 Top-level category metadata from the search response.
     */
    class UpdateFilterOnSearchResult(
        val productCount: Int,
        val officialStores: FilterResultOfficialStore,
        val categoryLevel1: FilterResultCategory
    ) : FilterPageIntent()

    /**
     * Applies a predefined [FilterResult] model onto the current filter state.
     *
     * Typically, called when the UI loads a prefilled state from search result.
     *
     * @param filterResult The full filter object containing all chosen parameters.
     */
    class UpdateFilterFromSearch(val filterResult: FilterResult) : FilterPageIntent()

    /**
     * Sets the text (enabled and text value) in the navigation bar.
     */
    class UpdateNavActionText(val actionTextState: FilterNavigationActionTextState?) :
        FilterPageIntent()
}
