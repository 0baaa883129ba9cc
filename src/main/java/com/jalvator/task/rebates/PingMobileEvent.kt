/*
 * Sends a mobile-event ping that reports which marketing campaign brought the user in, then posts
 * PingMobileEventFinish whether the request succeeded or failed. run picks one campaign source by
 * a fixed priority over cached traffic data and stored deep-link values. It then chooses the
 * tokened or anonymous endpoint and enqueues the call. On success it records the ping in
 * TrafficDataCacheManager and clears the stored deep-link values. On either outcome it may follow
 * up with PingOptimizelyEvent before the finish event.
 */
package com.jalvator.task.rebates

import android.text.TextUtils
import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.api.responses.BaseCallBack
import com.jalvator.api.responses.MobileEventResponse
import com.jalvator.cache.OptimizelyDataCacheManager
import com.jalvator.cache.TrafficDataCacheManager
import com.jalvator.data.UserAccount
import com.jalvator.service.BaseService
import com.jalvator.util.RxEventBus
import com.jalvator.util.SharedPreferencesHelper
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber

class PingMobileEvent : BaseService<MobileEventResponse>() {
    override fun run(vararg params: Any) {
        // The optional first parameter only labels the log line; callers must pass a String there
        // or nothing, since any other type fails the cast.
        val from = if (params.size > 0) params[0] as String else ""
        // These flags are taken when run starts, and the success callback clears whichever stored
        // deep-link values they mark. This happens even if a higher-priority source supplied the
        // campaign.
        val hasBranchCampaign = !TextUtils.isEmpty(SharedPreferencesHelper.getBranchDeepLinkCampaign())
        val hasAdjustCampaign = !TextUtils.isEmpty(SharedPreferencesHelper.getAdjustDeepLinkCampaign())

        var utmCampaign: String
        var utmSource: String
        var adjustAdgroup: String
        var adjustCreative: String
        // The first non-empty source wins, in this order: cached campaign title (adjust), stored
        // Adjust deep link, cached campaign id (branch), stored Branch deep link, cached campaign
        // name (braze), then tracking URL with its own source. For example, with an empty cached
        // title and a stored Adjust campaign, the Adjust campaign, ad group and creative are sent
        // with source "adjust", even if a Branch campaign is also stored.
        if (!TextUtils.isEmpty(TrafficDataCacheManager.getCampaignTitle())) {
            utmCampaign = TrafficDataCacheManager.getCampaignTitle()
            utmSource = UTM_SOURCE_ADJUST
            adjustAdgroup = TrafficDataCacheManager.getAdGroup()
            adjustCreative = TrafficDataCacheManager.getCreative()
        } else if (hasAdjustCampaign) {
            utmCampaign = SharedPreferencesHelper.getAdjustDeepLinkCampaign()
            utmSource = UTM_SOURCE_ADJUST
            adjustAdgroup = SharedPreferencesHelper.getAdjustDeepLinkAdgroup()
            adjustCreative = SharedPreferencesHelper.getAdjustDeepLinkCreative()
        } else if (!TextUtils.isEmpty(TrafficDataCacheManager.getCampaignId())) {
            utmCampaign = TrafficDataCacheManager.getCampaignId()
            utmSource = UTM_SOURCE_BRANCH
            // Only the two Adjust sources carry ad group and creative; every other branch sends
            // empty strings for them.
            adjustAdgroup = ""
            adjustCreative = ""
        } else if (hasBranchCampaign) {
            utmCampaign = SharedPreferencesHelper.getBranchDeepLinkCampaign()
            utmSource = UTM_SOURCE_BRANCH
            adjustAdgroup = ""
            adjustCreative = ""
        } else if (!TextUtils.isEmpty(TrafficDataCacheManager.getCampaignName())) {
            utmCampaign = TrafficDataCacheManager.getCampaignName()
            utmSource = UTM_SOURCE_BRAZE
            adjustAdgroup = ""
            adjustCreative = ""
        } else if (!TextUtils.isEmpty(TrafficDataCacheManager.getTrackingUrl())) {
            utmCampaign = TrafficDataCacheManager.getTrackingUrl()
            utmSource = TrafficDataCacheManager.getUgmSource()
            adjustAdgroup = ""
            adjustCreative = ""
        } else {
            utmCampaign = ""
            utmSource = ""
            adjustAdgroup = ""
            adjustCreative = ""
        }
        // A null token becomes empty, which selects the anonymous endpoint below.
        val userToken = UserAccount.getInstance().tokenPreference ?: ""
        val requestStartTime = System.currentTimeMillis()
        // The token is masked as *** in the log, and an empty token logs as empty.
        Timber.d(
            "PingMobileEvent handleDeepLinks => from: %s utmCampaign: %s utmSource: %s adjustAdgroup: %s adjustCreative: %s userToken: %s"
            , from, utmCampaign, utmSource, adjustAdgroup, adjustCreative, if (TextUtils.isEmpty(userToken)) "" else "***"
        )
        call = if (TextUtils.isEmpty(userToken)) {
            JalvatorUpdatedApis.getTunerApiFEC().pingMobileEvent(
                utmCampaign,
                utmSource,
                adjustAdgroup,
                adjustCreative
            )
        } else {
            JalvatorUpdatedApis.getTunerApiFEC().pingMobileEvent(
                userToken,
                utmCampaign,
                utmSource,
                adjustAdgroup,
                adjustCreative
            )
        }
        call.enqueue(object : BaseCallBack<MobileEventResponse?>() {
            override fun onCallBackSuccess(
                call: Call<MobileEventResponse?>,
                response: Response<MobileEventResponse?>
            ) {
                // requestStartTime is captured by the closure, so the logged duration runs from
                // building the request to this callback.
                val requestEndTime = System.currentTimeMillis()
                Timber.d("PingMobileEvent => request url: " + call.request())
                Timber.d(
                    "PingMobileEvent => onCallBackSuccess: %s %s ms",
                    response.code(),
                    requestEndTime - requestStartTime
                )
                // Ping-sent and fetch time are recorded for every user, but the reported flag is
                // set only for guests.
                TrafficDataCacheManager.setPingSent(true)
                TrafficDataCacheManager.setFetchedTime(System.currentTimeMillis())
                if (!UserAccount.getInstance().isLoggedIn) {
                    TrafficDataCacheManager.setReported(true)
                }
                // Only stored deep-link values are cleared here; cached traffic data is left in
                // place and keeps its priority on later runs.
                if (hasBranchCampaign) {
                    SharedPreferencesHelper.clearBranchDeepLinkCampaign()
                }
                if (hasAdjustCampaign) {
                    SharedPreferencesHelper.clearAdjustDeepLinkCampaign()
                    SharedPreferencesHelper.clearAdjustDeepLinkAdgroup()
                    SharedPreferencesHelper.clearAdjustDeepLinkCreative()
                }
                // Both callbacks start the Optimizely ping and then post the finish event, so
                // listeners get the finish event on every outcome.
                pingOptimizelyIfEnabled()
                RxEventBus.post(PingMobileEventFinish())
            }

            override fun onCallBackFailure(
                call: Call<MobileEventResponse?>,
                response: Response<MobileEventResponse?>?,
                e: Throwable?
            ) {
                // A null response logs null in place of a status code.
                Timber.e("PingMobileEvent => onCallBackFailure: %s", if (response == null) null else response.code())
                pingOptimizelyIfEnabled()
                RxEventBus.post(PingMobileEventFinish())
            }
        })
    }

    private fun pingOptimizelyIfEnabled() {
        // The follow-up ping is sent only when the cache reports an active experiment, and it
        // passes the key and variation as the two String parameters PingOptimizelyEvent reads.
        if (!OptimizelyDataCacheManager.INSTANCE.isInExperiment()) {
            return
        }
        PingOptimizelyEvent().run(
            OptimizelyDataCacheManager.INSTANCE.getExperimentKey(),
            OptimizelyDataCacheManager.INSTANCE.getVariation8730()
        )
    }

    companion object {
        /**
         * Values sent as utmSource for the matching campaign branch in run.
         */
        private const val UTM_SOURCE_ADJUST = "adjust"
        private const val UTM_SOURCE_BRANCH = "branch"
        private const val UTM_SOURCE_BRAZE = "braze"
    }
}
