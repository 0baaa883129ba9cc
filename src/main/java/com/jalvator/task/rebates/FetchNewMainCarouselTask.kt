/*
 * Loads the main carousel components and publishes them on RxEventBus. run picks the endpoint by
 * whether a token is stored, keeps the call in the inherited call field and enqueues it. On
 * success the callback logs the whole body and posts the components in
 * FetchNewMainCarouselTaskSuccess. On failure it logs and posts FetchNewMainCarouselTaskFailure.
 */
package com.jalvator.task.rebates

import android.text.TextUtils
import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.api.responses.BaseCallBack
import com.jalvator.api.responses.MainCarouselItem
import com.jalvator.api.responses.NewMainCarouselResponse
import com.jalvator.data.UserAccount
import com.jalvator.service.BaseService
import com.jalvator.util.RxEventBus
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber

class FetchNewMainCarouselTask : BaseService<NewMainCarouselResponse?>() {

    override fun run(vararg params: Any?) {
        // A null or empty stored token selects newMainCarousel, which sends no token. Any other
        // token is read again and passed to getNewMainCarousel.
        call = if (!TextUtils.isEmpty(UserAccount.getInstance().tokenPreference)) {
            JalvatorUpdatedApis.getTunerApiFEC().getNewMainCarousel(
                UserAccount.getInstance().tokenPreference
            )
        } else {
            JalvatorUpdatedApis.getTunerApiFEC().newMainCarousel
        }
        call.enqueue(object : BaseCallBack<NewMainCarouselResponse?>() {
            override fun onCallBackSuccess(
                call: Call<NewMainCarouselResponse?>,
                response: Response<NewMainCarouselResponse?>
            ) {
                // A new Gson serialises the whole body for the debug log on every success. The
                // cast that follows throws if the body is null. If components is null, no event is
                // posted.
                Timber.d("FetchNewMainCarouselTask success => %s", Gson().toJson(response.body()))
                (response.body() as NewMainCarouselResponse).components?.let { postComponents(it) }
            }

            override fun onCallBackFailure(
                call: Call<NewMainCarouselResponse?>,
                failedResponse: Response<NewMainCarouselResponse?>?,
                throwable: Throwable?
            ) {
                val errorMessage =
                    if (failedResponse != null) failedResponse.message() else if (throwable != null) throwable.message else ""
                Timber.d("FetchNewMainCarouselTask failure => %s", errorMessage)
                postFailureEvent()
            }
        })
    }

    private fun postFailureEvent() {
        RxEventBus.post(FetchNewMainCarouselTaskFailure())
    }

    /**
     * The components list is stored in the event's bonuses field.
     */
    private fun postComponents(components: List<MainCarouselItem>) {
        RxEventBus.post(FetchNewMainCarouselTaskSuccess(components))
    }
}
