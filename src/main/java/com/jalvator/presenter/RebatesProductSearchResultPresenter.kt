/*
 * Turns search-screen events into updates of the rebates search model and view, and into
 * navigation. `subscribeToEvents` must run first: it sends every event on `RxEventBus` to
 * `dispatchEvent`, which routes each type to one handler. The model's suggestion mode sets the
 * flow. An empty query loads keyword history, typing runs a debounced store search, and
 * submitting, picking a history keyword or a show-more link opens the result page and starts a
 * product search. Product results come back as `SearchProductTaskSuccessEvent` and are appended to
 * the model. Paging uses the current product count as the next offset, with 40 products per full
 * page. Screens are opened by posting a `LaunchFragmentEvent` back onto the bus, and most handlers
 * finish by calling the inherited `loadFromCache`.
 */
package com.jalvator.presenter

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.View
import com.jalvator.JalvatorApp
import com.jalvator.JalvatorAppVars
import com.jalvator.api.responses.ProductSearchResponse
import com.jalvator.cache.StoreModelManager
import com.jalvator.data.StoreModel
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.event.SearchQueryChangedEvent
import com.jalvator.event.SearchQuerySubmittedEvent
import com.jalvator.event.SearchQueryTextFocusChangeEvent
import com.jalvator.fragment.BrowseFragment
import com.jalvator.fragment.filter.FilterPageFragment
import com.jalvator.fragment.filter.data.filterresult.FilterMode
import com.jalvator.fragment.filter.data.filterresult.FilterResult
import com.jalvator.fragment.rebates.RebatesProductDetailFragment
import com.jalvator.fragment.rebates.RebatesSearchFilterFragment
import com.jalvator.model.RebatesProductSearchResultModel
import com.jalvator.model.RebatesProductSearchResultModel.ProductLoadMoreEvent
import com.jalvator.model.RebatesProductSearchResultModel.ProductSearchScrollEvent
import com.jalvator.model.RebatesProductSearchResultModel.ProductSearchSuggestionShowMoreClickedEvent
import com.jalvator.model.RebatesProductSearchResultModel.SearchFilterCategoryClickedEvent
import com.jalvator.model.RebatesProductSearchResultModel.SearchFilterClickedEvent
import com.jalvator.model.RebatesProductSearchResultModel.SearchKeywordHistoryClickedEvent
import com.jalvator.model.RebatesProductSearchResultModel.SearchKeywordHistoryDeletedEvent
import com.jalvator.model.RebatesProductSearchResultModel.SortingSelectedEvent
import com.jalvator.model.RebatesProductSearchResultModel.StoreSearchItemClickedEvent
import com.jalvator.model.RebatesProductSearchResultModel.StoreSearchShowMoreClickedEvent
import com.jalvator.model.RebatesProductSearchResultModel.StoreSearchSuggestionShowMoreClickedEvent
import com.jalvator.model.RebatesSearchFilterModel.ExecuteSearchFilterEvent
import com.jalvator.model.StoreDetailModel
import com.jalvator.model.StoreDetailModel.ProductClickedEvent
import com.jalvator.rat.RATTrackingHelper
import com.jalvator.task.SearchKeywordHistoryLoadTask.SearchKeywordHistoryLoadCompletedEvent
import com.jalvator.task.StoreSearchTask.StoreSearchSuccessEvent
import com.jalvator.task.rebates.SearchProductTaskFailedEvent
import com.jalvator.task.rebates.SearchProductTaskSuccessEvent
import com.jalvator.tracking.RebatesCommonTrackingHelper
import com.jalvator.tracking.TrackingData
import com.jalvator.util.KeyboardHelper
import com.jalvator.util.RxEventBus
import com.jalvator.util.SearchKeywordHistoryHelper
import com.jalvator.util.StringHelper
import com.jalvator.view.rebates.RebatesProductSearchResultView
import com.jalvator.view.searchResult.SearchResultConstant.SearchResultFilterCategory
import jp.co.valvilio.analytics.sdkextensions.rebates.RebatesSearchResultsClickEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

