/*
 * Tracks a RebatesSearchPageViewEvent as "pv" from its toMap result. Empty strings are warned
 * about but still sent.
 */
@file:JvmName("RebatesSearchPageViewEventKt")

package jp.co.valvilio.analytics.sdkextensions.rebates

import com.valvilio.tech.mobile.analytics.RatTracker
import jp.co.valvilio.analytics.sdkextensions.base.validateNonEmpty

fun RatTracker.Companion.trackSearchPageView(event: RebatesSearchPageViewEvent) {
    event.toMap()
        .also { validateNonEmpty(it) }
        .let { this.event("pv", it).track() }
}
