package com.jalvator.util;

/**
 * Posted when a location could not be fetched.
 */
public final class LocationFetchedFailedEvent {
}
