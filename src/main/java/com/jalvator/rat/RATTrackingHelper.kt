/*
 * Builds rebates analytics events from search-result and product-detail models and sends them
 * through RatTracker. Search page views, scrolls, result clicks, item page views and item page
 * clicks each have a public method that assembles the SDK event from a model, with RATUtils
 * supplying paging, position and filter values. Product items are identified as
 * "storeId/productId" and priced from the sale price when there is one. A search-results click is
 * serialized with Gson into shared preferences when it is built. updateLastSearchResultsClick
 * later reads it back and sends it again with the browse model's affiliate URL, so it must run
 * after buildSearchResultsClickEvent.
 */
package com.jalvator.rat

import com.jalvator.api.responses.JPProduct
import com.jalvator.fragment.filter.data.filterresult.FilterResult
import com.jalvator.fragment.filter.data.filterresult.FilterResultConditionType
import com.jalvator.model.BrowseModel
import com.jalvator.model.RebatesProductDetailModel
import com.jalvator.model.RebatesProductSearchResultModel
import com.jalvator.model.StoreDetailModel
import com.jalvator.util.SharedPreferencesHelper
import com.google.gson.Gson
import com.valvilio.tech.mobile.analytics.RatTracker
import jp.co.valvilio.analytics.sdkextensions.rebates.ABTestTarget
import jp.co.valvilio.analytics.sdkextensions.rebates.RebatesSearchItemPageClickEvent
import jp.co.valvilio.analytics.sdkextensions.rebates.RebatesSearchItemPageViewEvent
import jp.co.valvilio.analytics.sdkextensions.rebates.RebatesSearchPageViewEvent
import jp.co.valvilio.analytics.sdkextensions.rebates.RebatesSearchResultsClickEvent
import jp.co.valvilio.analytics.sdkextensions.rebates.RebatesSearchResultsScrollEvent
import jp.co.valvilio.analytics.sdkextensions.rebates.trackClick
import jp.co.valvilio.analytics.sdkextensions.rebates.trackItemPageView
import jp.co.valvilio.analytics.sdkextensions.rebates.trackSearchPageView
import jp.co.valvilio.analytics.sdkextensions.rebates.trackSearchResultsScroll

object RATTrackingHelper {
    /**
     * Gson JSON of the most recent event built by buildSearchResultsClickEvent. The same string is
     * written to shared preferences, and updateLastSearchResultsClick reads it from there.
     */
    private var lastSearchResultsClickJson = ""

    fun trackSearchResultsClick(
        model: StoreDetailModel.ProductClickedEvent,
        searchResultModel: RebatesProductSearchResultModel,
        targetElement: RebatesSearchResultsClickEvent.TargetElement
    ) {
        // Building the event also stores it, so each tracked result click replaces the one that
        // updateLastSearchResultsClick will resend.
        val clickEvent = buildSearchResultsClickEvent(model, searchResultModel, targetElement)
        RatTracker.trackClick(clickEvent)
    }

    @Suppress("unused")
    fun trackSearchResultsScroll(
        searchResultModel: RebatesProductSearchResultModel?,
        minItemsInPage: Int,
        maxItemsInPage: Int
    ) {
        // The product slice is an inclusive index range, so minItemsInPage 0 and maxItemsInPage 9
        // send the first ten loaded items. With no model, the product list is empty and the A/B
        // target has no search id.
        RatTracker.trackSearchResultsScroll(
            event = RebatesSearchResultsScrollEvent(
                searchQuery = RebatesSearchResultsScrollEvent.SearchQuery(
                    queryKeyword = searchResultModel?.searchQuery.toString()
                ),
                productItems = searchResultModel?.getProducts()?.toScrollProductItems()
                    ?.slice(IntRange(minItemsInPage, maxItemsInPage))
                    ?: emptyList(),
                abTestTarget = ABTestTarget(
                    searchGsp = searchResultModel?.lastSearchId
                )
            )
        )
    }

