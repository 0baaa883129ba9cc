/*
 * Carries a set of store ids for syncing; hasStoreIds is false when the set is empty.
 */
package com.jalvator.data;

import java.util.HashSet;
import java.util.Set;

public class StoreSyncData {

    public Set<Long> storeIds = new HashSet();

    public Set<Long> getStoreIds() {
        return storeIds;
    }

    public boolean hasStoreIds() {
        return !storeIds.isEmpty();
    }

    public StoreSyncData() {

    }

    /**
     * Keeps the given set itself, not a copy; a null set makes hasStoreIds throw.
     */
    public StoreSyncData(Set<Long> storeIds) {
        this.storeIds = storeIds;
    }

}
