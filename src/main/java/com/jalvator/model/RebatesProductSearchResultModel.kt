/*
 * Holds the state behind a rebates search screen and turns it into list rows. The state covers the
 * query, paging, price bounds, sort order, search mode, filter selections and the loaded products
 * and store ids. Outside code fills it through the setters. searchProducts and searchStores start
 * background tasks with the current values. getSearchResultItems rebuilds a flat row list on each
 * call, choosing first by suggestionMode and then by searchMode. applySearchResponse merges facet
 * data from a response into filterResult and keeps earlier selections. createFilterResult returns
 * a copy that also carries the current query, mode, prices and counts. The nested classes are
 * event types, identified by their class and the fields they carry.
 */
package com.jalvator.model

import android.text.TextUtils
import com.jalvator.JalvatorApp
import com.jalvator.JalvatorAppVars
import com.jalvator.R
import com.jalvator.adapter.ProductAdapter
import com.jalvator.adapter.StoreAdapter
import com.jalvator.api.responses.JPProduct
import com.jalvator.api.responses.ProductSearchResponse
import com.jalvator.cache.StoreModelManager
import com.jalvator.cache.StorePromotionModelManager
import com.jalvator.data.StoreModel
import com.jalvator.fragment.filter.data.filterresult.FilterMode
import com.jalvator.fragment.filter.data.filterresult.FilterResult
import com.jalvator.fragment.filter.data.filterresult.FilterResultCategory
import com.jalvator.fragment.filter.data.filterresult.FilterResultCategoryItem
import com.jalvator.fragment.filter.data.filterresult.FilterResultOfficialStore
import com.jalvator.fragment.filter.data.filterresult.FilterResultOfficialStoreItem
import com.jalvator.fragment.filter.data.filterresult.FilterResultPrice
import com.jalvator.task.SearchKeywordHistoryLoadTask
import com.jalvator.task.StoreSearchTask
import com.jalvator.task.rebates.SearchProductTask
import com.jalvator.util.StringHelper
import com.jalvator.view.searchResult.SearchResultConstant.SearchResultFilterCategory
import com.jalvator.view.searchResult.SearchResultConstant.SearchResultFilterCategory.ALL_CATEGORIES
import com.jalvator.view.searchResult.SearchResultConstant.SearchResultFilterCategory.PRODUCT
import com.jalvator.view.searchResult.SearchResultConstant.SearchResultFilterCategory.STORE
import jp.co.valvilio.analytics.sdkextensions.rebates.RebatesSearchResultsClickEvent.CustomParameters.SortOrder
import kotlin.math.min
import timber.log.Timber
import unnamed.toSearchArgs

/**
 * Fulfils BaseModel through getItems, which returns the same rows as getSearchResultItems, and
 * through cancelRequest, which does nothing.
 */
class RebatesProductSearchResultModel : BaseModel() {
    /**
     * Page index sent with each product search; resetFilters and resetPageNumber set it back to 0.
     */
    private var pageNumber = 0
    var minPrice: Long? = null
        private set
    var maxPrice: Long? = null
        private set
    private var priceType = 0
    /**
     * Starts empty, so searchProducts sends nothing until a query has been set.
     */
    var searchQuery: String? = ""
        private set
    var searchSource: String? = null
        private set
    /**
     * Chooses which sections getSearchResultItems builds: stores, products, or both for
     * ALL_CATEGORIES.
     */
    private var searchMode = ALL_CATEGORIES
    private var storeSearchQuery: String? = null
    /**
     * Holds at most five keywords, because setSearchHistory trims longer lists.
     */
    private var searchHistory: List<String> = emptyList()
    private var analyticsTag: String? = null
    /**
     * Empty or any unknown value means standard order; "priceLow" and "priceHigh" map to sort
     * index 1 and 2.
     */
    private var sortBy: String? = ""
    private var suggestionMode = 0
    /**
     * Count shown in the stores header; getSearchResultItems declares a local of the same name for
     * the number of stores to lay out, so the two must not be confused.
     */
    private var storeCount: Long = 0
    private var productCount: Long = 0
    var lastSearchId: String? = null
        private set
    var lastKeyword: String? = ""
        private set
    private var suggestedStores: List<StoreModel> = java.util.ArrayList()
    private var storeDisplayMode = 0
    private val columnCount = 4
    /**
     * Ids of found stores in their given order; the store section and several emptiness checks
     * depend on this list, not on the resolved StoreModel objects.
     */
    var storeIds: List<Long> = java.util.ArrayList()
        private set
    /**
     * Grows across pages through addProducts and is emptied only by clearProducts.
     */
    private var products: MutableList<JPProduct> = java.util.ArrayList()
    private var filterCategories: List<ProductSearchFilterCategory> =
        java.util.ArrayList()
    /**
     * Number of products asked for per request.
     */
    private var pageSize = 40
    /**
     * Holds both the user's filter choices and the facet options returned by the last response; it
     * is always replaced as a whole, never changed in place.
     */
    private var filterResult: FilterResult = FilterResult()

