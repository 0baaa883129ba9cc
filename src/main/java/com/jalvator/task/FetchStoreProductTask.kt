/*
 * Fetches a page of a store's products and hands a non-null body to the overridable
 * onProductFetched, which by default posts FetchProductSuccessEvent on RxEventBus. run reads four
 * positional params, applies defaults and enqueues the request, and FetchSimilarProductTask reuses
 * this path, changing only the posted event. Failed calls and empty bodies post nothing, so
 * listeners get no signal in those cases.
 */
package com.jalvator.task

import com.jalvator.R
import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.api.responses.BaseCallBack
import com.jalvator.api.responses.JPProductResponse
import com.jalvator.service.BaseService
import com.jalvator.util.RxEventBus
import com.jalvator.util.StringHelper
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber

open class FetchStoreProductTask : BaseService<JPProductResponse>() {

    /**
     * Fetches the products of a store and passes them to [onProductFetched].
     *
     * @param params (0:Long)storeId,
     *               (1:String)sourceTag,
     *               (2:Long)categoryId,
     *               (3:Long)pageId;
     *               they are read only when at least four params are given
     */
    override fun run(vararg params: Any) {
        // With fewer than four params, or a wrong type in a slot, each value falls back to its
        // default: store 0, empty tag, category 0, page 50.
        val storeId: Long = (params.takeIf { it.size >= 4 }?.get(0) as? Long) ?: 0L
        var sourceTag: String = (params.takeIf { it.size >= 4 }?.get(1) as? String ?: "")

        // The new-products and best-deals list types are sent to the API as an empty tag.
        if (StringHelper.getString(R.string.store_list_type_new_products) == sourceTag || StringHelper.getString(R.string.store_list_type_product_our_best_deals) == sourceTag) {
            sourceTag = ""
        }

        val categoryId: Long = (params.takeIf { it.size >= 4 }?.get(2) as? Long) ?: 0L
        val pageId: Long = (params.takeIf { it.size >= 4 }?.get(3) as? Long) ?: 50L

        call = JalvatorUpdatedApis.getTunerApiFEC().getProducts(storeId, sourceTag, categoryId, pageId)
        Timber.d("storeDetail => FetchStoreProductModuleTask: %s %s %s %s", storeId, sourceTag, categoryId, pageId)

        call.enqueue(object : BaseCallBack<JPProductResponse>() {

            override fun onCallBackSuccess(
                call: Call<JPProductResponse>,
                response: Response<JPProductResponse>
            ) {
                if( response.body() == null )
                    return

                onProductFetched(response.body() as JPProductResponse)
            }

            override fun onCallBackFailure(call: Call<JPProductResponse>, response: Response<JPProductResponse>?, t: Throwable?) {
                // Do nothing.
            }
        })
    }

    open fun onProductFetched(response: JPProductResponse) {
        RxEventBus.post(FetchProductSuccessEvent(response))
    }
}
