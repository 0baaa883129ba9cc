/*
 * Deactivates the signed-in user's rebates account with one request authorised by the stored
 * token. run ignores its arguments, keeps the call in the inherited call field and enqueues it. On
 * success the callback logs and posts DeactivateRebatesAccountSucceedEvent. On failure it logs the
 * best available message and then calls handleFailure.
 */
package com.jalvator.task.rebates

import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.api.responses.BaseCallBack
import com.jalvator.api.responses.DeactivateRebatesAccountResponse
import com.jalvator.data.UserAccount
import com.jalvator.service.BaseService
import com.jalvator.util.RxEventBus
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber

class DeactivateRebatesAccount : BaseService<DeactivateRebatesAccountResponse?>() {

    override fun run(vararg params: Any?) {
        val userToken = UserAccount.getInstance().tokenPreference
        call = JalvatorUpdatedApis.getSecureApiFEC().deactivateRebatesAccount(userToken)

        call.enqueue(object : BaseCallBack<DeactivateRebatesAccountResponse?>() {
                override fun onCallBackSuccess(
                    call: Call<DeactivateRebatesAccountResponse?>,
                    response: Response<DeactivateRebatesAccountResponse?>
                ) {
                    Timber.d("DeactivateRebatesAccount => onCallBackSuccess")
                    postSuccessEvent()
                }

                override fun onCallBackFailure(
                    call: Call<DeactivateRebatesAccountResponse?>,
                    failedResponse: Response<DeactivateRebatesAccountResponse?>?,
                    throwable: Throwable?
                ) {
                    // The message comes from the failed response's status message if there is one.
                    // Otherwise it comes from the throwable's message, which may be null.
                    // Otherwise it is empty.
                    val errorMessage =
                        if (failedResponse != null) failedResponse.message() else if (throwable != null) throwable.message else ""
                    Timber.e("DeactivateRebatesAccount => error: %s", errorMessage)
                    handleFailure()
                }
            })
    }

    private fun handleFailure() {
    }

    /**
     * The posted event carries no data from the response body.
     */
    private fun postSuccessEvent() {
        RxEventBus.post(DeactivateRebatesAccountSucceedEvent())
    }
}
