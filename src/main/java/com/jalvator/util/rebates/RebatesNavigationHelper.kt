/*
 * Opens the rebates product search results screen by posting a LaunchFragmentEvent on RxEventBus,
 * carrying an optional argument Bundle.
 */
package com.jalvator.util.rebates

import android.os.Bundle
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.fragment.rebates.RebatesProductSearchResultFragment
import com.jalvator.util.RxEventBus

/**
 * This object is used to centralize the navigation related to rebates
 */
object RebatesNavigationHelper {

    @JvmStatic
    fun launchProductSearchResults() {
        // Relies on the default parameter, so each call sends a fresh empty Bundle.
        launchProductSearchResultsWithArgs()
    }

    @JvmStatic
    fun launchProductSearchResultsWithArgs(bundle: Bundle = Bundle()) {
        val event = LaunchFragmentEvent(RebatesProductSearchResultFragment::class.java, bundle)
        event.setAnimationType(1)
        RxEventBus.post(event)
    }
}
