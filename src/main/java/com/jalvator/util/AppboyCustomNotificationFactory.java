/*
 * Builds Braze push notifications with NotificationCompat. Channel selection prefers the channel
 * id in the payload's "ab_nc" extra when that channel exists and otherwise falls back to the
 * default channel. On API 26+ it creates the default channel if it is missing; below API 26 the
 * default id is returned without any channel work. buildNotificationBuilder applies the Braze
 * utility setters in turn. createNotification builds the result and replaces its color with the
 * tenant primary color. A payload without extras produces null from both.
 */
package com.jalvator.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.braze.models.push.BrazeNotificationPayload;
import com.braze.IBrazeNotificationFactory;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.jalvator.api.TenantManager;

public class AppboyCustomNotificationFactory implements IBrazeNotificationFactory {
    /**
     * Uses API 26 channel methods; getOrCreateNotificationChannelId checks the SDK level before
     * calling it.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static NotificationChannel findNotificationChannel(NotificationManager notificationManager, Bundle notificationExtras) {
        if (notificationExtras == null) {
            return null;
        }

        // A missing extra yields null and goes straight to the default lookup.
        String notificationChannelId = notificationExtras.getString("ab_nc", null);
        // Check if the payload explicitly sets the notification channel id
        if (!TextUtils.isEmpty(notificationChannelId)) {
            // An id with no registered channel returns null, which falls back to the default.
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(notificationChannelId);
            if (notificationChannel != null) {
                return notificationChannel;
            }
        }

        // If the payload did not specify a notification channel id, or if the id is invalid, use the default notification channel id.
        return notificationManager.getNotificationChannel("com_appboy_default_notification_channel");
    }

    public final String getOrCreateNotificationChannelId(BrazeConfigurationProvider configurationProvider,
            Context applicationContext, Bundle notificationExtras) {
        // Before API 26 there are no channels, but the id is still passed to the builder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return "com_appboy_default_notification_channel";
        }
        NotificationManager notificationManager = (NotificationManager) applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel =
                findNotificationChannel(notificationManager, notificationExtras);
        // Either the requested channel or the existing default channel is reused.
        if (notificationChannel != null) {
            return notificationChannel.getId();
        }

        // Channel not found, create one.
        NotificationChannel defaultNotificationChannel = new NotificationChannel("com_appboy_default_notification_channel",
                configurationProvider.getDefaultNotificationChannelName(), NotificationManager.IMPORTANCE_DEFAULT);
        String defaultNotificationChannelDescription =
                configurationProvider.getDefaultNotificationChannelDescription();
        defaultNotificationChannel.setDescription(defaultNotificationChannelDescription);
        // Reached only when neither the requested nor the default channel exists, so the default
        // is created at default importance with the configured name and description.
        notificationManager.createNotificationChannel(defaultNotificationChannel);
        // The default id is returned even when the payload asked for a different channel. For
        // example, an unregistered "promo" id with no default channel creates and uses the
        // default.
        return "com_appboy_default_notification_channel";
    }

    public NotificationCompat.Builder buildNotificationBuilder(BrazeNotificationPayload payload) {
        if (payload.getNotificationExtras() == null) {
            return null;
        }
        // Auto-cancel dismisses the notification when the user taps it.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(payload.getContext(), getOrCreateNotificationChannelId(payload.getConfigurationProvider(),
                payload.getContext(), payload.getNotificationExtras())).setAutoCancel(true);
        BrazeNotificationUtils.setTitleIfPresent(notificationBuilder, payload);
        BrazeNotificationUtils.setContentIfPresent(notificationBuilder, payload);
        BrazeNotificationUtils.setTickerIfPresent(notificationBuilder, payload);
        BrazeNotificationUtils.setContentIntentIfPresent(payload.getContext(), notificationBuilder, payload.getNotificationExtras());
        BrazeNotificationUtils.setSoundIfPresentAndSupported(notificationBuilder, payload);
        BrazeNotificationUtils.setSummaryTextIfPresentAndSupported(notificationBuilder, payload);
        BrazeNotificationStyleFactory.setStyleIfSupported(notificationBuilder, payload);
        BrazeNotificationActionUtils.addNotificationActions(notificationBuilder, payload);
        BrazeNotificationUtils.setAccentColorIfPresentAndSupported(notificationBuilder, payload);
        BrazeNotificationUtils.setCategoryIfPresentAndSupported(notificationBuilder, payload);
        BrazeNotificationUtils.setVisibilityIfPresentAndSupported(notificationBuilder, payload);
        BrazeNotificationUtils.setPublicVersionIfPresentAndSupported(notificationBuilder, payload);
        // The small icon is set unconditionally because Android needs one to post a notification.
        BrazeNotificationUtils.setSmallIcon(payload.getConfigurationProvider(), notificationBuilder);
        BrazeNotificationUtils.setLargeIconIfPresentAndSupported(notificationBuilder, payload);
        BrazeNotificationUtils.setNotificationBadgeNumberIfPresent(notificationBuilder, payload);
        return notificationBuilder;
    }

    @Override
    public Notification createNotification(BrazeNotificationPayload payload) {
        NotificationCompat.Builder builder = buildNotificationBuilder(payload);
        if (builder == null) {
            return null;
        }
        Notification notification = builder.build();
        // Applied after build, so it overwrites any accent color set earlier from the payload.
        notification.color = TenantManager.getInstance().getPrimaryColor();

        return notification;
    }
}
