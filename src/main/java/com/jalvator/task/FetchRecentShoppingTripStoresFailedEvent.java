/*
 * Immutable event carrying a message for a failed fetch of recent shopping trip stores.
 */
package com.jalvator.task;

public final class FetchRecentShoppingTripStoresFailedEvent {

    public final String message;

    public FetchRecentShoppingTripStoresFailedEvent(String message) {
        this.message = message;
    }
}
