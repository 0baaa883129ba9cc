/*
 * Fetches a store's average reporting hours and posts the value on RxEventBus. run enqueues the
 * request for the constructor's store id. Any successful response posts
 * FetchStoreAverageReportingHoursSuccessEvent, and any failed call posts
 * FetchStoreAverageReportingHoursFailureEvent without detail.
 */
package com.jalvator.task

import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.api.responses.BaseCallBack
import com.jalvator.api.responses.StoreAverageReportingHours
import com.jalvator.service.BaseService
import com.jalvator.util.RxEventBus
import retrofit2.Call
import retrofit2.Response

class FetchStoreAverageReportingHours(private val storeId: Long) :
    BaseService<StoreAverageReportingHours>() {

    override fun run(vararg params: Any) {
        call = JalvatorUpdatedApis.getTunerApiFEC().storeAverageReportingHours(storeId)
        call.enqueue(object : BaseCallBack<StoreAverageReportingHours>() {

            override fun onCallBackSuccess(
                call: Call<StoreAverageReportingHours>,
                response: Response<StoreAverageReportingHours>
            ) {
                // A missing body is not treated as a failure here: the success event is posted
                // with a null hours value, so listeners must handle null.
                val averageHours = response.body()
                notifySuccess(averageHours?.averageReportingHours)
            }

            override fun onCallBackFailure(
                call: Call<StoreAverageReportingHours>,
                response: Response<StoreAverageReportingHours>?,
                t: Throwable?
            ) {
                notifyFailure()
            }
        })
    }

    fun notifyFailure() {
        RxEventBus.post(FetchStoreAverageReportingHoursFailureEvent())
    }

    fun notifySuccess(averageHours: Long?) {
        RxEventBus.post(FetchStoreAverageReportingHoursSuccessEvent(averageHours))
    }
}
