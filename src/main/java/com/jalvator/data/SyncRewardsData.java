/*
 * Extends the store-id sync data with reward ids and removed ids.
 */
package com.jalvator.data;

import java.util.HashSet;
import java.util.Set;

public class SyncRewardsData extends StoreSyncData {

    public Set<Long> rewardIds = new HashSet();
    public Set<Long> removedIds = new HashSet();

    /**
     * True when any of the three sets has an entry, so a sync with only removed ids, for example
     * {7}, still counts as having data.
     */
    @Override
    public boolean hasStoreIds() {
        return !rewardIds.isEmpty() || !removedIds.isEmpty() || super.hasStoreIds();
    }

    public Set<Long> getRewardIds() {
        return rewardIds;
    }

    public Set<Long> getRemovedIds() {
        return removedIds;
    }

    public SyncRewardsData() {
    }

    public SyncRewardsData(Set<Long> rewardIds, Set<Long> removedIds, Set<Long> storeIds) {
        super(storeIds);
        this.rewardIds = rewardIds;
        this.removedIds = removedIds;
    }
}
