package com.jalvator.fragment.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvator.fragment.filter.data.filterresult.FilterResult
import com.jalvator.fragment.filter.data.ui.state.FilterNavigationActionTextState
import com.jalvator.fragment.filter.data.ui.state.FilterUIState
import com.jalvator.fragment.filter.event.FilterEventKeyboard
import com.jalvator.fragment.filter.event.FilterEventNavigation
import com.jalvator.task.rebates.SearchProductTaskSuccessEvent
import com.jalvator.util.RxEventBusInjectable
import com.jalvator.util.coroutine.DispatcherProvider
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

/**
 * ViewModel responsible for managing filter UI state and handling filter-related actions.
 *
 * This ViewModel manages filter UI state using MVI principles with unidirectional data flow.
 */
class FilterPageViewModel @Inject constructor(
    private val rxEventBus: RxEventBusInjectable,
    private val dispatchers: DispatcherProvider,
    private val interactor: FilterPageInteractor
) : ViewModel() {

    private var searchJob: Job? = null

    // Internal ui and ui states
    private val uiState = MutableStateFlow(FilterUIState())
    val uiStateFlow: StateFlow<FilterUIState> = uiState.asStateFlow()
    /**
     * StateFlow drops a value equal to the current one, so re-sending an equal nav text state does
     * not notify collectors again.
     */
    private val navActionTextState = MutableStateFlow<FilterNavigationActionTextState?>(null)
    val navActionTextFlow: SharedFlow<FilterNavigationActionTextState?> = navActionTextState.asSharedFlow()
    var currentFilterResult = FilterResult()
        private set
    private var searchFilterResult = FilterResult()

    // Internal event ui and events
    private val keyboardEvents = MutableSharedFlow<FilterEventKeyboard>(replay = 1)
    val keyboardEventFlow: SharedFlow<FilterEventKeyboard> = keyboardEvents.asSharedFlow()
    /**
     * Without replay or buffer, emit waits for every collector; with no collector the event is
     * dropped.
     */
    private val navigationEvents = MutableSharedFlow<FilterEventNavigation>()
    val navigationEventFlow: SharedFlow<FilterEventNavigation> = navigationEvents.asSharedFlow()

    private val subscriptions = CompositeSubscription()

    /**
     * Subscribing at construction lets search results update state before the UI starts
     * collecting.
     */
    init {
        subscribeToSearchResults()
    }

    override fun onCleared() {
        super.onCleared()
        // Unsubscribes from the event bus so results arriving after the ViewModel is cleared no
        // longer reach handleIntent.
        subscriptions.clear()
    }

    private fun handleSearchResult(event: Any?) {
        when (event) {
            is SearchProductTaskSuccessEvent -> {
                // Only events for which filterBySource returns a response are handled; a missing
                // productCount becomes 0.
                event.filterBySource("filter_page")?.let { response ->
                    handleIntent(
                        FilterPageIntent.UpdateFilterOnSearchResult(
                            productCount = (response.productCount?.toInt() ?: 0),
                            officialStores = interactor.mapOfficialStores(response.officialStores),
                            categoryLevel1 = interactor.mapCategoryLevel1(response.categoryLevel1)
                        )
                    )
                }
            }
        }
    }

    /**
     * Accept the ui state and transform current filter result object to search page fragment
     */
    internal fun finishAndSubmitFilterResult() {
        viewModelScope.launch(dispatchers.mainDispatcher) {
            navigationEvents.emit(FilterEventNavigation.SubmitToSearchResult(currentFilterResult))
        }
    }
    /**
     * Handles [FilterPageIntent] from the UI, routing to appropriate navigation or state updates.
     *
     * As per the Intent flow, the intent is handled specially such as show navigation or close current page, others will reduce ui state then renders to UI.
     *
     * @param intent The user action to process.
     */
    fun handleIntent(intent: FilterPageIntent) {
        when (intent) {
            is FilterPageIntent.ClickSearchFilterButton -> finishAndSubmitFilterResult()
            is FilterPageIntent.ClickCategoryItem -> navigateTo("filterCategoryList")
            is FilterPageIntent.ClickOfficialStoreItem -> navigateTo("filterOfficialStoreList")
            is FilterPageIntent.ClickBackButton -> {
                viewModelScope.launch(dispatchers.mainDispatcher) {
                    navigationEvents.emit(FilterEventNavigation.PopBackStack)
                }
            }

            is FilterPageIntent.ClickRemoveFilterPill,
            is FilterPageIntent.ClickRemoveAllFilters,
            is FilterPageIntent.UpdateFilterOnSearchResult,
            is FilterPageIntent.UpdateFilterFromSearch,
            is FilterPageIntent.UpdateFilterPrice,
            is FilterPageIntent.UpdateFilterCategory,
            is FilterPageIntent.UpdateFilterOfficialStore,
            is FilterPageIntent.UpdateFilterCondition,
            is FilterPageIntent.UpdateFilterGeneral -> reduce(intent)

            is FilterPageIntent.UpdateNavActionText -> updateNavActionText(intent)
        }

        // Debounced search trigger. Skip if the intent indicates a search result update
        val intentIsSearchResultUpdate = intent is FilterPageIntent.UpdateFilterOnSearchResult
        // Search results must not schedule another search, or each response would trigger a new
        // request in an endless loop.
        if (!intentIsSearchResultUpdate) {
            performSearchWithDebounce()
        }
    }

    /**
     * Subscribes to RxEventBus for search result events.
     * Handles new search results from the event bus.
     */
    private fun subscribeToSearchResults() {
        subscriptions.add(rxEventBus.getEvents().subscribe { event -> handleSearchResult(event) })
    }

    /**
     * Updates the filter state from search page.
     */
    fun onFilterFromSearch(filterResult: FilterResult?) {
        filterResult?.let { result ->
            handleIntent(FilterPageIntent.UpdateFilterFromSearch(result))
            this@FilterPageViewModel.searchFilterResult = result
        }
        // Runs even when filterResult is null. handleIntent above already scheduled a search, so
        // this call cancels that one and leaves a single search.
        performSearchWithDebounce()
    }

    /**
     * Triggers navigation to the specified sub-section of the filter flow.
     *
     * @param section The name of the route to navigate to.
     */
    private fun navigateTo(section: String) {
        viewModelScope.launch(dispatchers.mainDispatcher) {
            navigationEvents.emit(
                FilterEventNavigation.NavigateToSubSection(section)
            )
        }
    }

    /**
     * Triggers a debounced search request after user input changes.
     *
     * This method launches a coroutine that delays execution for 1 second (1000 ms)
     * before triggering a new search using the interactor.
     */
    private fun performSearchWithDebounce() {
        searchJob?.cancel()
        // Cancelling the pending job means only the last intent within 1000 ms searches; intents
        // at 0 ms and 400 ms give one search at 1400 ms.
        searchJob = viewModelScope.launch(dispatchers.mainDispatcher) {
            delay(1000L)
            // Reads currentFilterResult when the delay ends, so the search uses the latest reduced
            // state rather than the state at scheduling time.
            interactor.triggerSearch(currentFilterResult)
        }
    }

    /**
     * Updates the navigation action text state.
     *
     * This method creates a new [FilterNavigationActionTextState] instance from
     * the provided [intent.actionTextState].
     *
     */
    private fun updateNavActionText(intent: FilterPageIntent.UpdateNavActionText) {
        viewModelScope.launch(dispatchers.mainDispatcher) {
            val newState = intent.actionTextState?.copy()
            navActionTextState.emit(newState)
        }
    }

    /**
     * Reduce implementation that applies incoming intent to [currentFilterResult] and builds [FilterUIState].
     *
     * @param intent The user action to process.
     */
    private fun reduce(intent: FilterPageIntent) {
        val newResult = interactor.reduceIntent(currentFilterResult, intent)
        // The previous UI state is passed in, so values not carried by the filter result come from
        // it.
        val newUIState = interactor.buildUiState(newResult, uiStateFlow.value)
        // Assigned before uiState so collectors reacting to the new UI state read a matching
        // currentFilterResult.
        currentFilterResult = newResult
        uiState.value = newUIState
    }

    companion object
}
