/*
 * Carries the ids of stores to add and an optional source label. The one-argument constructor
 * leaves source null. The array is kept by reference, so the caller's later edits are visible
 * here.
 */
package com.jalvator.event;

import java.io.Serializable;

public class RequestedAddFavoriteStoreEvent implements Serializable {

    public String source;
    public long[] storeIds;

    public RequestedAddFavoriteStoreEvent(long[] storeIds) {
        this.storeIds = storeIds;
    }

    public RequestedAddFavoriteStoreEvent(long[] storeIds, String source) {
        this.storeIds = storeIds;
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public long[] getStoreIds() {
        return storeIds;
    }
}
