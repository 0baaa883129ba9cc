/*
 * Sorts stores for favorites: unavailable stores go last, stores with cash back go first, and
 * percentage rewards come before fixed ones, with RewardHelper ordering rewards of the same
 * display type.
 */
package com.jalvator.util.comparator

import com.jalvator.api.responses.Reward
import com.jalvator.data.StoreModel
import com.jalvator.util.RewardHelper
import java.util.Comparator

class StoreModelFavoriteComparator : Comparator<StoreModel> {
    override fun compare(lhs: StoreModel, rhs: StoreModel): Int {
        if (lhs.isUnavailable && !rhs.isUnavailable) {
            return 1 // lhs after rhs
        } else if (!lhs.isUnavailable && rhs.isUnavailable) {
            return -1 // lhs before rhs
        } else if (lhs.isUnavailable && rhs.isUnavailable) {
            // Two unavailable stores tie, so the later criteria are not consulted.
            return 0
        }
        if (lhs.isCashBackAvailable && !rhs.isCashBackAvailable) {
            return -1
        } else if (!lhs.isCashBackAvailable && rhs.isCashBackAvailable) {
            return 1
        }

        // secondaryReward stands in when baseReward is null.
        val baseRewardLhs = lhs.baseReward ?: lhs.secondaryReward
        val baseRewardRhs = rhs.baseReward ?: rhs.secondaryReward

        return if (baseRewardLhs.display == baseRewardRhs.display) {
            RewardHelper.compareRewards(baseRewardLhs, baseRewardRhs)
        } else if (baseRewardLhs.display == "percentage" && baseRewardRhs.display == "fixed") {
            return -1
        } else {
            return 1
        }
    }
}
