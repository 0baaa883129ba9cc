/*
 * Runs a product search from a positional parameter list and reports the result on RxEventBus.
 * Successes are tagged with a source label so each listener can pick out its own results. The
 * injector keeps one shared instance, and each run replaces the call stored in the inherited
 * field.
 */
package com.jalvator.task.rebates

import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.api.responses.BaseCallBack
import com.jalvator.api.responses.ProductSearchResponse
import com.jalvator.data.UserAccount
import com.jalvator.service.BaseService
import com.jalvator.util.RxEventBus
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchProductTask @Inject constructor() : BaseService<ProductSearchResponse>() {

    override fun run(vararg params: Any?) {
        // Parameters are read by position: 0 keyword, 1 sort order, 2 offset (default 0), 3 page
        // size (default 20), 4 and 5 price bounds, 6 brand, 7 store ids, 8 rating, 9 category ids,
        // 10 sort field, 11 source label. Indexes 0 to 6, 8, 10 and 11 are read directly, so
        // callers must pass at least twelve entries.
        val keyword = (params[0] as String?) ?: ""
        val sortBy = (params[1] as String?) ?: ""
        val offset = (params[2] as Int?) ?: 0
        val pageSize = (params[3] as Int?) ?: 20
        val minPrice = params[4] as Long?
        val maxPrice = params[5] as Long?
        val brand = (params[6] as String?) ?: ""

        // Non-String entries are dropped, and a missing or non-list value gives an empty list;
        // categoryIds follows the same rule for Long entries.
        val storeIds = (params.getOrNull(7) as? List<*>)?.mapNotNull {
            (it as? String)
        }.orEmpty()

        val rating = params[8] as Int?

        val categoryIds = (params.getOrNull(9) as? List<*>)?.mapNotNull {
            (it as? Long)
        }.orEmpty()
        // A missing or non-String label becomes "undefined", and that is the source tag the
        // success event carries.
        val sortField = params[10] as String?
        val sourceLabel = (params[11] as? String) ?: "undefined"

        val call =
            JalvatorUpdatedApis.getTunerApiFEC().searchProduct(
                UserAccount.getInstance().getTokenPreference(),
                keyword,
                sortBy,
                offset,
                pageSize,
                minPrice,
                maxPrice,
                brand,
                storeIds,
                rating,
                categoryIds,
                sortField
            )
        // The local call shadows the inherited field, so it is copied there explicitly.
        this.call = call
        call.enqueue(object : BaseCallBack<ProductSearchResponse>() {
            override fun onCallBackSuccess(
                call: Call<ProductSearchResponse?>,
                response: Response<ProductSearchResponse?>
            ) {
                // A null body posts no event at all.
                response.body()?.let {
                    handleSearchResponse(sourceLabel, response = it)
                }

            }

            override fun onCallBackFailure(
                call: Call<ProductSearchResponse?>,
                response: Response<ProductSearchResponse?>?,
                e: Throwable?
            ) {
                postFailureEvent()
            }
        })
    }

    fun postFailureEvent() {
        RxEventBus.post(SearchProductTaskFailedEvent())
    }

    fun handleSearchResponse(source: String, response: ProductSearchResponse) {
        RxEventBus.post(SearchProductTaskSuccessEvent(source, response))
    }
}
