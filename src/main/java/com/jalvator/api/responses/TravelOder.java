/*
 * Gson-mapped record of one travel order, with each value bound to the JSON key named in its
 * SerializedName annotation and read through getters.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class TravelOder implements Serializable {
    public static final int $stable = 0;
    @SerializedName("estimatedRewardAmount")
    private final Long estimatedRewardAmount = 0L;
    @SerializedName("orderAmount")
    private final Long orderAmount = 0L;
    @SerializedName("orderStateId")
    private final Long orderStateId = 0L;
    @SerializedName("trackingTicketId")
    private final Long trackingTicketId = 0L;
    @SerializedName("travelTypeId")
    private final Long travelTypeId = 0L;

    public final Long getEstimatedRewardAmount() {
        return estimatedRewardAmount;
    }

    public final Long getOrderAmount() {
        return orderAmount;
    }

    public final Long getOrderStateId() {
        return orderStateId;
    }
}
