package com.jalvator.fragment.notifications

/**
 * The requests the notification settings screen hands to NotificationSettingsViewModel.
 */
sealed class NotificationSettingsIntent {
    object FetchSubscriptionsIntent : NotificationSettingsIntent()
    object OpenAppSettingsIntent : NotificationSettingsIntent()
    data class OnNotificationToggleIntent(val notificationItemState: NotificationItemState) : NotificationSettingsIntent()
}
