/*
 * Sends one Optimizely experiment ping with an experiment key and variation. It uses the tokened
 * endpoint when the user has a token and the anonymous one otherwise. The outcome is only logged,
 * and no event is posted.
 */
package com.jalvator.task.rebates

import android.text.TextUtils
import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.data.UserAccount
import com.jalvator.service.BaseService
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class PingOptimizelyEvent : BaseService<ResponseBody?>() {

    override fun run(vararg params: Any) {
        // Both values fall back to empty unless at least two parameters are given, and each one is
        // taken only if it is a String.
        val ext = if (params.size >= 2 && params[0] is String) params[0] as String else ""
        val variant = if (params.size >= 2 && params[1] is String) params[1] as String else ""
        val userToken = UserAccount.getInstance().tokenPreference ?: ""
        Timber.d("PingOptimizelyEvent => ext: %s", ext)
        Timber.d("PingOptimizelyEvent => variant: %s", variant)
        // A null or empty token selects the anonymous endpoint; the chosen request is kept in the
        // inherited call field.
        call = if (TextUtils.isEmpty(userToken)) {
            JalvatorUpdatedApis.getTunerApiFEC().pingOptimizelyEvent(ext, variant)
        } else {
            JalvatorUpdatedApis.getTunerApiFEC().pingOptimizelyEvent(userToken, ext, variant)
        }
        // A plain Retrofit Callback is used, so onResponse runs for any HTTP response, including
        // error status codes.
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                Timber.d("PingOptimizelyEvent => onCallBackSuccess")
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Timber.d("PingOptimizelyEvent => onCallBackFailure: %s", t.message)
            }
        })
    }

}
