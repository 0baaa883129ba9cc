/*
 * Tracks a RebatesSearchItemPageViewEvent as "pv" using buildTrackingParams. Empty values are
 * warned about but still sent.
 */
@file:JvmName("RebatesSearchItemPageViewEventKt")

package jp.co.valvilio.analytics.sdkextensions.rebates

import com.valvilio.tech.mobile.analytics.RatTracker
import jp.co.valvilio.analytics.sdkextensions.base.validateNonEmpty

fun RatTracker.Companion.trackItemPageView(event: RebatesSearchItemPageViewEvent) {
    event.buildTrackingParams()
        .also { validateNonEmpty(it) }
        .let { this.event("pv", it).track() }
}
