/*
 * Opens the screen behind a messaging deep link. openDeepLink records an open event for push or
 * in-app sources and picks the matching error-toast string and analytics tag. It then builds an
 * intent for the URL through DeepLinkingHelper, or uses the main intent when none is built. For
 * in-app sources it also attaches tracking extras before starting the activity from the
 * application context.
 */
package com.jalvator.util.messaging

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.util.DeepLinkingHelper
import com.iterable.iterableapi.IterableActionSource

object RebateUrlInternalHandler {

    fun openDeepLink(uri: Uri, campaignName: String?, campaignId: String?, actionSource: IterableActionSource) {
        val analyticsTag: Long
        val toastMessageResourceId: Int
        when (actionSource) {
            IterableActionSource.PUSH -> {
                RebatesMessagingTrackingHelper.getTracker().trackPushOpen(campaignId, campaignName)
                toastMessageResourceId = R.string.alert_push_notification_cant_find_page
                analyticsTag = 22475L
            }
            IterableActionSource.IN_APP -> {
                RebatesMessagingTrackingHelper.getTracker().trackInAppOpen()
                toastMessageResourceId = R.string.alert_in_app_message_cant_find_page
                analyticsTag = 23024L
            }
            else -> {
                // Sources other than push and in-app record no open event and use the general
                // deep-link error message.
                analyticsTag = 22595L
                toastMessageResourceId = R.string.alert_general_deeplink_error_message
            }
        }

        val context = JalvatorApp.getInstance()
        val intent = DeepLinkingHelper.buildIntentFromUrlString(
            context,
            uri.toString(),
            false,
            toastMessageResourceId,
            analyticsTag
        ) ?: DeepLinkingHelper.buildMainIntent(context)

        // Android needs this flag when an activity is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Add tracking extras to the deeplink for in-app messages
        if (actionSource == IterableActionSource.IN_APP) {
            // Reuses the launch-args bundle the intent already carries, or attaches a new empty
            // one under the same key, so the tracking extras travel with the fragment arguments.
            val trackingExtras: Bundle =
                intent.getBundleExtra("fragment_to_launch_args")
                    ?: Bundle().also {
                        intent.putExtra("fragment_to_launch_args", it)
                    }
            RebatesMessagingTrackingHelper.getTracker().addTrackingExtras(trackingExtras)
        }

        context.startActivity(intent)
    }
}
