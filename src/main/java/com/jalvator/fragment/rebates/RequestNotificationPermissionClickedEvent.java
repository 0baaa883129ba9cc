/*
 * Marker event with no fields; its type alone signals the click.
 */
package com.jalvator.fragment.rebates;

public final class RequestNotificationPermissionClickedEvent {
}
