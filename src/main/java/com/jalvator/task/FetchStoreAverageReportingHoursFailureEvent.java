/*
 * Event with no fields, signalling that fetching a store's average reporting hours failed.
 */
package com.jalvator.task;

public final class FetchStoreAverageReportingHoursFailureEvent {
}
