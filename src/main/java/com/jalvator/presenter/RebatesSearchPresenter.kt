/*
 * Handles the rebates search screen's bus events. A search box tap opens product search results, a
 * category tap posts a bottom-navigation event for the explore tab, and a product tap opens either
 * a store browse page or the product detail screen. The subscription is added to subscriptions
 * after the base class subscribes. refreshModel and setListItems feed cached items to
 * RebatesSearchView once the cache is ready.
 */
package com.jalvator.presenter

import android.os.Bundle
import com.jalvator.R
import com.jalvator.adapter.MultiListAdapter
import com.jalvator.cache.StoreModelManager
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.fragment.AllStoresFragment
import com.jalvator.fragment.BrowseFragment
import com.jalvator.fragment.ParentCategoryFragment
import com.jalvator.fragment.rebates.RebatesProductDetailFragment
import com.jalvator.model.RebatesSearchModel
import com.jalvator.model.SearchBoxClickedEvent
import com.jalvator.model.SearchCategoryClickedEvent
import com.jalvator.model.StoreDetailModel
import com.jalvator.util.RxEventBus
import com.jalvator.util.rebates.RebatesNavigationHelper
import com.jalvator.view.rebates.RebatesSearchView

class RebatesSearchPresenter(
    private val searchModel: RebatesSearchModel,
    private val searchView: RebatesSearchView
) : BaseCachePresenter(searchModel, searchView) {

    companion object {
        /**
         * Dispatches by event type; any other event, including null, is ignored.
         */
        private fun handleEvent(presenter: RebatesSearchPresenter, event: Any?) {
            when (event) {
                is SearchBoxClickedEvent -> {
                    presenter.onSearchBoxClicked()
                }
                is SearchCategoryClickedEvent -> {
                    presenter.onSearchCategoryClicked(event)
                }

                is StoreDetailModel.ProductClickedEvent -> {
                    presenter.onProductClicked(event)
                }

                else -> Unit
            }
        }
    }

    override fun subscribeToEvents() {
        super.subscribeToEvents()
        // Held in subscriptions, so disposing that container ends bus delivery here.
        subscriptions.add(RxEventBus.observeEvents().subscribe { event -> handleEvent(this, event) })
    }

    /**
     * Reloads from the cache only; no result count or filter state is touched here.
     */
    override fun refreshModel() {
        loadFromCache()
    }

    fun onSearchCategoryClicked(event: SearchCategoryClickedEvent) {
        // categoryId 1 selects ParentCategoryFragment, and every other id selects
        // AllStoresFragment; both go under the explore menu item.
        if (event.categoryId == 1) {
            RxEventBus.post(
                MultiListAdapter.BottomNavigationSetSelectedItemIdEvent(
                    R.id.menu_bottom_navigation_explore,
                    ParentCategoryFragment::class.java
                )
            )
        } else {
            RxEventBus.post(
                MultiListAdapter.BottomNavigationSetSelectedItemIdEvent(
                    R.id.menu_bottom_navigation_explore,
                    AllStoresFragment::class.java
                )
            )
        }
    }

    private fun onSearchBoxClicked() {
        RebatesNavigationHelper.launchProductSearchResults()
    }

    /**
     * Does nothing unless the event carries a product and StoreModelManager finds its store by the
     * id converted to Long.
     */
    private fun onProductClicked(event: StoreDetailModel.ProductClickedEvent) {
        val product = event.product
        product?.let {
            val store =
                StoreModelManager.getStoreById(event.storeId.toLong())
            store?.let {
                // Position 0 opens BrowseFragment with the store name, shopping URL and SKU passed
                // as strings. Any other position opens RebatesProductDetailFragment with the whole
                // product serialized into the Bundle.
                if (event.position == 0) {
                    val args = Bundle()
                    args.putLong("store_id", event.storeId.toLong())
                    args.putString("store_name", store.storeName)
                    args.putString(
                        "product_url",
                        product.productShoppingUrl
                    )
                    args.putString("product_sku_number", product.skuNumber)
                    val launchEvent =
                        LaunchFragmentEvent(
                            BrowseFragment::class.java,
                            args
                        )
                    launchEvent.setAnimationType(1)
                    RxEventBus.post(launchEvent)
                } else {
                    val args = Bundle()
                    args.putLong("store_id", event.storeId.toLong())
                    args.putSerializable(
                        "product",
                        product
                    )

                    val launchEvent = LaunchFragmentEvent(
                        RebatesProductDetailFragment::class.java,
                        args
                    )
                    launchEvent.setAnimationType(1)
                    RxEventBus.post(launchEvent)
                }
            }
        }
    }

    /**
     * Items are ignored until isCacheReady is true; after that they replace the model's items and
     * are appended to the view.
     */
    override fun setListItems(items: List<*>) {

        if (!isCacheReady) {
            return
        }
        this.model.items = items as List<Any?>
        (view as RebatesSearchView).appendItems((model as RebatesSearchModel).items)
    }
}
