/*
 * Full notification settings state. isLoading defaults to false, so every fresh createScreenState
 * result clears it.
 */
package com.jalvator.fragment.notifications

data class NotificationSettingsScreenState(
    val title: String,
    val areNotificationsEnabled: Boolean,
    val notificationsOffScreenState: NotificationsOffScreenState,
    val notificationsOnScreenState: List<NotificationItemState>,
    val isLoading: Boolean = false,
)
