/*
 * Requests the recommended stores for the current user's token and reports the result on
 * RxEventBus instead of returning it. run only enqueues the request and returns at once. A failed
 * callback posts a failure event; a successful one posts a success event that carries the body's
 * store list.
 */
package com.jalvator.task.rebates

import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.api.responses.BaseCallBack
import com.jalvator.api.responses.FavoriteStoresResponseFEC
import com.jalvator.api.responses.RecommendStore
import com.jalvator.data.UserAccount
import com.jalvator.service.BaseService
import com.jalvator.util.RxEventBus
import retrofit2.Call
import retrofit2.Response

class FetchRecommendStoresTask : BaseService<RecommendStore>() {

    override fun run(vararg params: Any) {
        // The token may be null and is passed to the API unchanged.
        val token: String? = UserAccount.getInstance().tokenPreference
        JalvatorUpdatedApis.getSecureApiFEC().getRecommendStores(token).let {
            it.enqueue(object : BaseCallBack<FavoriteStoresResponseFEC>() {
                override fun onCallBackFailure(
                    call: Call<FavoriteStoresResponseFEC?>,
                    response: Response<FavoriteStoresResponseFEC?>?,
                    e: Throwable?
                ) {
                    RxEventBus.post(FetchRecommendStoresTaskFailureEvent())
                }

                override fun onCallBackSuccess(
                    call: Call<FavoriteStoresResponseFEC?>,
                    response: Response<FavoriteStoresResponseFEC?>
                ) {
                    val stores = response.body()!!.recommendStores

                    // When recommendStores is null, the let yields null and that null is the value
                    // posted, so no success event object is built.
                    RxEventBus.post(stores?.let { it1 ->
                        FetchRecommendStoresTaskSuccessEvent(
                            it1
                        )
                    })
                }
            })
        }

    }
}