    /**
     * Class for emitting show more click event
     */
    class StoreSearchShowMoreClickedEvent

    /**
     * Carries no data; subscribers tell it apart by its type alone.
     */
    class ProductLoadMoreEvent

    /**
     * Class for emitting store search suggestion show more click event
     */
    class StoreSearchSuggestionShowMoreClickedEvent

    /**
     * Class for emitting product search suggestion show more click event
     */
    class ProductSearchSuggestionShowMoreClickedEvent

    /**
     * Class for emitting event when user selects a store item from search suggestion
     */
    class StoreSearchItemClickedEvent(val storeModel: StoreModel, val keyword: String?)

    /**
     * Class for emitting event when user selects keyword history
     */
    class SearchKeywordHistoryClickedEvent(val keyword: String)

    /**
     * Class for emitting search history deletion event
     */
    class SearchKeywordHistoryDeletedEvent(val deleteKeyword: String)

    /**
     * Class for emitting event when user selects sortBy option
     */
    class SortingSelectedEvent(val sortBy: String, val sortIndex: Int)

    /**
     * Class for emitting category filter clicked event
     */
    class SearchFilterCategoryClickedEvent(val category: SearchResultFilterCategory)

    /**
     * Marker event with no fields, like the other empty nested classes.
     */
    class SearchFilterClickedEvent

    /**
     * Class for emitting scroll event
     */
    class ProductSearchScrollEvent

    /**
     * Triggers [SearchKeywordHistoryLoadTask.loadKeywordHistoryAsync] to load search keyword history
     */
    fun loadSearchHistory() {
        SearchKeywordHistoryLoadTask().loadKeywordHistoryAsync()
    }

    /**
     * Search the current JP product offers based on the search args
     */
    fun searchProducts() {
        // Logs before the empty check, so a skipped search is logged too.
        Timber.d("search product => %s %s %s", searchQuery, pageNumber, pageSize)
        // TextUtils.isEmpty is true for both null and "", so neither case starts a request.
        if (!TextUtils.isEmpty(searchQuery)) {
            // Turns the filter selections into the general types, category, store ids and
            // condition that the task expects.
            val searchArgs = filterResult.toSearchArgs()
            // Arguments are positional, so their order must match the task's parameters; the
            // second is always an empty string and the last always "result_page".
            SearchProductTask().run(
                searchQuery,
                "",
                pageNumber,
                pageSize,
                minPrice,
                maxPrice,
                sortBy,
                searchArgs.generalTypes,
                searchArgs.category,
                searchArgs.storeIds,
                searchArgs.condition,
                "result_page"
            )
        }
    }

    /**
     * Triggers to set searchQuery and search products
     * @param query user input search query
     */
    fun searchWithQuery(query: String?) {
        // Leaves pageNumber and products as they are, so a new query after paging continues from
        // the old page unless resetPageNumber and clearProducts run first.
        searchQuery = query
        searchProducts()
    }

    /**
     * Triggers [StoreSearchTask] to search store by query
     * @param query user input query
     */
    fun searchStores(query: String) {
        // Writes the same searchQuery field that product search uses, so a later searchProducts
        // call sends this store query.
        searchQuery = query
        StoreSearchTask().run(query)
    }

