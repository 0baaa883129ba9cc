/*
 * Runs a rebates product detail screen by reacting to events on the shared RxEventBus.
 * Product-data results fill the model and refresh the view. Similar-product results grow the list
 * and switch the paging footer. Clicks become LaunchFragmentEvent posts that open a browse page,
 * another product detail or the store's terms. The bottom bar and shop button flip between a
 * pending state (bar shown, button hidden) and a loaded state (bar hidden, button shown).
 */
package com.jalvator.presenter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jalvator.api.model.Tier
import com.jalvator.api.responses.JPProduct
import com.jalvator.cache.StoreModelManager
import com.jalvator.constants.ProductAvailability
import com.jalvator.data.StoreModel
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.event.ProductDetailShopButtonClickEvent
import com.jalvator.fragment.BrowseFragment
import com.jalvator.fragment.StoreDetailTermsAndConditionsFragment
import com.jalvator.fragment.StoreSummaryDialogFragment
import com.jalvator.fragment.rebates.RebatesProductDetailFragment
import com.jalvator.model.RebatesProductDetailModel
import com.jalvator.model.StoreDetailModel
import com.jalvator.rat.RATTrackingHelper
import com.jalvator.task.FetchSimilarProductTaskSuccessEvent
import com.jalvator.task.rebates.FetchProductDataFailureEvent
import com.jalvator.task.rebates.FetchProductDataSuccessEvent
import com.jalvator.tracking.RebatesCommonTrackingHelper
import com.jalvator.util.RxEventBus
import com.jalvator.util.StoreUtils
import com.jalvator.view.ProductShowMoreClickedEvent
import com.jalvator.view.productDetail.ProductDetailViewModel
import com.jalvator.view.rebates.RebatesProductDetailView
import com.jalvator.view.rebates.StoreConditionClickedEvent

