/*
 * Drives the rebates search filter screen. Bus events from the model layer are dispatched by type
 * to handlers that change the filter state held in RebatesSearchFilterModel (category, minimum and
 * maximum price), and those handlers then call loadFromCache to refresh the list. Price edits are
 * debounced by a coroutine whose Job is kept in priceFilterJob, so only the newest edit within 800
 * ms is applied. After category and price changes, the selected-filter chip row is shown or hidden
 * according to getSelectedFilters. setListItems ignores items until the cache is ready, then
 * stores them in the model and appends them to the view.
 */
package com.jalvator.presenter

import android.text.TextUtils
import android.view.View
import com.jalvator.model.RebatesSearchFilterModel
import com.jalvator.task.rebates.SearchProductTaskSuccessEvent
import com.jalvator.util.KeyboardHelper
import com.jalvator.util.RxEventBus
import com.jalvator.view.rebates.RebatesSearchFilterView
import com.jalvator.view.searchResult.SearchResultConstant.SearchResultFilterCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RebatesSearchFilterPresenter(
    val filterModel: RebatesSearchFilterModel,
    val filterView: RebatesSearchFilterView
) : BaseCachePresenter(filterModel, filterView) {

    /**
     * Holds the pending debounced price update. It is null until the first price event, and each
     * new price event cancels and replaces it.
     */
    private var priceFilterJob: Job? = null

    companion object {
        /**
         * Routes each bus event to its handler by type; events of any other type, including null,
         * are ignored.
         */
        private fun handleEvent(presenter: RebatesSearchFilterPresenter, event: Any?) {
            when (event) {
                is RebatesSearchFilterModel.SearchFilterButtonClickedEvent -> {
                    presenter.onSearchFilterButtonClicked(event)
                }

                is RebatesSearchFilterModel.ProductSearchFilterCategoryClickedEvent -> {
                    presenter.onProductSearchFilterCategoryClicked(event)
                }

                is RebatesSearchFilterModel.PriceSelectedFilterEvent -> {
                    presenter.onPriceSelectedFilterEvent(event)
                }

                is RebatesSearchFilterModel.RemoveSelectedFilterClickedEvent -> {
                    presenter.onRemoveSelectedFilterClicked(event)
                }

                is RebatesSearchFilterModel.RemoveAllFiltersEvent -> {
                    presenter.onRemoveAllFiltersClicked()
                }

                is SearchProductTaskSuccessEvent -> {
                    presenter.onSearchProductSuccess(event)
                }

                else -> Unit
            }
        }
    }

    override fun subscribeToEvents() {
        super.subscribeToEvents()
        // The subscription is held in subscriptions, so disposing that container ends bus
        // delivery to this presenter.
        subscriptions.add(RxEventBus.observeEvents().subscribe { event: Any? -> handleEvent(this, event) })
    }

    override fun refreshModel() {
        loadFromCache()
        // The result count shown is the model's getTotalId value, read after the cache reload.
        filterView.setResultCount(filterModel.getTotalId())
    }

    private fun onSearchProductSuccess(event: SearchProductTaskSuccessEvent) {
        // No action is taken for this event.
    }

    fun onSearchFilterButtonClicked(event: RebatesSearchFilterModel.SearchFilterButtonClickedEvent) {
        KeyboardHelper.hideKeyboard(filterView.activity)
        // Closes the filter screen by popping the top back-stack entry; the event's fields are not
        // read.
        view.activity.supportFragmentManager.popBackStack()
    }

    fun onProductSearchFilterCategoryClicked(event: RebatesSearchFilterModel.ProductSearchFilterCategoryClickedEvent) {
        filterModel.setSearchMode(event.category)

        // The chip row is shown only when the new mode leaves at least one selected filter;
        // otherwise it is hidden.
        if (filterModel.getSelectedFilters().isNotEmpty()) {
            filterView.setFilterVisibility(View.VISIBLE)
            filterView.setSelectedFilters(filterModel.getSelectedFilters())
        } else {
            filterView.setFilterVisibility(View.GONE)
        }
        loadFromCache()
    }

    /**
     * Resets the category to ALL_CATEGORIES, clears both price bounds and the filter list, then
     * reloads; the chip row visibility is not updated here.
     */
    fun onRemoveAllFiltersClicked() {
        filterModel.apply {
            setSearchMode(SearchResultFilterCategory.ALL_CATEGORIES)
            minPrice = null
            maxPrice = null
            clearFilters()
        }
        loadFromCache()
    }

    fun onRemoveSelectedFilterClicked(event: RebatesSearchFilterModel.RemoveSelectedFilterClickedEvent) {
        val position = event.position

        // The position maps to a filter kind: 0 resets the category, 1 clears the minimum price, 2
        // clears the maximum, and 3 clears both bounds. Any other position changes nothing but
        // still reloads.
        when (position) {
            0 -> filterModel.setSearchMode(SearchResultFilterCategory.ALL_CATEGORIES)
            1 -> filterModel.minPrice = null
            2 -> filterModel.maxPrice = null
            3 -> {
                filterModel.minPrice = null
                filterModel.maxPrice = null
            }
        }
        loadFromCache()
    }
    fun onPriceSelectedFilterEvent(event: RebatesSearchFilterModel.PriceSelectedFilterEvent) {

        // Because the earlier job is cancelled, a burst of keystrokes such as 1 then 12 within 800
        // ms results in only the 12 update running.
        priceFilterJob?.cancel()
        priceFilterJob = GlobalScope.launch(Dispatchers.Main) {
            delay(800)
            // Type 0 is the first (minimum) input; any other type is treated as the second
            // (maximum) input.
            if (event.type == 0) {
                // Drops the event if the field text changed after it was posted, so a stale label
                // is never stored.
                if (event.label != (filterView.getFirstInputText())) {
                    return@launch
                }
                // An empty or null label becomes a null price, which clears that bound.
                val price = event.label?.takeIf { !TextUtils.isEmpty(it) }?.toLong()
                // Keeps min no greater than max: with a max of 50 and a typed minimum of 80, min
                // becomes 50, max becomes 80, and the list reloads.
                if (price != null && filterModel.maxPrice != null && price > (filterModel.maxPrice
                        ?: 0)
                ) { // If min price is greater than max price then swap both values.
                    filterModel.minPrice = filterModel.maxPrice
                    filterModel.maxPrice = price
                    loadFromCache()
                } else {
                    filterModel.minPrice = event.label?.takeIf { !TextUtils.isEmpty(it) }
                        ?.toLong()
                }
            } else {
                if (event.label != (filterView.getSecondInputText())) {
                    return@launch
                }
                val price = event.label?.takeIf { !TextUtils.isEmpty(it) }?.toLong()
                // Mirrors the minimum case: with a min of 80 and a typed maximum of 30, max
                // becomes 80 and min becomes 30.
                if (price != null && filterModel.minPrice != null && price < (filterModel.minPrice
                        ?: 0)
                ) { // If max price is lesser than min price then swap both values.
                    filterModel.maxPrice = filterModel.minPrice
                    filterModel.minPrice = price
                    loadFromCache()
                } else {
                    filterModel.maxPrice = event.label?.takeIf { !TextUtils.isEmpty(it) }
                        ?.toLong()
                }
            }

            // After either branch, the chip row is refreshed from the updated bounds.
            if (filterModel.getSelectedFilters().isNotEmpty()) {
                filterView.setFilterVisibility(View.VISIBLE)
                filterView.setSelectedFilters(filterModel.getSelectedFilters())
            } else {
                filterView.setFilterVisibility(View.GONE)
            }

            filterModel.clearFilters()
        }
    }

    override fun showLoading() {
        super.showLoading()
        loadFromCache()
    }

    /**
     * Items arriving before the cache is ready are dropped; later calls replace model.items and
     * append them to the view.
     */
    override fun setListItems(items: List<*>) {
        if (!isCacheReady) {
            return
        }
        model.items = items as List<Any?>?
        (view as RebatesSearchFilterView).appendItems((model as RebatesSearchFilterModel).items)
    }

}