    /**
     * @param result the [FilterResult] which contains constraints to apply searches
     */
    fun setFilterResult(result: FilterResult) {
        filterResult = result
    }

    /**
     * @param pageNumber page index used for the next product search
     */
    fun setPageNumber(pageNumber: Int) {
        this.pageNumber = pageNumber
    }

    /**
     * @param minPrice custom price filter min price
     */
    fun setMinPrice(minPrice: Long?) {
        this.minPrice = minPrice
    }

    /**
     * @param keyword last keyword
     */
    fun setLastKeyword(keyword: String?) {
        lastKeyword = keyword
    }

    /**
     * @param sortBy sorting value such as priceHigh and priceLow
     */
    fun setSortBy(sortBy: String?) {
        this.sortBy = sortBy
    }

    /**
     * @param tag user current search tag
     */
    fun setAnalyticsTag(tag: String?) {
        analyticsTag = tag
    }

    /**
     * @param products products to append to the search product list
     */
    fun addProducts(products: List<JPProduct>) {
        // Appends a snapshot of the given list without removing duplicates, so the same product
        // loaded twice appears twice.
        this.products.addAll(products.toList())
    }

    /**
     * @param productCount set the product count
     */
    fun setProductCount(productCount: Long) {
        this.productCount = productCount
    }

    /**
     * @param suggestionMode 0 for keyword history, 1 for store suggestions, otherwise search results
     */
    fun setSuggestionMode(suggestionMode: Int) {
        this.suggestionMode = suggestionMode
    }

    /**
     * @param historyKeywords search keyword history items, only the first five are kept
     */
    fun setSearchHistory(historyKeywords: List<String>) {
        // Seven keywords keep the first five; subList returns a view over the caller's list, not a
        // copy.
        searchHistory = if (historyKeywords.size > 5) historyKeywords.subList(0, 5) else historyKeywords
    }

    /**
     * @param searchMode set the searchMode, this can be all categories, product or store
     */
    fun setSearchMode(searchMode: SearchResultFilterCategory) {
        this.searchMode = searchMode
    }

    /**
     * @param mode set the store display mode
     */
    fun setStoreDisplayMode(mode: Int) {
        storeDisplayMode = mode
    }

    /**
     * @param stores set the suggested store items
     */
    fun setSuggestedStores(stores: List<StoreModel>) {
        // Copies the list, so later changes to the caller's list do not reach the suggestion rows.
        suggestedStores = stores.toList()
    }

    /**
     * @param query set the store search query
     */
    fun setStoreSearchQuery(query: String?) {
        storeSearchQuery = query
    }

    /**
     * @param stores set the store list which are found by search query
     */
    fun setStoreIds(stores: List<Long>) {
        // Keeps the caller's list reference as given.
        storeIds = stores
    }

    /**
     * @param count set found store count
     */
    fun setStoreCount(count: Long) {
        storeCount = count
    }

    /**
     * @param price custom price filter max price
     */
    fun setMaxPrice(price: Long?) {
        maxPrice = price
    }

    /**
     * @param source search source
     */
    fun setSearchSource(source: String?) {
        searchSource = source
    }

    /**
     * @param id set the lastSearchId
     */
    fun setLastSearchId(id: String?) {
        lastSearchId = id
    }

