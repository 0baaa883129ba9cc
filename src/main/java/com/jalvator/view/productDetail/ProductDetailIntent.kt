/*
 * Data subclasses carry a request's payload and compare by value, while the object subclasses are
 * single shared instances for clicks that need no data.
 */
package com.jalvator.view.productDetail

import com.jalvator.view.productDetail.state.ProductDetailOption

/**
 * The requests the product detail widget hands to ProductDetailViewModel.
 */
sealed class ProductDetailIntent {
    data class InitializeIntent(val productDetailResponseDataModel: ProductDetailResponseDataModel) : ProductDetailIntent()
    data class ClickOptionIntent(val productDetailOption: ProductDetailOption) : ProductDetailIntent()
    object ClickShopButtonIntent : ProductDetailIntent()
    object ClickPointBackExclusiveLinkIntent : ProductDetailIntent()
}
