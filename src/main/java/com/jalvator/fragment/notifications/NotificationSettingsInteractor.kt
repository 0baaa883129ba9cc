/*
 * Builds the notification settings screen state from string resources, the system notification
 * permission and SubscriptionHelper's stored flags. It also forwards subscription changes to
 * PostSubscriptionsTask, starts a subscription re-fetch, and opens the system settings page.
 * Neither updateSubscription nor resetSubscriptions returns a result, so a change shows only when
 * createScreenState is called again.
 */
package com.jalvator.fragment.notifications

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.jalvator.R
import com.jalvator.task.PostSubscriptionsTask
import com.jalvator.util.ResourceProvider
import com.jalvator.util.SubscriptionHelper
import javax.inject.Inject

class NotificationSettingsInteractor @Inject constructor(
    private val resourceProvider: ResourceProvider,
    private val context: Application,
    private val subscriptionsTask: PostSubscriptionsTask,
) {
    /**
     * Reads the app-level notification switch live on each call, so a change made in system
     * settings appears only after the state is rebuilt.
     */
    fun areNotificationsEnabled() =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun updateSubscription(subscriptionId: Int, value: Boolean) {
        subscriptionsTask.postSubscription(subscriptionId, value)
    }

    fun resetSubscriptions() {
        // Starts the shared subscription fetch through SubscriptionHelper instead of touching
        // local state.
        SubscriptionHelper.fetchSubscriptions()
    }

    /**
     * Each isSubscribed value is read when this method runs. Ids 9, 8 and 10 are used both for
     * isSubscribed and, through each item's subscriptionId, for updateSubscription, so a row's id
     * must match in both places. The list keeps the order 9, 8, 10.
     */
    fun createScreenState(): NotificationSettingsScreenState {
        return NotificationSettingsScreenState(
            title = resourceProvider.getFormattedString(R.string.notification_settings_title),
            areNotificationsEnabled = areNotificationsEnabled(),
            notificationsOffScreenState = NotificationsOffScreenState(
                title = resourceProvider.getFormattedString(R.string.notification_settings_allow_title),
                description = resourceProvider.getFormattedString(R.string.notification_settings_allow_description),
                buttonText = resourceProvider.getFormattedString(R.string.notification_settings_allow_button),
            ),
            notificationsOnScreenState = listOf(
                NotificationItemState(
                    title = resourceProvider.getFormattedString(R.string.notification_settings_offers_title),
                    content = resourceProvider.getFormattedString(R.string.notification_settings_offers_content),
                    subscriptionId = 9,
                    isSubscribed = SubscriptionHelper.isSubscribed(9),
                ),
                NotificationItemState(
                    title = resourceProvider.getFormattedString(R.string.notification_settings_rebates_title),
                    content = resourceProvider.getFormattedString(R.string.notification_settings_rebates_content),
                    subscriptionId = 8,
                    isSubscribed = SubscriptionHelper.isSubscribed(8),
                ),
                NotificationItemState(
                    title = resourceProvider.getFormattedString(R.string.notification_settings_engagement_title),
                    content = resourceProvider.getFormattedString(R.string.notification_settings_engagement_content),
                    subscriptionId = 10,
                    isSubscribed = SubscriptionHelper.isSubscribed(10),
                ),
            ),
        )
    }

    /**
     * ACTION_APP_NOTIFICATION_SETTINGS with EXTRA_APP_PACKAGE opens this app's own notification
     * page. Starting it from an Activity means no new-task flag is needed.
     */
    fun openAppNotificationSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        }
        activity.startActivity(intent)
    }
}