    /**
     * Rebuilds the category and official-store options from the response and keeps a selection
     * only when its id is still offered, then records the response's product and store numbers.
     */
    fun applySearchResponse(response: ProductSearchResponse) {
        // Ids the user had selected before this response; takeIf and the elvis both give an empty
        // list when nothing is selected.
        val selectedCategoryIds = filterResult?.category?.categoryOptions
            ?.filter { it.isSelected }
            ?.takeIf { it.isNotEmpty() }?.map { it.id } ?: emptyList()
        val selectedOfficialStoreIds = filterResult?.officialStore?.storeOptions
            ?.filter { it.isSelected }
            ?.takeIf { it.isNotEmpty() }?.map { it.id } ?: emptyList()
        val selectedOfficialStoreNames = mutableListOf<String>()
        // copy keeps the fields not named here, such as keyword and price. Example: selected
        // category ids {3, 7} and a response offering 3 and 9 give 3 selected, 9 unselected, and 7
        // dropped.
        val newFilterResult = filterResult.copy(
            category = FilterResultCategory(
                totalCount = response.categoryLevel1.totalCount,
                categoryOptions = response.categoryLevel1.items.map { categoryLevelItem ->
                    FilterResultCategoryItem(
                        id = categoryLevelItem.id,
                        name = categoryLevelItem.name,
                        count = categoryLevelItem.count,
                        isSelected = selectedCategoryIds.contains(categoryLevelItem.id)
                    )
                }
            ),
            officialStore = FilterResultOfficialStore(
                storeOptions = response.officialStores.items.map { store ->
                    FilterResultOfficialStoreItem(
                        id = store.id,
                        displayName = store.name,
                        isSelected = selectedOfficialStoreIds.contains(store.id).apply {
                            // apply returns the Boolean unchanged and records the store name as a
                            // side effect, so selectedStores lists the names of reselected stores
                            // in response order.
                            if (this) {
                                selectedOfficialStoreNames.add(store.name)
                            }
                        }
                    )
                },
                selectedStores = selectedOfficialStoreNames
            ),
            productNumber = response.productCount,
            storeNumber = response.stores?.size
        )

        // Assigned only after the copy is built, so the selection lookups above read the previous
        // filter state.
        filterResult = newFilterResult
    }

    override fun getItems(): List<Any> {
        return getSearchResultItems()
    }

