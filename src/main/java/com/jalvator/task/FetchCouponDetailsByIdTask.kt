/*
 * Fetches one coupon by id and reports the outcome on RxEventBus. run enqueues the request, and
 * the callback turns a non-null body into FetchCouponByIdSuccessEvent carrying the constructor's
 * source, tracking params and store id. A zero id, a null body or a failed call each post
 * FetchCouponByIdFailedEvent instead. Results arrive asynchronously, so callers learn the outcome
 * only through the bus.
 */
package com.jalvator.task

import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.api.responses.BaseCallBack
import com.jalvator.api.responses.Coupon
import com.jalvator.api.responses.CouponFEC
import com.jalvator.service.BaseService
import com.jalvator.util.RxEventBus
import java.util.HashMap
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber

class FetchCouponDetailsByIdTask(private val couponId: Long, private val source: String?,
                                 private val extraTrackingParams: HashMap<String, String>,
                                 private val storeId: Long?) :
    BaseService<CouponFEC>() {

    override fun run(vararg params: Any) {
        // A zero id is rejected before any request is made, and the failure is posted at once.
        if (couponId == 0L) {
            notifyFailure()
            return
        }

        call = JalvatorUpdatedApis.getTunerApiFEC().couponDetailsById(couponId)

        call.enqueue(object : BaseCallBack<CouponFEC>() {

            override fun onCallBackSuccess(
                call: Call<CouponFEC>,
                response: Response<CouponFEC>
            ) {
                val coupon = response.body()
                // A successful response with an empty body still counts as a failure.
                if (coupon == null) {
                    notifyFailure()
                    return
                }
                notifySuccess(coupon)
            }

            override fun onCallBackFailure(
                call: Call<CouponFEC>,
                response: Response<CouponFEC>?,
                t: Throwable?
            ) {
                // Uses the HTTP status message first, then the throwable's message, else an empty
                // string; it is only logged, since the failure event holds no message.
                val failureMessage = if (response != null) response.message() else if (t != null) t.message else ""
                Timber.e("Failed to fetch coupon data: %s", failureMessage)
                notifyFailure()
            }
        })
    }

    fun notifyFailure() {
        RxEventBus.post(FetchCouponByIdFailedEvent())
    }

    fun notifySuccess(coupon: Coupon) {
        RxEventBus.post(
            FetchCouponByIdSuccessEvent(
                coupon,
                source,
                extraTrackingParams,
                storeId
            )
        )
    }
}
