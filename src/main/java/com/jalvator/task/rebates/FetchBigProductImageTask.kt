/*
 * Fetches big product image data from the tuner API and publishes the outcome on RxEventBus. run
 * ignores its arguments, keeps the call in the inherited call field and enqueues it. On success
 * the callback posts FetchBigProductImageTaskSuccess with the body. On failure it logs at debug
 * level and posts FetchBigProductImageTaskFailure.
 */
package com.jalvator.task.rebates

import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.api.responses.BaseCallBack
import com.jalvator.api.responses.BigProductImageResponse
import com.jalvator.service.BaseService
import com.jalvator.util.RxEventBus
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber

class FetchBigProductImageTask : BaseService<BigProductImageResponse?>() {

    override fun run(vararg params: Any?) {
        // This request takes no user token.
        call = JalvatorUpdatedApis.getTunerApiFEC().bigProductImage

        call.enqueue(object : BaseCallBack<BigProductImageResponse?>() {
            override fun onCallBackSuccess(
                call: Call<BigProductImageResponse?>,
                response: Response<BigProductImageResponse?>
            ) {
                // A null body posts no event, so subscribers then receive neither success nor
                // failure.
                response.body()?.let { postResponse(it) }
            }

            override fun onCallBackFailure(
                call: Call<BigProductImageResponse?>,
                failedResponse: Response<BigProductImageResponse?>?,
                throwable: Throwable?
            ) {
                val errorMessage =
                    if (failedResponse != null) failedResponse.message() else if (throwable != null) throwable.message else ""
                Timber.d("FetchBigProductImageTask failure => %s", errorMessage)
                postFailureEvent()
            }
        })
    }

    private fun postFailureEvent() {
        RxEventBus.post(FetchBigProductImageTaskFailure())
    }

    private fun postResponse(response: BigProductImageResponse) {
        RxEventBus.post(FetchBigProductImageTaskSuccess(response))
    }
}