    /**
     * Builds a new list on every call, so it reflects the state at the moment it is called and
     * never keeps rows from an earlier call.
     */
    fun getSearchResultItems(): List<Any> {
        val items: MutableList<Any> = java.util.ArrayList()
        // 0: keyword history, 1: store suggestions
        if (suggestionMode == 0) {
            for (item in searchHistory) {
                items.add(KeywordModel(item, R.layout.item_search_keyword_history))
            }
        } else if (suggestionMode == 1) {
            for (store in suggestedStores) {
                items.add(StoreSearchSuggestionModel(store, R.layout.item_search_store_suggestion))
            }
            // The show-more row is added after the suggestions even when there are none.
            items.add(
                StoreSearchSuggestionShowMoreModel(
                    R.layout.item_search_store_suggestion_show_more
                )
            )
        } else {
            // With no store ids and no products, this branch adds a no-result message and returns
            // early; ALL_CATEGORIES gets the message without any header row.
            val emptyStores = storeIds.isEmpty()
            if (emptyStores && products.isEmpty()) {
                if (searchMode == ALL_CATEGORIES) {
                    items.add(
                        SearchResultNoResult(
                            StringHelper.getString(
                                R.string.all_empty_search_splash_title,
                                searchQuery
                            ),
                            2
                        )
                    )
                } else if (searchMode == STORE) {
                    // Inside this branch searchMode is STORE, so the display argument is always 1.
                    items.add(
                        MultiListSearchResultHeaderModel(
                            StringHelper.getString(R.string.stores_text),
                            StringHelper.getString(
                                R.string.stores_with_cashback_count_text,
                                StringHelper.formatThousands(
                                    storeCount.toString()
                                )
                            ),
                            if (searchMode == STORE) 1 else 0,
                            storeDisplayMode, storeIds.isEmpty()
                        )
                    )
                    items.add(
                        SearchResultNoResult(
                            StringHelper.getString(R.string.store_empty_search_splash_title, searchQuery),
                            2
                        )
                    )
                } else {
                    // Reached for PRODUCT and any mode other than ALL_CATEGORIES or STORE; it
                    // shows the sort index so the sort control stays visible with no results.
                    items.add(
                        MultiListSearchResultHeaderModel(
                            StringHelper.getString(R.string.search_results_content_desc),
                            StringHelper.getString(
                                R.string.stores_with_cashback_count_text,
                                StringHelper.formatThousands(
                                    productCount.toString()
                                )
                            ),
                            2, getSortIndex(), products.isEmpty()
                        )
                    )
                    items.add(
                        SearchResultNoResult(
                            StringHelper.getString(R.string.search_result_no_result, searchQuery),
                            2
                        )
                    )
                }
                return items
            }
            // ALL_CATEGORIES builds the store section and then the product section; STORE builds
            // only stores; PRODUCT builds only products.
            if (searchMode == ALL_CATEGORIES || searchMode == STORE) {
                items.add(
                    MultiListSearchResultHeaderModel(
                        StringHelper.getString(R.string.stores_text),
                        StringHelper.getString(
                            R.string.stores_with_cashback_count_text,
                            StringHelper.formatThousands(
                                storeCount.toString()
                            )
                        ),
                        if (searchMode == STORE) 1 else 0,
                        storeDisplayMode, storeIds.isEmpty()
                    )
                )
                // Shared app value passed to the favorite sort; resetFilters sets it back to 0.
                val retryCount: Int = JalvatorAppVars.getInstance().retryCount
                val stores: MutableList<StoreModel> = java.util.ArrayList()
                // Ids with no cached store are skipped, so stores can be shorter than storeIds.
                for (storeId in storeIds) {
                    val store = StoreModelManager.getStoreById(storeId)
                    if (store != null) {
                        stores.add(store)
                    }
                }
                // Sorts the list in place, so the row chunks below follow the sorted order.
                StorePromotionModelManager.sortStoresByFavorite(stores, retryCount)
                val numberOfStores =
                    JalvatorApp.getInstance().resources.getInteger(R.integer.multi_list_result_row_count)
                val maxStores = JalvatorApp.getInstance().resources.getInteger(
                    R.integer.multi_list_result_number_of_stores
                )
                // STORE mode shows every resolved store; other modes are capped. Example: 10
                // stores with a cap of 6 give 6.
                val storeCount = if (searchMode == STORE) stores.size else {
                    min(stores.size, maxStores)
                }
                // Groups stores into rows of numberOfStores, each with its own StoreAdapter.
                // Example: 7 stores in STORE mode with 3 per row give rows [0,1,2], [3,4,5] and
                // [6].
                var i = 0
                while (i < storeCount) {
                    val itemList: MutableList<StoreModel> = java.util.ArrayList()
                    val max = i + numberOfStores
                    while (i < max) {
                        if (i < stores.size) {
                            val store = stores[i]
                            itemList.add(store)
                        }
                        i++
                    }
                    val adapter = StoreAdapter(
                        itemList,
                        R.layout.item_new_store,
                        storeSearchQuery
                    )
                    items.add(StoreSearchModel(adapter, R.layout.item_search_store))
                }
                // Compares the raw id count, not the resolved stores, with the cap, so ids missing
                // from the cache still count toward showing the button.
                if (searchMode != STORE && storeIds.size > maxStores) {
                    items.add(
                        StoreSearchShowMoreModel(
                            R.layout.item_store_search_show_more
                        )
                    )
                }
                // Reachable in ALL_CATEGORIES or STORE when stores are empty but products exist;
                // the last argument distinguishes the combined layout from the store-only one.
                if (storeIds.isEmpty()) {
                    items.add(
                        SearchResultNoResult(
                            StringHelper.getString(R.string.store_empty_search_splash_title, searchQuery),
                            if (searchMode == ALL_CATEGORIES) 0 else 2
                        )
                    )
                }
            }
            // Products are grouped into rows the same way as stores, but every loaded product is
            // shown with no cap.
            if (searchMode == ALL_CATEGORIES || searchMode == PRODUCT) {
                items.add(
                    MultiListSearchResultHeaderModel(
                        StringHelper.getString(R.string.search_results_content_desc),
                        StringHelper.getString(
                            R.string.stores_with_cashback_count_text,
                            StringHelper.formatThousands(productCount.toString())
                        ),
                        2, getSortIndex(), products.isEmpty()
                    )
                )
                val numberOfProducts =
                    JalvatorApp.getInstance().resources.getInteger(R.integer.multi_store_products_row_count)
                var i = 0
                while (i < products.size) {
                    val productList: MutableList<JPProduct> = java.util.ArrayList()
                    val max = i + numberOfProducts
                    while (i < max) {
                        if (i < products.size) {
                            val product = products[i]
                            productList.add(product)
                        }
                        i++
                    }
                    // Each row gets its own adapter over only its chunk of products.
                    val adapter = ProductAdapter(productList, 0L, R.layout.item_multi_product, true)
                    items.add(
                        StoreDetailProductModel(
                            adapter,
                            2131558586,
                            1
                        )
                    )
                }
                // Reached only when stores were found but no products, because the case where both
                // are empty returned earlier.
                if (products.isEmpty()) {
                    items.add(
                        SearchResultNoResult(
                            StringHelper.getString(R.string.search_result_no_result, searchQuery),
                            if (searchMode == ALL_CATEGORIES) 1 else 2
                        )
                    )
                }
            }
        }
        return items
    }