// Suggestion modes: 0 = search history, 1 = autocomplete, 2 = search result page.
class RebatesProductSearchResultPresenter(model: RebatesProductSearchResultModel, view: RebatesProductSearchResultView) : BaseCachePresenter(model, view) {
    /**
     * Typed copies of the constructor arguments, assigned in the `init` block at the end of the
     * class, so handlers can reach members of the concrete model and view rather than the base
     * types.
     */
    private val model: RebatesProductSearchResultModel
    private val view: RebatesProductSearchResultView
    /**
     * The pending debounced store search; each query change cancels it and stores its replacement.
     */
    private var searchJob: Job? = null

    /**
     * Does nothing unless the event carries a product and its store id resolves through
     * `StoreModelManager`. `position` picks the action: 1 opens product detail, 0 opens
     * `BrowseFragment` with the product's shopping URL and SKU, and any other value records a
     * store-logo click without navigating. Both navigating paths add tracking params built from
     * the model's search source and analytics tag.
     */
    private fun onProductClicked(event: StoreDetailModel.ProductClickedEvent) {
        if (event.product != null) {
            val store: StoreModel? = StoreModelManager.getStoreById(event.storeId)
            if (store != null) {
                when (event.position) {
                    1 -> {
                        val bundle = Bundle()
                        bundle.putLong("store_id", event.storeId)
                        bundle.putSerializable("product", event.product)
                        RebatesCommonTrackingHelper.putTrackingParam(bundle, model.searchSource, model.getAnalyticsTag())
                        RATTrackingHelper.trackSearchResultsClick(event, model, RebatesSearchResultsClickEvent.TargetElement.PRODUCT)
                        val launchFragmentEvent = LaunchFragmentEvent(RebatesProductDetailFragment::class.java, bundle)
                        launchFragmentEvent.setAnimationType(1)
                        RxEventBus.post(launchFragmentEvent)
                    }
                    0 -> {
                        val browseArgs = Bundle()
                        browseArgs.putLong("store_id", event.storeId)
                        browseArgs.putString("store_name", store.storeName)
                        browseArgs.putString("product_url", event.product.productShoppingUrl)
                        browseArgs.putString("product_sku_number", event.product.skuNumber)
                        browseArgs.putBoolean("is_search_result_click_event", true)
                        RebatesCommonTrackingHelper.putTrackingParam(browseArgs, model.searchSource, model.getAnalyticsTag())
                        RATTrackingHelper.buildSearchResultsClickEvent(event, model, RebatesSearchResultsClickEvent.TargetElement.CTA_BUTTON)
                        val browseEvent = LaunchFragmentEvent(BrowseFragment::class.java, browseArgs)
                        browseEvent.setAnimationType(1)
                        RxEventBus.post(browseEvent)
                    }
                    else -> RATTrackingHelper.trackSearchResultsClick(event, model, RebatesSearchResultsClickEvent.TargetElement.STORE_LOGO)
                }
            }
        }
    }

    private fun onSearchQueryChanged(event: SearchQueryChangedEvent) {
        // Cancelling here means only the last change within 600 ms reaches `setSearchQuery`. For
        // example, if "a" and then "ab" are typed 200 ms apart, the job for "a" is cancelled and
        // only "ab" is searched.
        if (searchJob != null) {
            searchJob!!.cancel()
        }
        // Only the non-empty branch yields a new `Job`; the empty branch returns before the
        // assignment, so `searchJob` keeps the job just cancelled.
        searchJob = if (!TextUtils.isEmpty(event.query)) {
            // The switch to mode 1 happens only on the first non-empty change, so the header and
            // footer are not reset and `showStatus` is not called on every later keystroke.
            if (model.getSuggestionMode() != 1) {
                model.setSuggestionMode(1)
                view.setHeaderExpanded(false)
                view.setFooterVisibility(View.GONE)
                showStatus()
            }
            // Debounce typing before searching stores
            GlobalScope.launch(Dispatchers.Default) {
                delay(600)
                setSearchQuery(event.query)
            }
        } else {
            // History is not returned here; it arrives later as
            // `SearchKeywordHistoryLoadCompletedEvent` and is applied by
            // `onSearchKeywordHistoryLoaded`.
            model.setSuggestionMode(0)
            view.setHeaderExpanded(false)
            view.setFooterVisibility(View.GONE)
            model.loadSearchHistory()
            return
        }
    }

