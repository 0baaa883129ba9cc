package com.jalvator.fragment.notifications

/**
 * What the notification settings screen shows while notifications are turned off.
 */
data class NotificationsOffScreenState(
    val title: String,
    val description: String,
    val buttonText: String
)
