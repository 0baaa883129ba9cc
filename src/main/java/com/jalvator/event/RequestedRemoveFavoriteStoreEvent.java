/*
 * Carries one store id and an optional source label. The one-argument constructor leaves source
 * null; both fields stay publicly writable after construction.
 */
package com.jalvator.event;

import java.io.Serializable;

public class RequestedRemoveFavoriteStoreEvent implements Serializable {

    public long storeId;
    public String source;

    public RequestedRemoveFavoriteStoreEvent(long storeId) {
        this.storeId = storeId;
    }

    public RequestedRemoveFavoriteStoreEvent(long storeId, String source) {
        this.storeId = storeId;
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public long getStoreId() {
        return storeId;
    }
}
