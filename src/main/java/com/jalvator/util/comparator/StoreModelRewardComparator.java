/*
 * Orders stores by reward through RewardHelper.compareRewards. Each store is represented by its
 * base reward or, when that is null, by its secondary reward.
 */
package com.jalvator.util.comparator;

import com.jalvator.api.responses.Reward;
import com.jalvator.data.StoreModel;
import com.jalvator.util.RewardHelper;

import java.util.Comparator;

public class StoreModelRewardComparator implements Comparator<StoreModel> {
    @Override
    public int compare(StoreModel store1, StoreModel store2) {
        Reward baseReward1 = store1.getBaseReward();
        // The secondary reward is passed on unchecked, so compareRewards receives null when a
        // store has neither reward.
        Reward reward1 = baseReward1 != null ? baseReward1 : store1.getSecondaryReward();
        Reward baseReward2 = store2.getBaseReward();
        Reward reward2 = baseReward2 != null ? baseReward2 : store2.getSecondaryReward();
        return RewardHelper.compareRewards(reward1, reward2);
    }
}
