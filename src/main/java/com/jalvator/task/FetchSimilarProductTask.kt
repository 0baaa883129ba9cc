/*
 * Reuses the store product fetch from FetchStoreProductTask but posts its result as
 * FetchSimilarProductTaskSuccessEvent on RxEventBus.
 */
package com.jalvator.task

import com.jalvator.api.responses.JPProductResponse
import com.jalvator.util.RxEventBus

class FetchSimilarProductTask : FetchStoreProductTask() {

    /**
     * Posts [FetchSimilarProductTaskSuccessEvent] instead of [FetchProductSuccessEvent].
     */
    override fun onProductFetched(response: JPProductResponse) {
        RxEventBus.post(FetchSimilarProductTaskSuccessEvent(response))
    }
}
