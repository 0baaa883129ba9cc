/*
 * Computes the paging, position, filter and sort values that the tracking helper puts into search
 * events, treating the product list as pages of 40 items. Positions are 1-based indexes into the
 * loaded product list. They are folded into a position within the page or turned into a page
 * number. The item count of the last page decides which loaded products count as the current page.
 */
package com.jalvator.rat

import com.jalvator.api.responses.JPProduct
import com.jalvator.model.RebatesProductSearchResultModel
import com.jalvator.model.StoreDetailModel
import com.jalvator.view.searchResult.SearchResultConstant
import jp.co.valvilio.analytics.sdkextensions.rebates.RebatesSearchPageViewEvent
import jp.co.valvilio.analytics.sdkextensions.rebates.RebatesSearchResultsClickEvent
import timber.log.Timber

object RATUtils {

    // Number of items on the last loaded page, with pages of 40 items
    fun getPageItemCount(model: RebatesProductSearchResultModel?): Int {
        var pageItemCount = model?.getProducts()?.size ?: 0
        if (pageItemCount != 0) {
            // Only counts above 40 are reduced: 95 loaded products give 15 and 80 give 40 rather
            // than 0. Counts from 1 to 40 are returned unchanged, and a null model or an empty
            // list gives 0.
            if (pageItemCount > 40) {
                pageItemCount %= 40
                pageItemCount = if (pageItemCount == 0) {
                    40
                } else {
                    pageItemCount
                }
            }
        }

        return pageItemCount
    }

    fun getViewSearchFilter(model: RebatesProductSearchResultModel) =
        if (model.getFilterResult().selectedFilters.isEmpty() && model.getSearchMode() == SearchResultConstant.SearchResultFilterCategory.ALL_CATEGORIES) {
            RebatesSearchPageViewEvent.CustomParameters.SearchFilter.NOT_APPLIED
        } else {
            RebatesSearchPageViewEvent.CustomParameters.SearchFilter.APPLIED
        }

    fun getClickSearchFilter(model: RebatesProductSearchResultModel) =
        if (model.getFilterResult().selectedFilters.isEmpty() && model.getSearchMode() == SearchResultConstant.SearchResultFilterCategory.ALL_CATEGORIES) {
            RebatesSearchResultsClickEvent.CustomParameters.SearchFilter.NOT_APPLIED
        } else {
            RebatesSearchResultsClickEvent.CustomParameters.SearchFilter.APPLIED
        }

    fun getClickedItemPosition(
        items: List<JPProduct>,
        clickedItemId: String
    ): Int {
        // The position is 0 when the id is absent, which is logged and returned unchanged. Above
        // 40 it is folded into the page, so 45 becomes 5 and 80 becomes 40.
        var position = getItemPosition(items, clickedItemId)
        if (position == 0) {
            Timber.e("Item not found")
        } else if (position > 40) {
            position = (position - 1) % 40 + 1
        }
        return position
    }

    fun getPageNumber(searchResultModel: RebatesProductSearchResultModel?): Int {
        // Uses integer division of the model's page value: 0 to 39 give page 1 and 80 gives page
        // 3. A null model counts as 0.
        return ((searchResultModel?.getPageNumber() ?: 0) / 40) + 1
    }

    /**
     * Sort index 1 means lowest price first and 2 means highest price first. Any other value,
     * including 0, means standard order.
     */
    fun Int.toSortOrder() =
        when (this) {
            1 -> {
                RebatesSearchPageViewEvent.CustomParameters.SortOrder.LOWEST_PRICE_FIRST
            }
            2 -> {
                RebatesSearchPageViewEvent.CustomParameters.SortOrder.HIGHEST_TO_LOWEST_PRICE
            }
            else -> {
                RebatesSearchPageViewEvent.CustomParameters.SortOrder.STANDARD_ORDER
            }
        }

    fun getClickedPageNumber(
        model: StoreDetailModel.ProductClickedEvent,
        searchResultModel: RebatesProductSearchResultModel?
    ): Int {
        // Based on the clicked item's 1-based position, 40 gives page 1 and 41 gives page 2. A
        // missing item has position 0, and (0 - 1) / 40 truncates to 0, so it also reports page 1.
        return ((getItemPosition(
            searchResultModel?.getProducts() ?: emptyList(),
            model.product.productId
        ) - 1) / 40) + 1
    }

    fun getItemPosition(
        items: List<JPProduct>,
        clickedItemId: String
    ): Int {
        // indexOfFirst returns -1 when nothing matches, so adding 1 makes positions 1-based, with
        // 0 meaning not found. When ids are duplicated, the first match wins.
        return items.indexOfFirst {
            it.productId == clickedItemId
        } + 1
    }

    fun RebatesProductSearchResultModel?.getPageItems(): List<JPProduct> {
        // productCount is the model's reported total, while maxPageSize comes from the size of the
        // loaded list, so the two can differ.
        val productCount = this?.getProductCount()?.toInt() ?: 0
        val maxPageSize = getPageItemCount(this)
        // Below 40 results everything loaded is returned. Otherwise only the last
        // getPageItemCount items are taken. For example, 95 loaded products give the last 15.
        return if (productCount < 40) {
            this?.getProducts() ?: emptyList()
        } else {
            this?.getProducts()?.takeLast(maxPageSize) ?: emptyList()
        }
    }
}
