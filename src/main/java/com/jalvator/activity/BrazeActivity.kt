/*
 * Keeps Braze content fresh and lets the back key close an in-app message. A self-reposting
 * runnable on a Handler created in onCreate refreshes the feed once a minute. The loop starts when
 * the scheduling base class calls startScheduledTasks on resume and ends with stopScheduledTasks
 * on pause. A display-later event from the bus pulls the next refresh forward to 1.5 seconds, and
 * the one-minute cycle continues after that.
 */
package com.jalvator.activity

import android.os.Bundle
import android.os.Handler

import com.braze.ui.inappmessage.utils.InAppMessageViewUtils
import com.jalvator.listener.AppboyInAppMessageManagerListener
import com.jalvator.util.AppboyHelper
import com.jalvator.util.RxEventBus

/**
 * Activity for whenever you make use of braze to display in-app messages or feed.
 */
abstract class BrazeActivity : SchedulingServicesActivity() {

    private var refreshHandler: Handler? = null
    /**
     * Each run posts the next one, so only one pending copy should exist at a time; callers remove
     * it before posting again.
     */
    private val brazeRefreshRunnable = object : Runnable {
        override fun run() {
            AppboyHelper.refreshFeed(this@BrazeActivity)
            // Refresh again in one minute
            refreshHandler?.postDelayed(this, 60000L)
        }
    }

    override fun subscribeToEvents() {
        super.subscribeToEvents()
        compositeDisposable.add(RxEventBus.observeEvents().subscribe { event ->
            when (event) {
                is AppboyInAppMessageManagerListener.BrazeDisplayLaterEvent -> {
                    scheduleRefresh()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refreshHandler = Handler()
    }

    override fun onDestroy() {
        // With the handler null, the runnable's repost becomes a no-op after destruction.
        refreshHandler = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (AppboyHelper.isInAppMessageShowing()) {
            AppboyHelper.setInAppMessagesPaused(false)
        }

        AppboyHelper.registerInAppMessageActivity(this)
    }

    override fun startScheduledTasks() {
        super.startScheduledTasks()
        refreshHandler?.post(brazeRefreshRunnable)
    }

    override fun stopScheduledTasks() {
        super.stopScheduledTasks()
        refreshHandler?.removeCallbacks(brazeRefreshRunnable)
    }

    override fun onResume() {
        super.onResume()
        AppboyHelper.unregisterInAppMessageActivity(this)
    }

    /**
     * Returns true only when a showing message was closed, so the back press counts as consumed;
     * otherwise the caller handles it.
     */
    override fun consumeBackPress(): Boolean = dismissInAppMessage()

    fun dismissInAppMessage(): Boolean {
        if (AppboyHelper.isInAppMessageShowing()) {
            InAppMessageViewUtils.closeInAppMessageOnKeycodeBack()
            AppboyHelper.setInAppMessagesPaused(false)
            return true
        }
        return false
    }

    private fun scheduleRefresh() {
        // Removing first keeps a single repeating chain instead of starting a second one beside
        // it.
        refreshHandler?.removeCallbacks(brazeRefreshRunnable)
        refreshHandler?.postDelayed(brazeRefreshRunnable, 1500L)
    }
}
