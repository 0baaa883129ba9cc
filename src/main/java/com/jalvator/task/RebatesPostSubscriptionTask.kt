/*
 * Sends the signed-in user's subscription list to the server as one request. run reads the stored
 * token and returns without sending anything when the token is null or empty or when no arguments
 * were passed. Otherwise it wraps the first argument in a SubscriptionResponseFEC, keeps the call
 * in the inherited call field and enqueues it.
 */
package com.jalvator.task

import android.text.TextUtils
import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.api.responses.BaseCallBack
import com.jalvator.api.responses.SubscriptionFEC
import com.jalvator.api.responses.SubscriptionResponseFEC
import com.jalvator.data.UserAccount
import com.jalvator.service.BaseService
import retrofit2.Call
import retrofit2.Response

class RebatesPostSubscriptionTask : BaseService<SubscriptionResponseFEC>() {

    override fun run(vararg params: Any?) {
        val token = UserAccount.getInstance().tokenPreference
        // TextUtils.isEmpty treats a null token and an empty one alike.
        if (TextUtils.isEmpty(token) || params.isEmpty()) {
            return
        }
        // The first argument must be an ArrayList of SubscriptionFEC; any other type fails this
        // cast before a request is built.
        val subscriptionResponseFEC = SubscriptionResponseFEC(params[0] as ArrayList<SubscriptionFEC?>)
        call = JalvatorUpdatedApis.getSecureApiFEC().postUserSubscriptions(subscriptionResponseFEC, token)
        val callBack: BaseCallBack<SubscriptionResponseFEC> =
            object : BaseCallBack<SubscriptionResponseFEC>() {
                override fun onCallBackSuccess(
                    call: Call<SubscriptionResponseFEC?>,
                    response: Response<SubscriptionResponseFEC?>
                ) {
                }

                override fun onCallBackFailure(
                    call: Call<SubscriptionResponseFEC?>,
                    failedResponse: Response<SubscriptionResponseFEC?>?,
                    throwable: Throwable?
                ) {
                }
            }
        call.enqueue(callBack)
    }
}
