/*
 * Gson-mapped pair of a store ID and its average reporting hours. Both fields start at 0L, so an
 * absent JSON key leaves the getters returning 0 rather than null.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

public final class StoreAverageReportingHours {

    @SerializedName("id")
    private final Long storeId = 0L;

    @SerializedName("averageReportingHours")
    private final Long averageReportingHours = 0L;

    public static final int $stable = 0;

    public final Long getAverageReportingHours() {
        return this.averageReportingHours;
    }

    public final Long getStoreId() {
        return this.storeId;
    }
}
