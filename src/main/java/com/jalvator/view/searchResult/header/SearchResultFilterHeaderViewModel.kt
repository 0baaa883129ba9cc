/*
 * Holds the filter header's state for the search results screen and relays header taps onto
 * RxEventBus. One MutableStateFlow is exposed read-only as uiState, and each change goes through
 * update with copy, so fields not named keep their values. The pill list, applied flag and filter
 * text are all recomputed by SearchResultUtil from the chosen category and the stored
 * filterResult. For that reason filterResult must be assigned before selectCategory runs.
 */
package com.jalvator.view.searchResult.header

import androidx.lifecycle.ViewModel
import com.jalvator.fragment.filter.data.filterresult.FilterResult
import com.jalvator.model.RebatesProductSearchResultModel
import com.jalvator.util.RxEventBus
import com.jalvator.view.searchResult.SearchResultConstant.SearchResultFilterCategory
import com.jalvator.view.searchResult.SearchResultUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SearchResultFilterHeaderViewModel @Inject constructor(private val searchResultUtil: SearchResultUtil) : ViewModel() {
    var selectedStoreId: Long? = null
    var selectedProductId: Long? = null
    var filterResult: FilterResult? = null
    private val categories = listOf(
        SearchResultFilterCategory.ALL_CATEGORIES,
        SearchResultFilterCategory.STORE,
        SearchResultFilterCategory.PRODUCT
    )
    /**
     * This state is built at construction, when filterResult is still null, so it starts hidden
     * with ALL_CATEGORIES selected and SearchResultUtil's values for no filter.
     */
    private val uiStateFlow = MutableStateFlow(
        SearchResultFilterHeaderUiState(
            categoryPillList = getPillsFor(SearchResultFilterCategory.ALL_CATEGORIES),
            isAnyFilterApplied = searchResultUtil.hasSelectedFilters(filterResult),
            filterText = searchResultUtil.getFilterText(filterResult),
            isVisible = false
        )
    )
    val uiState: StateFlow<SearchResultFilterHeaderUiState> = uiStateFlow.asStateFlow()

    /**
     * The ids and filter are cleared first so that the recomputed flag and text come from a null
     * filterResult; isVisible keeps its current value.
     */
    fun reset() {
        selectedStoreId = null
        selectedProductId = null
        filterResult = null
        uiStateFlow.update {
            it.copy(
                categoryPillList = getPillsFor(SearchResultFilterCategory.ALL_CATEGORIES),
                isAnyFilterApplied = searchResultUtil.hasSelectedFilters(filterResult),
                filterText = searchResultUtil.getFilterText(filterResult)
            )
        }
    }

    private fun getPillsFor(category: SearchResultFilterCategory): List<SearchResultFilterPill> {
        return searchResultUtil.getSearchResultFilterPillList(categories, category)
    }

    fun onFilterButtonClicked() {
        RxEventBus.post(RebatesProductSearchResultModel.SearchFilterClickedEvent())
    }

    fun setExpanded(expanded: Boolean) {
        uiStateFlow.update { it.copy(isVisible = expanded) }
    }

    /**
     * Stores the new result, then refreshes pills and text without posting an event; in this code
     * only the view's pill tap passes notify true.
     */
    fun applyFilterResult(
        selectedFilterCategory: SearchResultFilterCategory,
        filterResult: FilterResult
    ) {
        this.filterResult = filterResult
        selectCategory(selectedFilterCategory, false)
    }

    fun selectCategory(selectedCategory: SearchResultFilterCategory, notify: Boolean) {
        uiStateFlow.update {
            it.copy(
                categoryPillList = getPillsFor(selectedCategory),
                isAnyFilterApplied = searchResultUtil.hasSelectedFilters(filterResult),
                filterText = searchResultUtil.getFilterText(filterResult)
            )
        }
        if (notify) {
            RxEventBus.post(RebatesProductSearchResultModel.SearchFilterCategoryClickedEvent(selectedCategory))
        }
    }
}
