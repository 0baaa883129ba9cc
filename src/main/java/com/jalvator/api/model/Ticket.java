/*
 * Abstract base for a ticket row that holds an id, a tracking number and a store, while subclasses
 * supply the date, the member reward and the approval state. getTrackingNumber keeps only the
 * digits of the stored value.
 */
package com.jalvator.api.model;

import com.google.gson.annotations.SerializedName;

public abstract class Ticket extends MyJalvatorDetailRowModel {
    @SerializedName("id")
    private long id;

    @SerializedName("trackingNumber")
    private String trackingNumber;

    @SerializedName("storeId")
    private long storeId;

    @SerializedName("storeName")
    private String storeName;

    public abstract String getDate(String format);

    public abstract MemberReward getMemberReward();

    public long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTrackingNumber() {
        // "AB-12 34" gives "1234", and a null value gives an empty string rather than null.
        return trackingNumber != null ? trackingNumber.replaceAll("[^0-9]", "").trim() : "";
    }

    public abstract boolean isApproved();

    public abstract boolean isExpired();

    public abstract boolean isPending();

    public void setTrackingNumber(String s) {
        trackingNumber = s;
    }
}
