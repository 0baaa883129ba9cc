/*
 * Assigns the bonus whose id is given at construction to the signed-in user and reports the
 * outcome on RxEventBus. run ignores its arguments. It sends the stored token with bonusId, keeps
 * the call in the inherited call field and enqueues it. The callback then posts a success or
 * failure event, and neither event carries the response body.
 */
package com.jalvator.task.rebates

import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.api.responses.ActionBaseBonusEntryResponse
import com.jalvator.api.responses.BaseCallBack
import com.jalvator.data.UserAccount
import com.jalvator.service.BaseService
import com.jalvator.util.RxEventBus
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber

class AssignActionBaseBonus(private val bonusId: Long) : BaseService<ActionBaseBonusEntryResponse>() {
    override fun run(vararg params: Any?) {
        val userToken = UserAccount.getInstance().tokenPreference
        call = JalvatorUpdatedApis.getSecureApiFEC().assignActionBaseBonus(userToken, bonusId)
        call.enqueue(object : BaseCallBack<ActionBaseBonusEntryResponse>() {
            override fun onCallBackSuccess(
                call: Call<ActionBaseBonusEntryResponse>,
                response: Response<ActionBaseBonusEntryResponse>
            ) {
                postSuccessEvent()
            }

            override fun onCallBackFailure(
                call: Call<ActionBaseBonusEntryResponse>,
                failedResponse: Response<ActionBaseBonusEntryResponse>?,
                throwable: Throwable?
            ) {
                // The response's status message is used first. With no response, the throwable's
                // message is used, which may itself be null. With neither, an empty string is
                // logged.
                val errorMessage =
                    if (failedResponse != null) failedResponse.message() else if (throwable != null) throwable.message else ""
                Timber.e("Failed to entry action base bonus: %s", errorMessage)
                // Subscribers only learn that the assignment failed; the logged message is not
                // passed on.
                postFailureEvent()
            }
        })
    }

    private fun postSuccessEvent() {
        RxEventBus.post(AssignActionBaseBonusSuccessEvent())
    }

    private fun postFailureEvent() {
        RxEventBus.post(AssignActionBaseBonusFailureEvent())
    }
}
