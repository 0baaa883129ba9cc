/*
 * Handles taps on the foreground notifications posted by RebatesFirebaseMessagingService. It reads
 * back the URL and campaign extras and opens them through RebateUrlInternalHandler as a push
 * source, which also records the push open.
 */
package com.jalvator.util.messaging

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.iterable.iterableapi.IterableActionSource

class RebatesForegroundPushNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val url = intent?.getStringExtra(KEY_URL)
        RebateUrlInternalHandler.openDeepLink(
            Uri.parse(url),
            intent?.getStringExtra(KEY_CAMPAIGN_NAME),
            intent?.getStringExtra(KEY_CAMPAIGN_ID),
            IterableActionSource.PUSH
        )
    }

    companion object {
        internal const val KEY_URL = "URL_EXTRA_KEY"
        /**
         * The campaign keys reuse the Iterable payload field names.
         */
        internal const val KEY_CAMPAIGN_NAME = "itbCampaignName"
        internal const val KEY_CAMPAIGN_ID = "itbCampaignId"
    }
}
