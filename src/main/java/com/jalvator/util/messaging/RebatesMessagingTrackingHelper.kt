/*
 * Tracker is one shared instance reached through getTracker. trackInAppShown stores the message
 * that trackInAppOpen later logs. trackPushOpen stores the campaign that addTrackingExtras writes
 * into a Bundle under the two keys below. Each field is volatile on its own, with no lock tying
 * the id and name together.
 */
package com.jalvator.util.messaging

import android.os.Bundle
import com.iterable.iterableapi.IterableInAppMessage
import timber.log.Timber

/** Tracks what Iterable showed and what the user opened, and hands it on to the opened screen. */
object RebatesMessagingTrackingHelper {

    private val tracker = Tracker()

    fun getTracker(): Tracker = tracker

    class Tracker {
        @Volatile
        private var shownInApp: IterableInAppMessage? = null
        @Volatile
        private var openedCampaignId: String? = null
        @Volatile
        private var openedCampaignName: String? = null

        fun trackInAppShown(message: IterableInAppMessage) {
            shownInApp = message
            Timber.i("[Messaging] in-app shown: %s", message)
        }

        /**
         * Logs null when no in-app message was shown since the last clear.
         */
        fun trackInAppOpen() {
            Timber.i("[Messaging] in-app opened: %s", shownInApp)
        }

        fun trackPushOpen(campaignId: String?, campaignName: String?) {
            openedCampaignId = campaignId
            openedCampaignName = campaignName
            Timber.i("[Messaging] push opened: %s %s", campaignId, campaignName)
        }

        /**
         * Puts both keys even when no push was opened or after clear, in which case their values
         * are null.
         */
        fun addTrackingExtras(extras: Bundle) {
            extras.putString(KEY_CAMPAIGN_ID, openedCampaignId)
            extras.putString(KEY_CAMPAIGN_NAME, openedCampaignName)
        }

        fun clear() {
            shownInApp = null
            openedCampaignId = null
            openedCampaignName = null
        }
    }

    const val KEY_CAMPAIGN_ID = "itbCampaignId"
    const val KEY_CAMPAIGN_NAME = "itbCampaignName"
}
