/*
 * Fetches the campaigns for the "Secondary Carousel" slot and stores them in
 * SecondaryCarouselModelManager, then posts a success event. Listeners then read the cached list.
 * Logged-in users send their target set preference with the request, while guests send only the
 * slot name. Failures are logged and posted as a failure event.
 */
package com.jalvator.task.rebates

import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.api.responses.BaseCallBack
import com.jalvator.api.responses.CampaignCouponResponseFEC
import com.jalvator.cache.SecondaryCarouselModelManager
import com.jalvator.data.UserAccount
import com.jalvator.service.BaseService
import com.jalvator.util.RxEventBus
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber

class FetchSecondaryCarouselTask : BaseService<CampaignCouponResponseFEC>() {

    override fun run(vararg params: Any) {
        // The chosen request is kept in the inherited call field before it is enqueued.
        call =
            if (UserAccount.getInstance().isLoggedIn)
                JalvatorUpdatedApis.getTunerApiFEC().campaign(
                    "Secondary Carousel",
                    UserAccount.getInstance().targetSetPreference
                )
            else
                JalvatorUpdatedApis.getTunerApiFEC().campaign("Secondary Carousel")

        call.enqueue(object : BaseCallBack<CampaignCouponResponseFEC?>() {
            override fun onCallBackSuccess(
                call: Call<CampaignCouponResponseFEC?>,
                response: Response<CampaignCouponResponseFEC?>
            ) {
                val campaigns =
                    response.body()!!.campaigns

                // A null campaigns array ends the callback with neither a success nor a failure
                // event.
                campaigns?.let {
                    handleCampaigns(it)
                }
            }

            override fun onCallBackFailure(
                call: Call<CampaignCouponResponseFEC?>,
                response: Response<CampaignCouponResponseFEC?>?,
                e: Throwable?
            ) {
                // The log detail uses the HTTP message if there is a response, then the exception
                // message, then an empty string.
                Timber.e("Failed to fetch FetchSecondaryCarouselTask: %s", if (response != null) response.message() else if (e != null) e.message else "")
                postFailureEvent()
            }
        })
    }

    fun postFailureEvent() {
        RxEventBus.post(FetchSecondaryCarouselTaskFailureEvent())
    }

    fun handleCampaigns(campaigns: Array<CampaignCouponResponseFEC.CampaignFEC>) {
        // The cache is written before the event is posted, so listeners that react to the event
        // read the new campaigns.
        SecondaryCarouselModelManager.setCampaignFecs(campaigns)
        RxEventBus.post(FetchSecondaryCarouselTaskSuccessEvent())
    }

    companion object
}