    fun trackItemPageView(model: RebatesProductDetailModel) {
        // Item page views send one item built by the model itself. The model's search query, not a
        // search id, goes into the A/B target.
        val itemPageViewEvent = RebatesSearchItemPageViewEvent(
            productItems = listOf(model.buildViewItem()),
            abTestTarget = ABTestTarget(
                searchGsp = model.searchQuery
            ),
            optionalCustomParameters = mapOf(
                "product_ids" to getProductIds(model),
                "item_view" to RebatesSearchItemPageViewEvent.ConversionParameters.ItemView.VIEWED.name.lowercase()
            )
        )

        RatTracker.trackItemPageView(event = itemPageViewEvent)
    }

    /**
     * Wraps the source name in a one-element list. When it is null, a list holding one empty
     * string is sent instead, so product_ids is always present.
     */
    private fun getProductIds(model: RebatesProductDetailModel) = model.sourceName?.let { listOf(it) }
        ?: run { listOf("") }

    fun trackItemPageClick(
        model: RebatesProductDetailModel,
    ) {
        // The target element depends on whether the model is enabled, which separates CTA clicks
        // on available items from clicks on out-of-stock items. The model's keywords are passed as
        // the conversion parameters.
        val itemPageClickEvent = RebatesSearchItemPageClickEvent(
            productItems = listOf(model.buildClickItem()),
            ab_target = ABTestTarget(
                searchGsp = model.searchQuery
            ),
            conversionParameters =  model.keywords,
            targetElement = getCtaTargetElement(model.enabled)
        )

        RatTracker.trackClick(event = itemPageClickEvent)
    }

    private fun getCtaTargetElement(isEnabled: Boolean): RebatesSearchItemPageClickEvent.TargetElement {
        return when (isEnabled) {
            true -> {
                // CTA CLICK
                RebatesSearchItemPageClickEvent.TargetElement.CTA_BUTTON
            }
            false -> {
                //CTA OUT OF STOCK CLICK
                RebatesSearchItemPageClickEvent.TargetElement.CTA_BUTTON_OUT_OF_STOCK
            }
        }
    }

    /**
     * Formats the id as storeId/productId with 0 and an empty id as fallbacks. For example, a null
     * storeId and productId "A1" give "0/A1".
     */
    fun createClickProductItem(
        storeId: Long?,
        productId: String?
    ) = RebatesSearchItemPageClickEvent.ProductItem("${storeId ?: 0L}/${productId ?: ""}")

    /**
     * Uses the same id format as createClickProductItem. A null price is sent as 0.0.
     */
    fun createViewProductItem(
        storeId: Long?,
        productId: String?,
        price: Long?
    ) = RebatesSearchItemPageViewEvent.ProductItem(
        "${storeId ?: 0L}/${productId ?: ""}",
        price?.toDouble() ?: 0.0
    )

    /**
     * Precondition: buildSearchResultsClickEvent must already have stored an event in shared
     * preferences, because this method reads that JSON back instead of rebuilding the event from a
     * search model.
     */
    fun updateLastSearchResultsClick(model: BrowseModel) {
        val clickEventJson = SharedPreferencesHelper.getRatTrackingObject()
        val clickEventObject = Gson().fromJson(
            clickEventJson,
            RebatesSearchResultsClickEvent::class.java
        )
        // Copies every field of the stored event except nextPageUrl. The stored event left that
        // field empty, and here it is filled from the browse model's affiliate URL.
        val clickEvent = RebatesSearchResultsClickEvent(
            searchQuery = clickEventObject.searchQuery,
            targetElement = clickEventObject.targetElement,
            clickedItem = clickEventObject.clickedItem,
            filterCondition = clickEventObject.filterCondition,
            searchparams = RebatesSearchResultsClickEvent.CustomParameters(
                pageSize = clickEventObject.searchparams.pageSize,
                maxPage = clickEventObject.searchparams.maxPage,
                sortOrder = clickEventObject.searchparams.sortOrder,
                pageNumber = clickEventObject.searchparams.pageNumber,
                searchFilter = clickEventObject.searchparams.searchFilter,
                enterKeyword = clickEventObject.searchparams.enterKeyword,
                inputOptions = clickEventObject.searchparams.inputOptions,
                clickedItemIndexinTwelve = clickEventObject.searchparams.clickedItemIndexinTwelve,
                clickedItemposition = clickEventObject.searchparams.clickedItemposition,
                nextPageUrl = model.affiliateUrl
            ),
            ab_target = clickEventObject.ab_target
        )

        RatTracker.trackClick(clickEvent)
    }

