/*
 * Tracks a RebatesSearchResultsScrollEvent as "scroll" from its toMap result. Empty values are
 * warned about but still sent.
 */
@file:JvmName("RebatesSearchResultsScrollEventKt")

package jp.co.valvilio.analytics.sdkextensions.rebates

import com.valvilio.tech.mobile.analytics.RatTracker
import jp.co.valvilio.analytics.sdkextensions.base.validateNonEmpty

fun RatTracker.Companion.trackSearchResultsScroll(event: RebatesSearchResultsScrollEvent) {
    event.toMap()
        .also { validateNonEmpty(it) }
        .let { this.event("scroll", it).track() }
}
