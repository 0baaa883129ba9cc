/*
 * Loads the signed-in user's action base bonuses and publishes them on RxEventBus. run ignores its
 * arguments, requests the list with the stored token and enqueues the call. On success the
 * callback posts the bonuses list in FetchActionBaseBonusListSuccessEvent. On failure it logs and
 * posts FetchActionBaseBonusListFailureEvent.
 */
package com.jalvator.task.rebates

import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.api.responses.ActionBaseBonusCurrentStatusResponse
import com.jalvator.api.responses.BaseCallBack
import com.jalvator.data.UserAccount
import com.jalvator.service.BaseService
import com.jalvator.util.RxEventBus
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber

class FetchActionBaseBonusList : BaseService<ActionBaseBonusCurrentStatusResponse>() {
    override fun run(vararg params: Any?) {
        val userToken = UserAccount.getInstance().tokenPreference
        call = JalvatorUpdatedApis.getSecureApiFEC().getBonusesList(userToken)
        call.enqueue(object : BaseCallBack<ActionBaseBonusCurrentStatusResponse>() {
            // The body is cast to a non-null type, so a null body throws inside this callback. A
            // body whose bonuses is null posts no event, so subscribers then receive neither
            // success nor failure.
            override fun onCallBackSuccess(
                call: Call<ActionBaseBonusCurrentStatusResponse>,
                response: Response<ActionBaseBonusCurrentStatusResponse>
            ) {
                (response.body() as ActionBaseBonusCurrentStatusResponse).bonuses?.let { bonuses ->
                    postBonusList(bonuses)
                }
            }

            override fun onCallBackFailure(
                call: Call<ActionBaseBonusCurrentStatusResponse>,
                failedResponse: Response<ActionBaseBonusCurrentStatusResponse>?,
                throwable: Throwable?
            ) {
                val errorMessage =
                    if (failedResponse != null) failedResponse.message() else if (throwable != null) throwable.message else ""
                // Passing the throwable lets Timber log its stack trace as well when one exists.
                // The message falls back from the status message to the throwable's message to an
                // empty string.
                Timber.e(throwable, "Failed to fetch action base bonus data: %s", errorMessage)
                postFailureEvent()
            }
        })
    }

    /**
     * Only reached with a non-null list, which may still be empty.
     */
    private fun postBonusList(bonuses: List<ActionBaseBonusCurrentStatusResponse.ActionBaseBonus>) {
        RxEventBus.post(FetchActionBaseBonusListSuccessEvent(bonuses))
    }

    private fun postFailureEvent() {
        RxEventBus.post(FetchActionBaseBonusListFailureEvent())
    }
}
