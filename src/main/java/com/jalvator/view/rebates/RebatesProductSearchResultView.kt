/*
 * Builds a product search result screen with a Compose filter header on top, a list backed by a
 * MultiListAdapter, a progress bar and a search field in the options menu. setupView wires these
 * pieces in a fixed order, and setupComposeView assigns headerViewModel, which setHeaderExpanded,
 * updateFilter and clearFilters depend on. The list's listeners track which product rows have been
 * shown, counting from the first StoreDetailProductModel row, and post scroll and load-more events
 * over RxEventBus. loadingMore is set to true here and never reset in this class, so another
 * load-more event is posted only after other code sets it back to false.
 */
package com.jalvator.view.rebates

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ListView
import androidx.appcompat.widget.SearchView
import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.adapter.MultiListAdapter
import com.jalvator.api.TenantManager
import com.jalvator.event.SearchQueryTextFocusChangeEvent
import com.jalvator.fragment.filter.data.filterresult.FilterResult
import com.jalvator.model.RebatesProductSearchResultModel
import com.jalvator.model.StoreDetailProductModel
import com.jalvator.util.RxEventBus
import com.jalvator.util.SearchViewHelper
import com.jalvator.util.ViewUtils
import com.jalvator.view.JalvatorCircularProgressBar
import com.jalvator.view.FeaturedView
import com.jalvator.view.searchResult.SearchResultConstant.SearchResultFilterCategory
import com.jalvator.view.searchResult.header.SearchResultFilterHeaderView
import com.jalvator.view.searchResult.header.SearchResultFilterHeaderViewModel
import com.github.ksoichiro.android.observablescrollview.ObservableListView
import timber.log.Timber

class RebatesProductSearchResultView(fragment: Fragment, savedInstanceState: Bundle?): FeaturedView(fragment, savedInstanceState) {

    companion object {
        /**
         * Sends the query text as it stands when focus changes, together with the new focus state,
         * in one event.
         */
        fun onSearchFocusChanged(searchView: SearchView, v: View?, hasFocus: Boolean) {
            RxEventBus.post(SearchQueryTextFocusChangeEvent(searchView.query.toString(), hasFocus))
        }

    }

    private var footerView: View? = null

    private var searchMenuItem: MenuItem? = null

    private var progressBar: JalvatorCircularProgressBar? = null

    /**
     * While true, onScroll posts no further load-more events.
     */
    var loadingMore = false

    private lateinit var headerViewModel: SearchResultFilterHeaderViewModel

    /**
     * Set after each idle scroll to the first newly shown product index, relative to
     * productStartIndex, or 0 when nothing new appeared.
     */
    var firstVisibleIndex = 0

    /**
     * Set by the pre-draw pass to the last visible position minus productStartIndex, then by each
     * idle scroll to the last newly shown index, or 0.
     */
    var lastVisibleIndex = 0

    // List position of the first product row
    var productStartIndex = 0

    val visibleRange: Pair<Int, Int>
        get() = Pair(firstVisibleIndex, lastVisibleIndex)

    /**
     * Returns early when the fragment is not active. The progress bar is looked up before
     * showProgressBar so there is a view to hide, and the Compose header is set up before anything
     * can call the header methods.
     */
    override fun setupView() {
        if (!isFragmentActive) return
        progressBar = findViewById(R.id.activityProgressBar) as JalvatorCircularProgressBar
        showProgressBar(false)
        setupComposeView()
        hideActionBar()
        setupListView()
    }

    override fun onResume() {
        super.onResume()
        applyFragmentLayout(TenantManager.getInstance().toolbarMenuItemColor)
    }

    override fun createAdapter(): BaseAdapter {
        // Creates the adapter only once while the fragment is active, and later calls return the
        // same instance.
        if (isFragmentActive && adapter == null) { adapter = MultiListAdapter() }
        return adapter
    }

    /**
     * A null item list is ignored and not passed to the base class.
     */
    override fun appendItems(items: List<*>?) { if (items != null) super.appendItems(items) }