    fun buildSearchResultsClickEvent(
        model: StoreDetailModel.ProductClickedEvent,
        searchResultModel: RebatesProductSearchResultModel,
        targetElement: RebatesSearchResultsClickEvent.TargetElement
    ): RebatesSearchResultsClickEvent {
        // pageSize is the item count of the last loaded page. pageNumber and
        // clickedItemIndexinTwelve are derived from the clicked product's 1-based position, and
        // clickedItemposition is that position in the whole loaded list. maxPage carries the
        // model's product count, or 0 when there is none.
        return RebatesSearchResultsClickEvent(
            searchQuery = RebatesSearchResultsClickEvent.SearchQuery(
                value = searchResultModel.searchQuery.toString()
            ),
            clickedItem = listOf(model.product.toClickProductItem()),
            filterCondition = RebatesSearchResultsClickEvent.FilterCondition.AND,
            searchparams = RebatesSearchResultsClickEvent.CustomParameters(
                pageSize = RATUtils.getPageItemCount(searchResultModel),
                maxPage = searchResultModel.getProductCount()?.toInt() ?: 0,
                sortOrder = searchResultModel.getSortOrder(),
                pageNumber = RATUtils.getClickedPageNumber(
                    model,
                    searchResultModel
                ),
                searchFilter = RATUtils.getClickSearchFilter(searchResultModel),
                enterKeyword = searchResultModel.lastKeyword,
                inputOptions = listOf("item"),
                clickedItemIndexinTwelve = RATUtils.getClickedItemPosition(
                    searchResultModel.getProducts(),
                    model.product.productId
                ),
                clickedItemposition = RATUtils.getItemPosition(
                    searchResultModel.getProducts() ?: emptyList(),
                    model.product.productId
                ),
                nextPageUrl = ""
            ),
            ab_target = ABTestTarget(
                searchGsp = searchResultModel.lastSearchId
            ),
            targetElement = targetElement
        ).also { clickEvent ->
            lastSearchResultsClickJson = Gson().toJson(clickEvent)
            // Stored so that updateLastSearchResultsClick can later resend this click with a
            // next-page URL. Each build overwrites the previous value.
            SharedPreferencesHelper.setRatTrackingObject(lastSearchResultsClickJson)
        }
    }

    // The sale price, when present, takes precedence over the parsed product price
    private fun parsePrice(price: String?, salePrice: Long?): Double {
        // A price string that does not parse, such as "1,200", counts as 0.0. This only matters
        // when salePrice is null.
        val parsedPrice = price?.toDoubleOrNull() ?: 0.0
        return salePrice?.toDouble() ?: parsedPrice
    }

    /**
     * Click items and view items share the storeId/productId id and parsePrice. For example, a
     * product with sale price 800 and price "1000" reports 800.0.
     */
    private fun JPProduct.toClickProductItem() = RebatesSearchResultsClickEvent.ProductItem(
        productId = "${storeId}/$productId",
        price = parsePrice(
            price = productPrice,
            salePrice = salePrice
        )
    )

    private fun JPProduct.toViewProductItem() = RebatesSearchPageViewEvent.ProductItem(
        productId = "$storeId/$productId",
        price = parsePrice(price = productPrice, salePrice = salePrice)
    )

