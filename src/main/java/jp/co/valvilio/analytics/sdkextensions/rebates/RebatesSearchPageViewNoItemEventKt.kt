package jp.co.valvilio.analytics.sdkextensions.rebates

import com.valvilio.tech.mobile.analytics.RatTracker
import jp.co.valvilio.analytics.sdkextensions.base.checkParams

/**
 * Tracking an rebates service search page view which has no products shown.
 */
fun RatTracker.Companion.trackPageViewNoItem(event: RebatesSearchPageViewNoItemEvent) {
    val params = event.buildTrackingParams()
    // The parameters are checked before the "pv" event is built and tracked.
    checkParams(params)
    this.event("pv", params).track()
}
