/*
 * Holds the search filter state (price bounds, store, category, keyword) and turns it into list
 * rows and selected-filter chips. buildItems, which getItems returns, emits a category header and
 * a category selector. Clicking the selector posts ProductSearchFilterCategoryClickedEvent on
 * RxEventBus. A price row follows only when a store or a price bound is set. setSearchMode
 * rebuilds the category rows and moves filterCount when switching to or from ALL_CATEGORIES.
 * getSelectedFilters reads the same fields to build the chip labels. The nested classes are the
 * event objects passed over the bus.
 */
package com.jalvator.model

import com.jalvator.R
import com.jalvator.adapter.ProductSearchFilterCategoryAdapter
import com.jalvator.fragment.filter.data.filterresult.FilterResult
import com.jalvator.util.RxEventBus
import com.jalvator.util.StringHelper
import com.jalvator.view.searchResult.SearchResultConstant.SearchResultFilterCategory
import com.jalvator.view.searchResult.SearchResultConstant.SearchResultFilterCategory.ALL_CATEGORIES
import com.jalvator.view.searchResult.SearchResultConstant.SearchResultFilterCategory.PRODUCT
import com.jalvator.view.searchResult.SearchResultConstant.SearchResultFilterCategory.STORE
import com.jalvator.view.searchResult.SearchResultUtil
import timber.log.Timber

class RebatesSearchFilterModel(val searchResultUtil: SearchResultUtil) :
    BaseModel() {

    /**
     * Only setSearchMode changes this here. It goes up by one when leaving ALL_CATEGORIES and down
     * by one when returning to it.
     */
    var filterCount: Int = 0
    /**
     * Null means no bound. Readers map null to -1 and treat any value of 0 or more as set, so 0 is
     * a valid bound.
     */
    var minPrice: Long? = null
    var maxPrice: Long? = null
    var storeId: Long = 0
    var categoryId: Long = 0
    /**
     * Replaced wholesale by populateCategories, so references handed out by getCategories can go
     * stale after the next rebuild.
     */
    private var categories = ArrayList<ProductSearchFilterCategory>()
    var category: SearchResultFilterCategory = SearchResultFilterCategory.ALL_CATEGORIES
    var keyword: String = ""

    override fun getItems(): MutableList<*> = buildItems()

    fun buildItems(): MutableList<Any> {
        val items = ArrayList<Any>()
        items += MultiListHeaderModel(StringHelper.getString(R.string.title_category))
        items += ProductSearchFilterCategoryModel(
            ProductSearchFilterCategoryAdapter(
                getCategories()
            ) {
                // Only converts and posts the clicked item. The model's own category is not
                // changed here.
                RxEventBus.post(
                    ProductSearchFilterCategoryClickedEvent(searchResultUtil.toFilterCategory(it))
                )
            },
            2131558588,
            false
        )

        // Example: storeId 0, minPrice null, maxPrice 5000 gives a price row with -1 and 5000. All
        // three unset gives no row.
        if (storeId > 0 || (minPrice ?: -1) >= 0 || (maxPrice ?: -1) >= 0) {
            items += ProductSearchFilterPriceModel(2131558578, minPrice ?: -1, maxPrice ?: -1)
        }

        return items
    }

    fun getCategories(): MutableList<ProductSearchFilterCategory> {
        // Rebuilds from the current category first, so the selected flags always match the field.
        populateCategories(category)
        return categories
    }

    fun getSelectedFilters(): List<SearchSelectedFilterModel> {
        Timber.d("getSelectedFilter => %s %s", minPrice, maxPrice)
        val selectedFilters = ArrayList<SearchSelectedFilterModel>()
        val minPrice = minPrice ?: -1
        val maxPrice = maxPrice ?: -1
        // Only one price chip is added. Both bounds set gives a range chip, min 1000 with max null
        // gives a MIN_PRICE_TYPE chip only, and neither set gives none.
        when {
            minPrice >= 0 && maxPrice >= 0 -> selectedFilters.add(
                SearchSelectedFilterModel(
                    "${StringHelper.formatThousands(minPrice.toString())}円 〜 ${StringHelper.formatThousands(maxPrice.toString())}円",
                    SearchSelectedFilterModel.PRICE_RANGE_TYPE
                )
            )
            minPrice >= 0 -> selectedFilters.add(
                SearchSelectedFilterModel(
                    "${StringHelper.formatThousands(minPrice.toString())}円 〜",
                    SearchSelectedFilterModel.MIN_PRICE_TYPE
                )
            )
            maxPrice >= 0 -> selectedFilters.add(
                SearchSelectedFilterModel(
                    "〜 ${StringHelper.formatThousands(
                        maxPrice.toString()
                    )}円", SearchSelectedFilterModel.MAX_PRICE_TYPE
                )
            )
        }
        // The category chip comes after any price chip. ALL_CATEGORIES adds no chip.
        if (category != ALL_CATEGORIES) {
            selectedFilters.add(
                SearchSelectedFilterModel(
                    searchResultUtil.getCategoryLabel(category),
                    SearchSelectedFilterModel.SEARCH_TYPE
                )
            )
        }
        return selectedFilters
    }

    fun getTotalId(): Long {
        return storeId + categoryId
    }

    /**
     * Uses the argument, not the field. The three rows keep a fixed order (all, store, product),
     * and a row is flagged selected when it equals the argument.
     */
    fun populateCategories(category: SearchResultFilterCategory) {
        categories = ArrayList()
        categories.add(
            ProductSearchFilterCategory(
                StringHelper.getString(R.string.title_all_categories),
                category == ALL_CATEGORIES
            )
        )
        categories.add(ProductSearchFilterCategory(StringHelper.getString(R.string.title_store), category == STORE))
        categories.add(
            ProductSearchFilterCategory(
                StringHelper.getString(R.string.prompt_product),
                category == PRODUCT
            )
        )
    }

    fun clearFilters() {
    }

    /**
     * Compares the old field with the new mode before overwriting it. ALL to STORE increments the
     * count, STORE to PRODUCT leaves it, and PRODUCT to ALL decrements it.
     */
    fun setSearchMode(searchMode: SearchResultFilterCategory) {
        populateCategories(searchMode)
        if (category == ALL_CATEGORIES && searchMode != ALL_CATEGORIES) {
            filterCount++
        } else if (category != ALL_CATEGORIES && searchMode == ALL_CATEGORIES) {
            filterCount--
        }
        category = searchMode
    }

    class SearchFilterButtonClickedEvent(
        val label: String?,
        val value: String?
    )

    class PriceSelectedFilterEvent(
        val type: Int,
        val label: String?
    )

    class RemoveAllFiltersEvent

    class RemoveSelectedFilterClickedEvent(val position: Int)

    /**
     * The result starts null and is assigned after the event is created.
     */
    class ExecuteSearchFilterEvent {
        var result: FilterResult? = null
    }

    class ProductSearchFilterCategoryClickedEvent(
        val category: SearchResultFilterCategory
    )
}