    /**
     * Empty submissions are ignored. Products and filters are cleared before mode 2 is set, so
     * results from an earlier query are not mixed into the new one. The keyword is saved to
     * history before the search starts.
     */
    private fun onSearchQuerySubmitted(event: SearchQuerySubmittedEvent) {
        if (!TextUtils.isEmpty(event.query)) {
            model.clearProducts()
            model.resetFilters()
            view.clearFilters()
            model.setSuggestionMode(2)
            view.setHeaderExpanded(true)
            model.setStoreSearchQuery(StringHelper.getString(2131953294))
            model.setAnalyticsTag(StringHelper.getString(2131953293))
            view.setSearchQuery(event.query)
            view.showLoadingView()
            SearchKeywordHistoryHelper.addKeywordAndTrim(event.query)
            setKeyword(event.query)
        }
    }

    private fun onStoreSearchSuccess(event: StoreSearchSuccessEvent) {
        // Store results that arrive after the screen has left autocomplete mode, for example after
        // a submit, are dropped; at most the first 10 stores are kept.
        if (model.getSuggestionMode() == 1) {
            model.setSuggestedStores(event.stores.take(10))
            loadFromCache()
        }
    }

    /**
     * The single entry point for bus events; types not listed fall through to `Unit` and are
     * ignored. An `ExecuteSearchFilterEvent` with a null result is also ignored.
     */
    private fun dispatchEvent(event: Any) = when(event) {
        is SearchProductTaskSuccessEvent -> onProductSearchSuccess(event)
        is SearchProductTaskFailedEvent -> onProductSearchFailed()
        is SearchFilterCategoryClickedEvent -> onSearchFilterCategoryClicked(event)
        is SearchFilterClickedEvent -> onSearchFilterClicked()
        is StoreSearchItemClickedEvent -> onStoreSearchItemClicked(event)
        is StoreSearchShowMoreClickedEvent -> onStoreSearchShowMoreClicked()
        is ProductClickedEvent -> onProductClicked(event)
        is ExecuteSearchFilterEvent -> event.result?.let { applyFilter(it) }
        is SortingSelectedEvent -> onSortingSelected(event)
        is SearchQueryChangedEvent -> onSearchQueryChanged(event)
        is SearchQuerySubmittedEvent -> onSearchQuerySubmitted(event)
        is SearchQueryTextFocusChangeEvent -> onSearchQueryTextFocusChanged(event)
        is ProductLoadMoreEvent -> onProductLoadMore()
        is StoreSearchSuccessEvent -> onStoreSearchSuccess(event)
        is SearchKeywordHistoryDeletedEvent -> onSearchKeywordHistoryDeleted(event)
        is SearchKeywordHistoryClickedEvent -> onSearchKeywordHistoryClicked(event)
        is StoreSearchSuggestionShowMoreClickedEvent -> onStoreSuggestionShowMoreClicked()
        is ProductSearchSuggestionShowMoreClickedEvent -> onProductSearchSuggestionShowMore()
        is ProductSearchScrollEvent -> onProductSearchScroll()
        is SearchKeywordHistoryLoadCompletedEvent -> onSearchKeywordHistoryLoaded(event.keywords)
        else -> Unit
    }

