/*
 * Event carrying the non-null product detail body that FetchProductDataTask received.
 */
package com.jalvator.task.rebates

import com.jalvator.view.productDetail.ProductDetailResponseDataModel

class FetchProductDataSuccessEvent(val productDetailResponse: ProductDetailResponseDataModel)
