/*
 * Replaces the old notification channels with one default channel. resetNotificationChannels
 * returns early below Android O, deletes four legacy channel ids, then creates a channel whose id
 * is the app's package name. The delete and create methods do no version check themselves, so
 * callers must already be on Android O or later.
 */
package com.jalvator.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.jalvator.R;

public final class NotificationHelper
{
    private static final String LEGACY_CHANNEL_CASH_BACK_ALERTS = "com_jalvator_cash_back_alerts";
    private static final String LEGACY_CHANNEL_PAYMENT_ALERTS = "com_jalvator_payment_alerts";
    private static final String LEGACY_CHANNEL_TRUNK_DEAL_ALERTS = "com_jalvator_trending_deal_alerts";

    private static final String LEGACY_PUSH_NOTIFICATION = "com_rebates_push_notification";

    /**
     * Delete the legacy notification channels
     */
    public static void deleteLegacyChannels(Context context)
    {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the system returns no NotificationManager, nothing is deleted.
        if (notificationManager != null)
        {
            notificationManager.deleteNotificationChannel(LEGACY_CHANNEL_CASH_BACK_ALERTS);
            notificationManager.deleteNotificationChannel(LEGACY_CHANNEL_TRUNK_DEAL_ALERTS);
            notificationManager.deleteNotificationChannel(LEGACY_CHANNEL_PAYMENT_ALERTS);
            notificationManager.deleteNotificationChannel(LEGACY_PUSH_NOTIFICATION);
        }
    }

    /**
     * Reset Notification Channels
     */
    public static void resetNotificationChannels(Context context)
    {
        // Notification channels exist from Android O on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // Deletion comes before creation so the old channels and the new default channel do not
        // all show in settings together.
        deleteLegacyChannels(context);

        //Create default channel
        createDefaultChannel(context);
    }

    public static void initAppboyNotifications()
    {
        AppboyHelper.registerPushDevice();
    }

    public static void createDefaultChannel(Context context)
    {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
        {
            // Uses the package name as the channel id, the general-notifications label as its name
            // and default importance.
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), context.getString(R.string.lbl_general_notifications), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