    override fun getEmptyViewType(): Int = 216

    override fun onCreateOptionsMenu(menu: Menu, menuInflator: MenuInflater) {
        if (!isFragmentActive) return
        menuInflator.inflate(R.menu.menu_base_search_result, menu)
    }

    fun setupListView() {
        listView = findViewById(R.id.listview) as ObservableListView
        listView.adapter = createAdapter()
        // Product indices, relative to productStartIndex, that have already been reported in a
        // scroll event. Both listeners share this set, so each row is reported only once.
        val innerLayoutRenderedModels: MutableSet<Int> = mutableSetOf()
        // Runs before each draw until it finds a visible product row, then removes itself, so the
        // products shown at first are reported once.
        listView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                var index = listView.firstVisiblePosition
                val lastVisiblePosition = listView.lastVisiblePosition
                while (index <= lastVisiblePosition) {
                    try {
                        // The first visible StoreDetailProductModel fixes productStartIndex. For
                        // example, with header rows at 0 and 1 and the last visible position at 7,
                        // productStartIndex is 2, lastVisibleIndex is 5, and products 0 to 5 are
                        // marked as seen.
                        if (listView.adapter.getItem(index) is StoreDetailProductModel) {
                            productStartIndex = index
                            lastVisibleIndex = listView.lastVisiblePosition - productStartIndex
                            (0..lastVisibleIndex).toSet().takeIf { it.isNotEmpty() }?.let {
                                innerLayoutRenderedModels.addAll(it)
                                RxEventBus.post(RebatesProductSearchResultModel.ProductSearchScrollEvent())
                            }
                            listView.viewTreeObserver.removeOnPreDrawListener(this)
                            return true
                        }
                    } catch (e: Exception) {
                        // On an exception the error is logged and the listener is removed, but
                        // this pass still moves on to the next position.
                        Timber.e("RAT | SearchResultScrollEvent: onPreDraw/$e")
                        listView.viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    index++
                }
                // If no product row is visible yet, the listener stays registered and tries again
                // on the next draw.
                return true
            }
        })
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Integer division of 40 by the featured_loading_more_threshold resource. A value
                // of 4 gives 10, so a list shorter than 10 rows never loads more. A value of 0
                // throws ArithmeticException.
                val threshold = 40 / JalvatorApp.getInstance().resources.getInteger(R.integer.featured_loading_more_threshold)
                // Fires only when the last row, footer included, is on screen and no load is
                // pending.
                if (totalItemCount >= threshold && firstVisibleItem + visibleItemCount == totalItemCount && !loadingMore) {
                    loadingMore = true
                    RxEventBus.post(RebatesProductSearchResultModel.ProductLoadMoreEvent())
                }
            }

            override fun onScrollStateChanged(view: AbsListView, state: Int) {
                // Only an idle list is checked, so rows that pass by during a fling are not
                // reported.
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    val firstIndex = view.firstVisiblePosition - productStartIndex
                    val lastIndex = view.lastVisiblePosition - productStartIndex
                    val indexRange = IntRange(firstIndex, lastIndex)
                    val modelIndexList: MutableList<Int> = mutableListOf()
                    // Collects only indices not reported before. With products 0 to 5 already seen
                    // and 3 to 9 now visible, modelIndexList becomes 6 to 9.
                    indexRange.forEach {
                        if (!innerLayoutRenderedModels.contains(it)) {
                            modelIndexList.add(it)
                        }
                    }
                    if (modelIndexList.isNotEmpty()) {
                        innerLayoutRenderedModels.addAll(modelIndexList)
                    }
                    // In the example above, visibleRange becomes (6, 9). When nothing new appeared
                    // it becomes (0, 0), and no event is posted.
                    firstVisibleIndex = modelIndexList.firstOrNull() ?: 0
                    lastVisibleIndex = modelIndexList.lastOrNull() ?: 0
                    if (modelIndexList.isNotEmpty()) {
                        RxEventBus.post(RebatesProductSearchResultModel.ProductSearchScrollEvent())
                    }
                }
            }
        })
        // The footer is added after the adapter is set and starts out hidden.
        addFooterView(listView)
        setFooterVisibility(View.GONE)
    }

    fun addFooterView(listView: ListView) {
        footerView = LayoutInflater.from(activity).inflate(R.layout.list_footer_empty_view, null)
        listView.addFooterView(footerView)
    }

    fun setFooterVisibility(visibility: Int) {
        footerView?.visibility = visibility
    }

    fun showProgressBar(show: Boolean) {
        progressBar?.let { ViewUtils.setViewVisibility(it, if (show) View.VISIBLE else View.GONE) }
    }

    /**
     * Swaps the list for the progress bar, and hideLoadingView swaps them back.
     */
    fun showLoadingView() {
        showProgressBar(true)
        listView?.let { ViewUtils.setViewVisibility(it, View.GONE) }
    }

    fun hideLoadingView() {
        showProgressBar(false)
        listView?.let { ViewUtils.setViewVisibility(it, View.VISIBLE) }
    }

    /**
     * Needs the menu inflated by onCreateOptionsMenu so that R.id.searchView exists. It keeps the
     * item so setSearchQuery can reach the same SearchView later.
     */
    fun setupSearchView(menu: Menu, searchText: String?) {
        searchMenuItem = menu.findItem(R.id.searchView)
        searchMenuItem?.let { item ->
            val searchView = item.actionView as SearchView
            SearchViewHelper.applySearchViewStyle(searchView)
            SearchViewHelper.removeMaxWidth(searchView)
            SearchViewHelper.hideSearchIcon(searchView)
            searchView.queryHint = JalvatorApp.getInstance().getString(R.string.search_hint)
            searchView.setIconifiedByDefault(false)
            searchView.onActionViewExpanded()
            // A non-empty starting query is filled in without submitting it, and focus is cleared
            // so the field does not start focused.
            if (!TextUtils.isEmpty(searchText)) {
                searchView.setQuery(searchText, false)
                searchView.clearFocus()
            }
            searchView.setOnQueryTextListener(SearchViewHelper.JalvatorQueryTextListener(activity))
            searchView.setOnQueryTextFocusChangeListener { v, hasFocus -> onSearchFocusChanged(searchView, v, hasFocus) }
        }
    }

    fun setSearchQuery(query: String?) {
        searchMenuItem?.let { item ->
            val searchView = item.actionView as SearchView
            // The listener is detached while the text is set and reattached afterwards, so the
            // change made here is not handled as user input. A null query leaves the text as it
            // is.
            searchView.setOnQueryTextListener(null)
            query?.also { q -> searchView.setQuery(q, false) }
            searchView.clearFocus()
            searchView.setOnQueryTextListener(SearchViewHelper.JalvatorQueryTextListener(activity))
        }
    }

    /**
     * The content block sets headerViewModel from a Hilt view model scoped to the current
     * LocalViewModelStoreOwner. Until that content has been composed, the header methods below
     * throw UninitializedPropertyAccessException.
     */
    fun setupComposeView() {
        val composeView = findViewById(R.id.composeView) as ComposeView
        // The composition is disposed when the lifecycle of the view tree is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            val viewModel: SearchResultFilterHeaderViewModel = hiltViewModel(viewModelStoreOwner)
            headerViewModel = viewModel
            MaterialTheme {
                SearchResultFilterHeaderView(
                    modifier = Modifier.background(colorResource(R.color.common_background_grey)),
                    model = headerViewModel
                )
            }
        }
    }

    fun hideActionBar() {
        activity.supportActionBar?.hide()
    }

    fun setHeaderExpanded(expanded: Boolean) {
        headerViewModel.setExpanded(expanded)
    }

    fun updateFilter(selectedFilterCategory: SearchResultFilterCategory, filterResult: FilterResult) {
        headerViewModel.applyFilterResult(selectedFilterCategory, filterResult)
    }

    fun clearFilters() {
        headerViewModel.reset()
    }
}
