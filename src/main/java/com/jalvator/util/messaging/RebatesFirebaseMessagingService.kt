/*
 * Receives Firebase messages and decides what shows them. The Iterable SDK handles a message while
 * the app is in the background, or when a foreground message has neither a title nor a
 * description. Otherwise the service posts its own notification, and a tap on it broadcasts the
 * deep-link bundle from buildDeepLinkBundle to RebatesForegroundPushNotificationReceiver. Every
 * message and every new token is then also passed to the Braze base class.
 */
package com.jalvator.util.messaging

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.braze.push.BrazeFirebaseMessagingService
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.iterable.iterableapi.IterableFirebaseMessagingService

class RebatesFirebaseMessagingService : BrazeFirebaseMessagingService() {

    /**
     * One parser, reused for the Iterable payload in buildDeepLinkBundle.
     */
    private val gson = Gson()

    @SuppressLint("LaunchActivityFromNotification")
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (JalvatorApp.isInBackground()) {
            // Let the Iterable SDK handle the message
            IterableFirebaseMessagingService.handleMessageReceived(this, remoteMessage)
        } else {
            // Show a foreground push notification if title or description is not empty
            val title = remoteMessage.data["title"] ?: ""
            val description = remoteMessage.data["description"] ?: ""
            if (title.isNotEmpty() || description.isNotEmpty()) {
                val intent = Intent(JalvatorApp.getInstance(), RebatesForegroundPushNotificationReceiver::class.java).apply {
                    putExtras(buildDeepLinkBundle(remoteMessage))
                }
                // Request code 0 with FLAG_UPDATE_CURRENT makes all foreground notifications share
                // one pending intent, whose extras are replaced by the latest message. From
                // Android 12 on, an explicit mutability flag such as FLAG_IMMUTABLE is required.
                val pendingIntent = PendingIntent.getBroadcast(
                    JalvatorApp.getInstance(),
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // The package name is used as the notification channel id.
                val builder = NotificationCompat.Builder(this, packageName)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_notification_rebates_logo)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent)

                // From Android 13 on, the notification is posted only if POST_NOTIFICATIONS is
                // already granted; otherwise this message shows nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Check if the POST_NOTIFICATIONS permission has been granted.
                    if (ContextCompat.checkSelfPermission(
                            applicationContext,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // With the fixed id 1, each new foreground notification replaces the one
                        // before it.
                        NotificationManagerCompat.from(JalvatorApp.getInstance()).notify(1, builder.build())
                    } else {
                        // Request the permission
                        permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                } else {
                    NotificationManagerCompat.from(JalvatorApp.getInstance()).notify(1, builder.build())
                }
            } else {
                IterableFirebaseMessagingService.handleMessageReceived(this, remoteMessage)
            }
        }

        // Runs after every branch, so the Braze base class sees every message, including ones
        // already handled above.
        super.onMessageReceived(remoteMessage)
    }

    override fun onNewToken(newToken: String) {
        // Iterable's refresh takes no argument, so only the Braze base class receives newToken
        // directly.
        IterableFirebaseMessagingService.handleTokenRefresh()
        super.onNewToken(newToken)
    }

    /**
     * Reads the URL from the JSON in the "itbl" field at defaultAction.data; if itbl,
     * defaultAction or data is missing, the URL is an empty string. Campaign name and id are
     * copied from the data map and stay null when absent. The keys are the ones
     * RebatesForegroundPushNotificationReceiver reads back.
     */
    fun buildDeepLinkBundle(message: RemoteMessage): Bundle {
        val rebatesUrlDeepLinkIterable =
            message.data["itbl"]?.let { itbl ->
                gson.fromJson(itbl, JsonObject::class.java)
                    .getAsJsonObject("defaultAction")
                    ?.get("data")
                    ?.asString
            } ?: ""

        return Bundle().apply {
            putString(RebatesForegroundPushNotificationReceiver.KEY_URL, rebatesUrlDeepLinkIterable)
            putString(RebatesForegroundPushNotificationReceiver.KEY_CAMPAIGN_NAME, message.data["itbCampaignName"])
            putString(RebatesForegroundPushNotificationReceiver.KEY_CAMPAIGN_ID, message.data["itbCampaignId"])
        }
    }

    private var permissionLauncher: ActivityResultLauncher<String>? = null

    companion object
}
