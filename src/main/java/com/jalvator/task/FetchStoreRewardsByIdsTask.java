package com.jalvator.task;

import com.jalvator.model.StoreReward;
import com.jalvator.service.BaseService;

import java.util.ArrayList;
import java.util.List;

/**
 * Task used to fetch store rewards using store ids
 */
public abstract class FetchStoreRewardsByIdsTask extends BaseService {

    /**
     * Public and mutable; starts as an empty list.
     */
    public List<Long> storeIds = new ArrayList<>();

    /**
     * Success Event to be posted to event bus upon success
     */
    public static class FetchStoreRewardsTaskSuccessEvent {
        public List<StoreReward> rewards;

        public FetchStoreRewardsTaskSuccessEvent(List<StoreReward> rewards) {
            this.rewards = rewards;
        }

        public List<StoreReward> getRewards() {
            return rewards;
        }
    }

    /**
     * Event to be posted to event bus if the web call fails to complete
     */
    public static class FetchStoreRewardsTaskFailedEvent {
        /**
         * Carries no data; its type alone signals failure.
         */
        public FetchStoreRewardsTaskFailedEvent() {
        }
    }
}