    /**
     * Each product becomes an id-only scroll item in the same order, so indexes still match the
     * loaded list when trackSearchResultsScroll slices it.
     */
    internal fun List<JPProduct>.toScrollProductItems() = map { product ->
        RebatesSearchResultsScrollEvent.ProductItem(
            id = "${product.storeId}/${product.productId}"
        )
    }

    private fun RebatesProductSearchResultModel.getProductItems(): List<RebatesSearchPageViewEvent.ProductItem> {
        // Only the current page's products, as chosen by RATUtils.getPageItems, are reported, not
        // the whole loaded list.
        val productList = with(RATUtils) { this@getProductItems.getPageItems() }.mapTo(
            ArrayList(10)
        ) { product ->
            product.toViewProductItem()
        }

        // An empty page is replaced by one placeholder item with no id and price 0.0, so the event
        // never carries an empty product list.
        return if (productList.isEmpty()) {
            listOf(
                RebatesSearchPageViewEvent.ProductItem(
                    productId = "",
                    price = 0.0
                )
            )
        } else {
            productList
        }
    }

    private fun FilterResult.toConditionFilter(): RebatesSearchPageViewEvent.CustomParameters.ConditionFilter? {
        // Only New, Refurbished and Used map to a filter. A missing condition or any other type
        // gives null.
        return when (condition?.selectedCondition) {
            FilterResultConditionType.New -> {
                RebatesSearchPageViewEvent.CustomParameters.ConditionFilter.NEW
            }
            FilterResultConditionType.Refurbished -> {
                RebatesSearchPageViewEvent.CustomParameters.ConditionFilter.REFURBISHED
            }
            FilterResultConditionType.Used -> {
                RebatesSearchPageViewEvent.CustomParameters.ConditionFilter.USED
            }
            else -> {
                null
            }
        }
    }

    /**
     * Returns the ids of the selected official-store options as Ints. The result is null, not an
     * empty list, when nothing is selected or there is no official-store filter.
     */
    private fun FilterResult.getOfficialStoreIds() =
        officialStore?.storeOptions?.filter { it.isSelected }
            ?.mapTo(
                ArrayList()
            ) { option ->
                option.id.toInt()
            }?.ifEmpty { null }

    private fun FilterResult.getSelectedCategoryName(): String? {
        // Only the first selected category is reported, and the result is null when none is
        // selected.
        return category?.categoryOptions?.firstOrNull { categoryOption ->
            categoryOption.isSelected
        }?.name
    }

    fun trackSearchPageView(model: RebatesProductSearchResultModel) {
        // Uses the same page-size and filter helpers as the click event. The sort order comes from
        // the model's sort index through toSortOrder, and the page number comes from the model's
        // own page value. Price bounds are converted to Int, and each filter field is null when
        // that filter is not set.
        RatTracker.trackSearchPageView(
            event = RebatesSearchPageViewEvent(
                searchQuery = RebatesSearchPageViewEvent.SearchQuery(
                    value = model.searchQuery.toString()
                ),
                productItems = model.getProductItems(),
                filterCondition = RebatesSearchPageViewEvent.FilterCondition.AND,
                searchparams = RebatesSearchPageViewEvent.CustomParameters(
                    pageSize = RATUtils.getPageItemCount(model),
                    maxPage = model.getProductCount()?.toInt() ?: 0,
                    sortOrder = with(RATUtils) { model.getSortIndex().toSortOrder() },
                    pageNumber = RATUtils.getPageNumber(model),
                    searchFilter = RATUtils.getViewSearchFilter(model),
                    enterKeyword = model.lastKeyword,
                    priceMax = model.getFilterResult().price?.toPrice?.toInt(),
                    priceMin = model.getFilterResult().price?.fromPrice?.toInt(),
                    conditionFilter = model.getFilterResult().toConditionFilter(),
                    officialStoreId = model.getFilterResult().getOfficialStoreIds()
                ),
                ab_target = ABTestTarget(
                    searchGsp = model.lastSearchId
                ),
                category = model.getFilterResult().getSelectedCategoryName()
            )
        )
    }
}
