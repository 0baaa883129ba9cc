/*
 * Shows a store's products grouped by category and loads them from the model in pages of 50. A
 * category tap clears the stored products and requests the first page for that category, while a
 * show-more tap requests the next page using the current product count as the offset. Each
 * FetchProductSuccessEvent adds categories and products to the model, sets the footer from the
 * page size, and reloads from the cache. Product taps launch a browse or detail fragment with the
 * model's tracking parameters attached. currentCategory links the category handler to later
 * show-more requests.
 */
package com.jalvator.presenter

import android.os.Bundle
import android.view.View
import com.jalvator.cache.StoreModelManager
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.fragment.BrowseFragment
import com.jalvator.fragment.rebates.RebatesProductDetailFragment
import com.jalvator.model.StoreDetailModel
import com.jalvator.model.StoreProductsModel
import com.jalvator.task.FetchProductSuccessEvent
import com.jalvator.tracking.RebatesCommonTrackingHelper
import com.jalvator.util.RxEventBus
import com.jalvator.view.ProductShowMoreClickedEvent
import com.jalvator.view.StoreProductsView

class StoreProductsPresenter(model: StoreProductsModel, view: StoreProductsView) :
    BaseCachePresenter(model, view) {
    /**
     * Typed copies of the constructor model and view. They are assigned in init and not reassigned
     * in this class, so the ?. calls below run whenever the presenter exists.
     */
    private var productsModel: StoreProductsModel? = null
    private var productsView: StoreProductsView? = null
    /**
     * Category from the last category tap. It is empty until a tap happens, and show-more sends
     * that empty value before then.
     */
    private var currentCategory: String = ""

    companion object {
        private fun handleEvent(presenter: StoreProductsPresenter, event: Any?) {
            when (event) {
                is FetchProductSuccessEvent -> {
                    presenter.onProductsFetched(event)
                }

                is StoreDetailModel.ProductCategoryClickedEvent -> {
                    presenter.onProductCategoryClicked(event)
                }

                is StoreDetailModel.ProductClickedEvent -> {
                    presenter.onProductClicked(event)
                }

                is ProductShowMoreClickedEvent -> {
                    presenter.onShowMoreClicked(event)
                }

                else -> Unit
            }
        }
    }

    init {
        productsModel = model
        productsView = view
    }

    override fun subscribeToEvents() {
        super.subscribeToEvents()
        subscriptions.add(RxEventBus.observeEvents().subscribe { event: Any? -> handleEvent(this, event) })
    }

    fun onProductsFetched(event: FetchProductSuccessEvent) {
        productsModel?.populateCategories(event.productResponse.categories)
        productsModel?.addProducts(event.productResponse.products)
        // A page shorter than 50 means there are no more products. For example, 37 results, or a
        // null list counted as 0, hide the footer, while 50 results show it.
        if ((event.productResponse.products?.size ?: 0) < 50L) {
            productsView?.setFooterVisibility(View.GONE)
        } else {
            productsView?.setFooterVisibility(View.VISIBLE)
        }
        loadFromCache()
    }

    fun onProductCategoryClicked(event: StoreDetailModel.ProductCategoryClickedEvent) {
        currentCategory = event.category
        // Clearing first makes the next show-more offset start from the new category's count
        // rather than the old one's.
        productsModel?.clearProducts()
        productsModel?.fetchProducts(
            productsModel?.storeId ?: 0L,
            event.category,
            0L,
            50L
        )
    }

    /**
     * Uses the same launch rules as the search screen, but also adds the model's tracking
     * parameters to the Bundle in both branches. Nothing happens without a product and a store
     * found by id.
     */
    fun onProductClicked(event: StoreDetailModel.ProductClickedEvent) {
        val product = event.product
        product?.let {
            val store =
                StoreModelManager.getStoreById(event.storeId.toLong())
            store?.let {
                if (event.position == 0) {
                    val args = Bundle()
                    args.putLong("store_id", event.storeId.toLong())
                    args.putString("store_name", store.storeName)
                    args.putString(
                        "product_url",
                        product.productShoppingUrl
                    )
                    args.putString("product_sku_number", product.skuNumber)
                    productsModel?.let { model ->
                        RebatesCommonTrackingHelper.putTrackingParams(args, model.extraTrackingParams)
                    }
                    val launchEvent =
                        LaunchFragmentEvent(
                            BrowseFragment::class.java,
                            args
                        )
                    launchEvent.setAnimationType(1)
                    RxEventBus.post(launchEvent)
                } else {
                    val args = Bundle()
                    args.putLong(
                        "store_id",
                        event.storeId.toLong()
                    )
                    args.putSerializable(
                        "product",
                        product
                    )
                    productsModel?.let { model ->
                        RebatesCommonTrackingHelper.putTrackingParams(args, model.extraTrackingParams)
                    }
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

    fun onShowMoreClicked(event: ProductShowMoreClickedEvent) {
        // The third argument is the number of products already held, for example 100 after two
        // full pages, so the next request continues after them; a missing list sends 0.
        productsModel?.fetchProducts(
            productsModel?.storeId ?: 0L, currentCategory, productsModel?.products?.size?.toLong()
                ?: 0, 50L
        )
    }

    /**
     * Items are dropped until the cache is ready; after that they replace the model's items and
     * are appended to the view.
     */
    override fun setListItems(items: List<*>) {
        if (!isCacheReady) {
            return
        }
        this.model.items = items as List<Any?>
        (view as StoreProductsView).appendItems((model as StoreProductsModel).items)
    }
}
