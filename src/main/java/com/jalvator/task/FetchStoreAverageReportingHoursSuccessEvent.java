/*
 * Immutable event carrying the average reporting hours fetched for a store. The value is a boxed
 * Long and may be null.
 */
package com.jalvator.task;

public final class FetchStoreAverageReportingHoursSuccessEvent {
    public final Long averageReportingHours;

    public FetchStoreAverageReportingHoursSuccessEvent(Long averageReportingHours) {
        this.averageReportingHours = averageReportingHours;
    }

    public final Long getAverageReportingHours() {
        return averageReportingHours;
    }
}