internal class RebatesProductDetailPresenter(model: RebatesProductDetailModel, view: RebatesProductDetailView) :
    BaseCachePresenter(model, view) {

    /**
     * These private copies of the constructor arguments hide the base class's model and view, so
     * members that need the inherited ones cast this to BasePresenter.
     */
    private var model: RebatesProductDetailModel? = model
    private var view: RebatesProductDetailView? = view

    /**
     * The base subscriptions are registered first. A single bus subscription, kept in the
     * inherited subscriptions collection, then dispatches by event type, and any event type not
     * listed here is ignored.
     */
    override fun subscribeToEvents() {
        super.subscribeToEvents()

        subscriptions.add(RxEventBus.observeEvents().subscribe {

            when (it) {
                is FetchProductDataSuccessEvent -> {
                    handleProductDataLoaded(it)
                }
                is FetchProductDataFailureEvent -> {
                    showFetchFailure()
                }
                is FetchSimilarProductTaskSuccessEvent -> {
                    handleSimilarProductsLoaded(it)
                }
                is StoreDetailModel.ProductClickedEvent -> {
                    handleProductClicked(it)
                }
                is ProductShowMoreClickedEvent -> {
                    handleShowMoreClicked(it)
                }
                is StoreConditionClickedEvent -> {
                    handleStoreConditionsClicked()
                }
                is ProductDetailViewModel.ProductDetailOptionClickedEvent -> {
                    handleProductOptionClicked(it)
                }
                is ProductDetailShopButtonClickEvent -> {
                    handleShopButtonClicked()
                }

            }

        })
    }

    /**
     * A model that is already loaded hides the bottom bar. The shop button is always shown, and it
     * is enabled from model.enabled, or disabled when there is no model. The view is configured
     * before the base class handles onViewCreated.
     */
    override fun onViewCreated(v: Fragment?, savedInstanceState: Bundle?) {
        ((this as BasePresenter).view as? RebatesProductDetailView)?.apply {
            model?.apply {
                if (loaded)
                    setBottomBarVisibility(View.GONE)
            }
            setShopButtonVisibility(View.VISIBLE)
            updateShopButtonViewState(model?.enabled ?: false)
        }
        super.onViewCreated(v, savedInstanceState)
    }



    /**
     * Only list views take items. The items are stored on the inherited model, and that model's
     * items are then appended to the view, so the inherited model must be a
     * RebatesProductDetailModel or the cast throws.
     */
    override fun setListItems(items: MutableList<*>?) {
        if (isListView){
            (this as BasePresenter).model.items = items
            ((this as BasePresenter).view as? RebatesProductDetailView)?.appendItems(((this as BasePresenter).model as RebatesProductDetailModel).items)
        }
    }

    /**
     * Requests the next page of 50 similar products for the first category. The offset is the
     * number of products already held, so with 100 loaded the request starts at 100. A null userId
     * becomes 0 and a null category list becomes an empty string.
     */
    private fun handleShowMoreClicked(event: ProductShowMoreClickedEvent) {
        model?.fetchSimilar(
            model?.userId ?: 0,
            model?.categories?.get(0) ?: "",
            (model?.products?.size ?: 0).toLong(),
            50
        )
    }

    /**
     * Opens BrowseFragment at the current product's shopping URL with tracking filters attached.
     * store_name is null when StoreModelManager has no store for the userId. The click is tracked
     * after the launch event is posted.
     */
    private fun handleShopButtonClicked() {
        val store = StoreModelManager.getStoreById(model?.userId ?: 0)
        val args = Bundle().apply {
            putLong("store_id", model?.userId ?: 0)
            putString("store_name", store?.storeName)
            putString("product_url", model?.shoppingUrl ?: "")
            putString("product_sku_number", model?.skuNumber ?: "")
            model?.let { RebatesCommonTrackingHelper.putTrackingParams(this, it.filters) }
        }

        val tokenizeEvent = LaunchFragmentEvent(BrowseFragment::class.java, args).apply {
            setAnimationType(1)
        }

        RxEventBus.post(tokenizeEvent)

        model?.let { RATTrackingHelper.trackItemPageClick(it) }


    }

    /**
     * Only the bottom bar is hidden on failure, so a shop button hidden by an option click stays
     * hidden.
     */
    private fun showFetchFailure() {
        ((this as BasePresenter).view as? RebatesProductDetailView)?.apply {
            setBottomBarVisibility(View.GONE)
        }
    }

    /**
     * Stores the product with salePrice, falling back to price when there is no sale price. It
     * then starts the similar-products fetch and marks the model loaded. Enabled is taken from the
     * product's availability. The view switches to the loaded state, and loadFromCache runs last
     * so the list reflects the updated model.
     */
    private fun handleProductDataLoaded(event: FetchProductDataSuccessEvent) {
        val product = event.productDetailResponse
        model?.apply {

            setProductData(
                product.productId,
                product.salePrice ?: product.price,
                product.skuNumber,
                product.shoppingUrl,
                product.itemGroupId,
                product.selectedVariant,
                product.categoryId
            )
            fetchSimilarProducts()
            searchQuery = event.productDetailResponse.variation
            loaded = true
            enabled = ProductAvailability.isAvailable(product.availability)
            // Page-view tracking runs after loaded and enabled are set, so the tracked model
            // carries both values.
            RATTrackingHelper.trackItemPageView(this)
        }
        ((this as BasePresenter).view as? RebatesProductDetailView)?.apply {
            setBottomBarVisibility(View.GONE)
            updateShopButtonViewState(ProductAvailability.isAvailable(product.availability))
            setShopButtonVisibility(View.VISIBLE)
            updateHeaderView(product)
        }
        loadFromCache()
    }

    private fun handleSimilarProductsLoaded(event: FetchSimilarProductTaskSuccessEvent) {
        // The response list is cast to MutableList<JPProduct> before it is appended to the model's
        // products.
        model?.addProducts(event.productResponse.products as MutableList<JPProduct>?)
        // fewer products than a full page means there is nothing more to load
        if ((event.productResponse.products?.size ?: 0) < 50L)
            // A page of 30 hides the footer, while a page of 50 keeps it visible. This check uses
            // the presenter's own view field rather than the inherited one.
            view?.setFooterVisibility(View.GONE)
        else
            view?.setFooterVisibility(View.VISIBLE)
        loadFromCache()
    }

    /**
     * Nothing happens when the event has no product or no store is cached for the model's userId.
     * The store lookup uses model.userId, but the launch arguments carry event.storeId.
     */
    private fun handleProductClicked(event: StoreDetailModel.ProductClickedEvent) {
        val p: JPProduct? = event.product
        val store = StoreModelManager.getStoreById(model?.userId ?: 0)
        if (p == null || store == null) return

        // Position 0 opens the browse page at the product's shopping URL. Every other position
        // opens a fresh RebatesProductDetailFragment with the product passed as a Serializable.
        if (event.position == 0) {
            // visit store page
            val args = Bundle().apply {
                putLong("store_id", event.storeId.toLong())
                putString("store_name", store.storeName)
                putString("product_url", p.productShoppingUrl)
                putString("product_sku_number", p.skuNumber)
                model?.let { RebatesCommonTrackingHelper.putTrackingParams(this, it.filters) }
            }

            val tokenizeEvent = LaunchFragmentEvent(BrowseFragment::class.java, args).apply {
                setAnimationType(1)
            }

            RxEventBus.post(tokenizeEvent)
        } else {
            // view product
            val args = Bundle().apply {
                putLong("store_id", event.storeId.toLong())
                putSerializable("product", p)
                model?.let { RebatesCommonTrackingHelper.putTrackingParams(this, it.filters) }
            }

            val processEvent =
                LaunchFragmentEvent(RebatesProductDetailFragment::class.java, args).apply {
                    setAnimationType(1)
                }

            RxEventBus.post(processEvent)
        }

    }

    /**
     * Switches to the pending state until handleProductDataLoaded or showFetchFailure changes it.
     * It then fetches data for the chosen variant's productId.
     */
    private fun handleProductOptionClicked(it: ProductDetailViewModel.ProductDetailOptionClickedEvent) {
        ((this as BasePresenter).view as? RebatesProductDetailView)?.apply {
            setBottomBarVisibility(View.VISIBLE)
            setShopButtonVisibility(View.GONE)
        }
        model?.fetchProductData(it.productId)
    }

    /**
     * Nothing is posted when userId is null or when no store is cached for it.
     */
    private fun handleStoreConditionsClicked() {
        var store: StoreModel? = null

        if (model?.userId == null) return
        model?.userId?.let {
            store = StoreModelManager.getStoreById(it)
        }

        store?.let {
            // The sorted tiers are passed to addRewardTiers as this same list. It is copied into
            // an ArrayList because putSerializable needs a Serializable, which the declared
            // MutableList type does not guarantee.
            val cashBackTiers = StoreUtils.getSortedTiers(it) as MutableList<Tier>

            StoreUtils.addRewardTiers(it, cashBackTiers)

            val tier = Bundle().apply {
                putString("store_name", it.name)
                putSerializable(
                    StoreSummaryDialogFragment.tiersKey,
                    ArrayList(cashBackTiers)
                )
                // Reward and non-reward condition texts go to the terms fragment under separate
                // keys, next to the store name and the tier list.
                putString("STORE_DETAIL_REWARD_CONDITIONS", it.cashBackTerms)
                putString("STORE_DETAIL_NONREWARD_CONDITIONS", it.nonRewardConditions)
            }

            val launchStoreConditionFragment =
                LaunchFragmentEvent(StoreDetailTermsAndConditionsFragment::class.java, tier).apply {
                    setAnimationType(1)
                }

            RxEventBus.post(launchStoreConditionFragment)
        }
    }


}