    /**
     * @return found product count
     */
    fun getProductCount(): Long {
        return productCount
    }
    /**
     * @return current sort value
     */
    fun getSortIndex(): Int {
        // Maps "priceLow" to 1 and "priceHigh" to 2; anything else, including null, gives 0.
        return if (sortBy == "priceLow") 1 else if (sortBy == "priceHigh"
        ) 2 else 0
    }

    /**
     * Uses the same mapping as getSortIndex, but returns the analytics sort enum; the two must be
     * changed together.
     */
    fun getSortOrder(): SortOrder {
        return if (sortBy == "priceLow") {
            SortOrder.LOWEST_PRICE_FIRST
        } else if (sortBy == "priceHigh") {
            SortOrder.HIGHEST_TO_LOWEST_PRICE
        } else {
            SortOrder.STANDARD_ORDER
        }
    }

    /**
     * @return current analytics tag
     */
    fun getAnalyticsTag(): String? {
        return analyticsTag
    }

    /**
     * @return list of the found products
     */
    fun getProducts(): List<JPProduct> {
        // Returns the live backing list, so products added later are visible through it.
        return products
    }

    /**
     * Resets paging, price, sort, mode and filters. It leaves the query, products and store ids
     * untouched. retryCount is shared app state, so resetting it here also affects other users of
     * JalvatorAppVars.
     */
    fun resetFilters() {
        pageNumber = 0
        minPrice = null
        maxPrice = null
        priceType = 0
        setSearchMode(ALL_CATEGORIES)
        sortBy = ""
        JalvatorAppVars.getInstance().retryCount = 0
        // A fresh FilterResult drops the facet options that applySearchResponse had filled in.
        filterResult = FilterResult()
    }

    /**
     * Resets only paging and leaves filters and loaded products in place.
     */
    fun resetPageNumber() {
        pageNumber = 0
    }

    /**
     * @return current page number
     */
    fun getPageNumber(): Int {
        return pageNumber
    }

    /**
     * @return current suggestion mode
     */
    fun getSuggestionMode(): Int {
        return suggestionMode
    }

    /**
     * Assigns a new list instead of clearing the old one, so a list obtained earlier from
     * getProducts keeps its old contents.
     */
    fun clearProducts() {
        products = java.util.ArrayList()
    }

    /**
     * @return user active search mode
     */
    fun getSearchMode(): SearchResultFilterCategory {
        return searchMode
    }

    /**
     * @return current store search query
     */
    fun getStoreSearchQuery(): String? {
        return storeSearchQuery
    }

    /**
     * A null query becomes "" here; storeNumber is taken from storeIds.size, while
     * applySearchResponse uses the size of the response's stores list.
     */
    fun createFilterResult(): FilterResult? {
        return filterResult?.copy(
            keyword = searchQuery ?: "",
            searchMode = when (searchMode) {
                STORE -> FilterMode.Store
                PRODUCT -> FilterMode.Product
                else -> FilterMode.AllCategories
            },
            price = FilterResultPrice(
                fromPrice = minPrice,
                toPrice = maxPrice
            ),
            productNumber = productCount,
            storeNumber = storeIds.size
        )
    }

    /**
     * Returns the stored filter state without the query, mode, price and counts that
     * createFilterResult adds.
     */
    fun getFilterResult(): FilterResult {
        return filterResult
    }

    /**
     * Runs createFilterResult on every read, so each access returns a new copy.
     */
    val currentFilterResult: FilterResult?
        get() = createFilterResult()

    /**
     * Not supported
     */
    override fun cancelRequest(vararg args: String) {
        // not supported
    }

    companion object
}
