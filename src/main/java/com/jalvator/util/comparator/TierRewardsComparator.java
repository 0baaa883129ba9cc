/*
 * Orders tiers by their total reward, with the comparison rule supplied by
 * RewardHelper.compareRewards.
 */
package com.jalvator.util.comparator;

import com.jalvator.api.model.Tier;
import com.jalvator.util.RewardHelper;

import java.util.Comparator;

public class TierRewardsComparator implements Comparator<Tier> {
    @Override
    public int compare(Tier tier1, Tier tier2) {
        return RewardHelper.compareRewards(tier1.getTotalReward(), tier2.getTotalReward());
    }
}
