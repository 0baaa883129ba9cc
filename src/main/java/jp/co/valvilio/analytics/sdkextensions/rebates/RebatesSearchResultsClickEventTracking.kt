/*
 * Tracks a RebatesSearchResultsClickEvent as "click". Empty strings or list elements are logged as
 * warnings and sent unchanged.
 */
@file:JvmName("RebatesSearchResultsClickEventKt")

package jp.co.valvilio.analytics.sdkextensions.rebates

import com.valvilio.tech.mobile.analytics.RatTracker
import jp.co.valvilio.analytics.sdkextensions.base.validateNonEmpty

fun RatTracker.Companion.trackClick(event: RebatesSearchResultsClickEvent) {
    event.toMap()
        .also { validateNonEmpty(it) }
        .let { this.event("click", it).track() }
}
