/*
 * Tracks a RebatesSearchItemPageClickEvent as "click". Empty values only trigger warnings and
 * still get sent.
 */
@file:JvmName("RebatesSearchItemPageClickEventKt")

package jp.co.valvilio.analytics.sdkextensions.rebates

import com.valvilio.tech.mobile.analytics.RatTracker
import jp.co.valvilio.analytics.sdkextensions.base.validateNonEmpty

fun RatTracker.Companion.trackClick(event: RebatesSearchItemPageClickEvent) {
    event.toMap()
        .also { validateNonEmpty(it) }
        .let { this.event("click", it).track() }
}
