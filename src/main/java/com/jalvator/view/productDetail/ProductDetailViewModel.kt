/*
 * Turns product-detail intents into either a new UI state or an event posted on the Rx event bus.
 * Initialization replaces the whole state with the one the interactor builds from the response
 * model. Click intents only post events and leave the state unchanged. Views read the state only
 * through the read-only flow from getUiState.
 */
package com.jalvator.view.productDetail

import androidx.lifecycle.ViewModel
import com.jalvator.event.ProductDetailShopButtonClickEvent
import com.jalvator.util.RxEventBusInjectable
import com.jalvator.view.productDetail.state.ProductDetailUIState
import com.jalvator.view.rebates.StoreConditionClickedEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProductDetailViewModel @Inject constructor(
    private val interactor: ProductDetailInteractor,
    private val rxEventBus: RxEventBusInjectable,
) : ViewModel() {

    /**
     * Starts from the all-default state, so collectors see empty fields until InitializeIntent
     * arrives.
     */
    private val uiState = MutableStateFlow(ProductDetailUIState())
    private val uiStateFlow: StateFlow<ProductDetailUIState> = uiState.asStateFlow()

    fun getUiState(): StateFlow<ProductDetailUIState> = uiStateFlow

    private fun onInitialize(intent: ProductDetailIntent.InitializeIntent) {
        uiState.value = interactor.createUiState(intent.productDetailResponseDataModel)
    }

    private fun onClickOption(intent: ProductDetailIntent.ClickOptionIntent) {
        // The Long price is sent as its decimal string, so 1500L is posted as "1500".
        rxEventBus.post(
            ProductDetailOptionClickedEvent(
                productId = intent.productDetailOption.associatedProductId,
                productPrice = intent.productDetailOption.associatedProductPrice.toString(),
            ),
        )
    }

    private fun onShopButtonClicked() {
        rxEventBus.post(ProductDetailShopButtonClickEvent())
    }

    private fun onStoreConditionClicked() {
        rxEventBus.post(StoreConditionClickedEvent())
    }

    /**
     * The point-back exclusive link intent is routed to the store-condition handler, so both post
     * StoreConditionClickedEvent.
     */
    fun handleIntent(intent: ProductDetailIntent) {
        when (intent) {
            is ProductDetailIntent.ClickOptionIntent -> onClickOption(intent)
            is ProductDetailIntent.ClickShopButtonIntent -> onShopButtonClicked()
            is ProductDetailIntent.InitializeIntent -> onInitialize(intent)
            is ProductDetailIntent.ClickPointBackExclusiveLinkIntent -> onStoreConditionClicked()
        }
    }

    class ProductDetailOptionClickedEvent(
        val productId: String,
        val productPrice: String,
    )
}