    /**
     * Maps the filter page's mode to a result category, with any mode not matched treated as all
     * categories. It then restarts the search at page 0 with an empty product list and refreshes
     * the filter bar and query text.
     */
    fun applyFilter(result: FilterResult) {
        val searchMode: SearchResultFilterCategory
        when (result.searchMode) {
            FilterMode.AllCategories -> searchMode = SearchResultFilterCategory.ALL_CATEGORIES
            FilterMode.Store -> searchMode = SearchResultFilterCategory.STORE
            FilterMode.Product -> searchMode = SearchResultFilterCategory.PRODUCT
            else -> searchMode = SearchResultFilterCategory.ALL_CATEGORIES
        }
        model.clearProducts()
        model.setFilterResult(result)
        model.setPageNumber(0)
        model.setSearchMode(searchMode)
        // An exception from the price setters is only printed; the product search below still
        // runs.
        try {
            model.setMinPrice(result.price?.fromPrice)
            model.setMaxPrice(result.price?.toPrice)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        view.updateFilter(searchMode, model.getFilterResult())
        view.setSearchQuery(model.searchQuery)
        view.showLoadingView()
        model.searchProducts()
    }

    /**
     * The STORE tab always hides the footer. Other tabs show it only when the product count
     * reaches 40 divided by an integer resource. For example, with a resource value of 2 the limit
     * is 20, so 15 products hide the footer and 25 show it; a null count counts as 0.
     */
    fun onSearchFilterCategoryClicked(event: SearchFilterCategoryClickedEvent) {
        model.setSearchMode(event.category)
        if (model.getSearchMode() == SearchResultFilterCategory.STORE) {
            view.setFooterVisibility(View.GONE)
            RATTrackingHelper.trackSearchPageView(model)
        } else {
            val offerSearchPageLimit: Int = 40 / JalvatorApp.getInstance().resources.getInteger(2131427442)
            if ((model.getProductCount() ?: 0) < offerSearchPageLimit) {
                view.setFooterVisibility(View.GONE)
            } else {
                view.setFooterVisibility(View.VISIBLE)
            }
            RATTrackingHelper.trackSearchPageView(model)
        }
        // Clears the loading-more flag before re-rendering for the new tab.
        view.loadingMore = false
        loadFromCache()
    }

    /**
     * In history or autocomplete mode, this only clears the loading-more flag. On the result page
     * for non-store categories, the number of products already loaded becomes the next page
     * number: with 40 loaded, the next request uses 40. The STORE category does nothing.
     */
    fun onProductLoadMore() {
        Timber.d("loadmore => onProductLoadMoreEvent: %s %s", model.getSuggestionMode(), view.loadingMore)
        if (model.getSuggestionMode() == 0 || model.getSuggestionMode() == 1) {
            view.loadingMore = false
        } else if (model.getSearchMode() != SearchResultFilterCategory.STORE) {
            model.setPageNumber(model.getProducts().size)
            model.searchProducts()
        }
    }

    fun onProductSearchScroll() {
        // Scroll tracking needs a visible range with `first >= 0` and `second > 0`. Exceptions
        // from the tracking call are logged and not rethrown.
        val range = view.visibleRange
        Timber.d("***RAT Scroll event is fired: $range")
        if (range != null) {
            if (range.first >= 0 && range.second > 0) {
                try {
                    RATTrackingHelper.trackSearchResultsScroll(model, range.first, range.second)
                } catch (ex: Exception) {
                    Timber.d("RAT Scroll event: exception: $ex")
                }
            }
        }
    }

    /**
     * Opens the result page the way a submit does, but searches with the model's current query
     * instead of a new keyword and leaves the footer visible.
     */
    fun onProductSearchSuggestionShowMore() {
        model.clearProducts()
        model.resetFilters()
        view.clearFilters()
        model.setSuggestionMode(2)
        view.setHeaderExpanded(true)
        model.setStoreSearchQuery(StringHelper.getString(2131953290))
        model.setAnalyticsTag(StringHelper.getString(2131953290))
        model.searchProducts()
        view.showLoadingView()
        view.setFooterVisibility(View.VISIBLE)
        view.setSearchQuery(model.searchQuery)
        KeyboardHelper.hideKeyboard(view.activity)
    }

    fun onSearchFilterClicked() {
        // A missing minimum price, maximum price or product count is passed to the filter page as
        // -1; the store total is the size of the model's store id list.
        val bundle = Bundle()
        bundle.putString(RebatesSearchFilterFragment.keywordExtraKey, model.searchQuery)
        bundle.putString(RebatesSearchFilterFragment.searchModeExtraKey, model.getSearchMode().name)
        bundle.putLong(RebatesSearchFilterFragment.fromPriceExtraKey, model.minPrice ?: -1)
        bundle.putLong(RebatesSearchFilterFragment.toPriceExtraKey, model.maxPrice ?: -1)
        bundle.putLong(RebatesSearchFilterFragment.totalProductExtraKey, model.getProductCount() ?: -1)
        bundle.putInt(RebatesSearchFilterFragment.totalStoreExtraKey, model.storeIds.size)
        bundle.putParcelable(RebatesSearchFilterFragment.searchFilterResultExtraKey, model.currentFilterResult)
        val launchFragmentEvent: LaunchFragmentEvent = LaunchFragmentEvent(FilterPageFragment::class.java, bundle, 0)
        launchFragmentEvent.setAnimationType(1)
        RxEventBus.post(launchFragmentEvent)

    }

    /**
     * Opens the result page for a history keyword. It searches through the model directly, moves
     * the keyword back into history and hides the keyboard.
     */
    fun onSearchKeywordHistoryClicked(event: SearchKeywordHistoryClickedEvent) {
        model.clearProducts()
        model.resetFilters()
        view.clearFilters()
        model.setSuggestionMode(2)
        view.setHeaderExpanded(true)
        model.setStoreSearchQuery(StringHelper.getString(2131953289))
        model.setAnalyticsTag(StringHelper.getString(2131953289))
        model.searchWithQuery(event.keyword)
        view.setSearchQuery(event.keyword)
        view.showLoadingView()
        SearchKeywordHistoryHelper.addKeywordAndTrim(event.keyword)
        KeyboardHelper.hideKeyboard(view.activity)
    }

    fun onSearchKeywordHistoryDeleted(event: SearchKeywordHistoryDeletedEvent) {
        // Once the helper finishes, history is reloaded, which leads to
        // `onSearchKeywordHistoryLoaded` through the load-completed event.
        SearchKeywordHistoryHelper.addKeyword(event.deleteKeyword) { model.loadSearchHistory() }
    }

    fun onSearchKeywordHistoryLoaded(keywords: List<String>) {
        // Stores the loaded keywords and re-renders so the history list shows them.
        model.setSearchHistory(keywords)
        loadFromCache()
    }

    fun onProductSearchFailed() {
        // Clears the loading-more flag so a later load-more can run again. Nothing in this handler
        // hides the loading view.
        view.loadingMore = false
        loadFromCache()
    }

    fun onProductSearchSuccess(event: SearchProductTaskSuccessEvent) {
        // Only the part of the response for the "result_page" source is handled. If it is null,
        // nothing changes, and a loading view shown earlier stays visible.
        val response: ProductSearchResponse? = event.filterBySource("result_page")
        if (response != null) {
            // Missing store or product lists count as empty and a missing product count as 0.
            // Products are appended, not replaced, so pages accumulate across load-more calls.
            model.setStoreCount((response.stores?.size ?: 0).toLong())
            model.setStoreIds(response.stores ?: ArrayList())
            model.setProductCount(response.productCount ?: 0)
            model.addProducts(response.products ?: ArrayList())
            model.setLastKeyword(response.gspRequestId ?: "No gspRequestId found")
            model.setLastSearchId(response.variation)
            model.applySearchResponse(response)
            // A page of 40 products is treated as possibly having more. For example, 40 products
            // outside STORE mode show the footer and set `loadingMore` to false, while 25 products
            // hide the footer and set it to true.
            view.setFooterVisibility(if ((response.products?.size ?: 0) >= 40 && model.getSearchMode() != SearchResultFilterCategory.STORE) View.VISIBLE else View.GONE)
            view.loadingMore = (response.products?.size ?: 0) < 40
            view.hideLoadingView()
            loadFromCache()
            RATTrackingHelper.trackSearchPageView(model)
        }
    }


    fun onSearchQueryTextFocusChanged(event: SearchQueryTextFocusChangeEvent) {
        // Refocusing a search box that already has text re-enters autocomplete mode and searches
        // stores at once, without the 600 ms debounce.
        if (event.focused && !TextUtils.isEmpty(event.query)) {
            model.setSuggestionMode(1)
            view.setHeaderExpanded(false)
            view.setFooterVisibility(View.GONE)
            showStatus()
            setSearchQuery(event.query)
        }
    }

    fun onSortingSelected(event: SortingSelectedEvent) {
        Timber.d("onSortingSelectedEvent => %s %s", event.sortIndex, event.sortBy)
        // Sort index 2 sorts products: the chosen label is compared with entries 1 and 2 of a
        // string array, giving "priceLow" or "priceHigh", and anything else gives an empty sort.
        // The product list and page number are then reset and the search runs again. Each array
        // must hold at least three entries or the lookup throws.
        if (event.sortIndex == 2) {
            val sortNames: Array<String?> = StringHelper.getStringArray(2130903061)
            model.setSortBy(if (event.sortBy == sortNames[1]) "priceLow" else if (event.sortBy == sortNames[2]) "priceHigh" else "")
            model.clearProducts()
            model.resetPageNumber()
            model.searchProducts()
        } else {
            // Other sort indexes order stores. The same 0/1/2 choice, matched against a second
            // array, goes to `retryCount` and to the store display mode, and only a re-render
            // follows.
            val sortNames: Array<String?> = StringHelper.getStringArray(2130903063)
            JalvatorAppVars.getInstance().retryCount = if (event.sortBy == sortNames[1]) 1 else if (event.sortBy == sortNames[2]) 2 else 0
            model.setStoreDisplayMode(if (event.sortBy == sortNames[1]) 1 else if (event.sortBy == sortNames[2]) 2 else 0)
            loadFromCache()
        }
    }

    /**
     * Reuses the store model's own detail-screen event and adds tracking params to its args. When
     * the event has no keyword, the model's store search query is used instead.
     */
    fun onStoreSearchItemClicked(event: StoreSearchItemClickedEvent) {
        val rspEvent: LaunchFragmentEvent = event.storeModel.getStoreDetailEvent(TrackingData(0, 2131953829))
        val bundle: Bundle = rspEvent.args
        RebatesCommonTrackingHelper.putTrackingParam(bundle, StringHelper.getString(2131953875), event.keyword ?: model.getStoreSearchQuery())
        RxEventBus.post(rspEvent)
    }

    /**
     * Switches to the STORE tab using data already in the model; no new search is started.
     */
    fun onStoreSearchShowMoreClicked() {
        model.setSearchMode(SearchResultFilterCategory.STORE)
        view.updateFilter(SearchResultFilterCategory.STORE, model.getFilterResult())
        view.setFooterVisibility(View.GONE)
        loadFromCache()
    }

    /**
     * Like `onProductSearchSuggestionShowMore`, but forces the STORE category before searching and
     * keeps the footer hidden.
     */
    fun onStoreSuggestionShowMoreClicked() {
        model.clearProducts()
        model.resetFilters()
        view.clearFilters()
        model.setSearchMode(SearchResultFilterCategory.STORE)
        view.updateFilter(SearchResultFilterCategory.STORE, model.getFilterResult())
        model.setSuggestionMode(2)
        view.setHeaderExpanded(true)
        model.setStoreSearchQuery(StringHelper.getString(2131953290))
        model.setAnalyticsTag(StringHelper.getString(2131953290))
        model.searchProducts()
        view.showLoadingView()
        view.setFooterVisibility(View.GONE)
        view.setSearchQuery(model.searchQuery)
        KeyboardHelper.hideKeyboard(view.activity)
    }

    fun setKeyword(keyword: String?) {
        // Starts a product search for the submitted keyword through the model.
        model.searchWithQuery(keyword)
    }

    override fun refreshModel() {
        // Refreshing the model only reloads keyword history.
        model.loadSearchHistory()
    }

    override fun subscribeToEvents() {
        super.subscribeToEvents()
        // Adds a single subscription to the inherited `subscriptions` that sends every bus event
        // to `dispatchEvent`.
        subscriptions.add(RxEventBus.observeEvents().subscribe({ event -> dispatchEvent(event) }))
    }

    fun setSearchQuery(query: String?) {
        // A null query is searched as an empty string.
        model.searchStores(query.orEmpty())
    }

    override fun prepareOptionsMenu(menu: Menu) {
        super.prepareOptionsMenu(menu)
        // Sets up the toolbar search view with the model's current query each time the menu is
        // prepared.
        view.setupSearchView(menu, model.searchQuery)
    }

    companion object {}

    init {
        this.model = model
        this.view = view
    }
}
