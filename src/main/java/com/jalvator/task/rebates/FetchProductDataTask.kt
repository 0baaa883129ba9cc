/*
 * Loads one product's detail from the tuner API and publishes the outcome on RxEventBus. run takes
 * a product id and an optional tracking id as positional arguments. It sends them with the stored
 * token, keeps the call in the inherited call field and enqueues it. The callback posts
 * FetchProductDataSuccessEvent with the body, or FetchProductDataFailureEvent.
 */
package com.jalvator.task.rebates

import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.api.responses.BaseCallBack
import com.jalvator.data.UserAccount
import com.jalvator.service.BaseService
import com.jalvator.util.RxEventBus
import com.jalvator.view.productDetail.ProductDetailResponseDataModel
import retrofit2.Call
import retrofit2.Response

class FetchProductDataTask : BaseService<ProductDetailResponseDataModel?>() {

    override fun run(vararg params: Any?) {
        // Arguments are read with safe casts. A missing or non-String first argument makes
        // productId null. A missing or non-String second argument is sent as a null trackingId.
        val productId: String? = params.getOrNull(0) as? String
        val trackingId: String? = params.getOrNull(1) as? String

        // Without a product id, no request is made and no event is posted.
        if (productId == null) return

        call = JalvatorUpdatedApis.getTunerApiFEC().getProductData(
            UserAccount.getInstance().tokenPreference,
            productId,
            trackingId
        )

        call.enqueue(
                object : BaseCallBack<ProductDetailResponseDataModel?>() {
                    override fun onCallBackSuccess(
                        call: Call<ProductDetailResponseDataModel?>,
                        response: Response<ProductDetailResponseDataModel?>
                    ) {
                        // If RxEventBus.post throws while posting the success event, a failure
                        // event is posted instead. A null body posts nothing.
                        try {
                            response.body()?.let { postProductDetail(it) }
                        } catch (e: Exception) {
                            postFailureEvent()
                        }
                    }

                    override fun onCallBackFailure(
                        call: Call<ProductDetailResponseDataModel?>,
                        failedResponse: Response<ProductDetailResponseDataModel?>?,
                        throwable: Throwable?
                    ) {
                        // The failed response and the throwable are dropped; subscribers only
                        // learn that the request failed.
                        postFailureEvent()
                    }
                }
            )
    }

    private fun postFailureEvent() {
        RxEventBus.post(FetchProductDataFailureEvent())
    }

    private fun postProductDetail(response: ProductDetailResponseDataModel) {
        RxEventBus.post(FetchProductDataSuccessEvent(response))
    }
}
