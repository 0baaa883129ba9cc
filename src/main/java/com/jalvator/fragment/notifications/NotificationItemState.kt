/*
 * One subscription row: its text, its subscription id and its current subscribed flag.
 */
package com.jalvator.fragment.notifications

data class NotificationItemState(val title: String, val content: String, val subscriptionId: Int, val isSubscribed: Boolean)
