/*
 * Turns a StoreModel's reward data into display tiers and localized labels. getSortedTiers gathers
 * the model's tiers, keeps only those with a positive reward when an exclusion string exists, adds
 * exclusion tiers through addExclusionTiers and sorts the result with TierRewardsComparator.
 * addRewardTiers separately puts cash-back and spot-reward tiers at the front of a caller's list,
 * and the format functions build their text through StringHelper.
 */
package com.jalvator.util

import android.text.TextUtils
import com.jalvator.R
import com.jalvator.api.model.Tier
import com.jalvator.api.model.TierFEC
import com.jalvator.api.responses.Reward
import com.jalvator.data.StoreModel
import com.jalvator.util.comparator.TierRewardsComparator
import java.util.Collections

class StoreUtils {
    companion object {
        fun isSpecialFlagged(store: StoreModel?): Boolean {
            // A null store counts as not flagged.
            return store != null && store.appMissionStore
        }

        /**
         * Adds model exclusion tiers.
         *
         * @param tierExclusion String of exclusions
         * @param tiers      The tier that exclusions are added to
         */
        fun addExclusionTiers(tierExclusion: String, tiers: MutableList<Tier>) {
            // Kotlin's split keeps trailing empty pieces, so dropLastWhile removes them: "A|B|"
            // gives ["A", "B"], but "A||B" still yields an empty middle name.
            val tierExlcusions =
                tierExclusion.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (exclusion in tierExlcusions) {
                // Each exclusion becomes a tier with a zero-amount reward displayed as
                // "Percentage", using the exclusion text as both title and tier name.
                val tier = TierFEC.TierBuilder(
                    0,
                    exclusion,
                    Reward.RewardBuilder().amount(0f)
                        .display("Percentage").build()
                ).setTierName(exclusion).build()
                tiers.add(tier)
            }
        }

        /**
         * Adds model reward tiers.
         *
         * @param model The store model reward is taken from.
         * @param tiers The tier the rewards are added to.
         */
        @JvmStatic
        fun addRewardTiers(model: StoreModel?, tiers: MutableList<Tier>) {
            val cachedReward = model?.currentReward
            // Nothing is added unless the model exists, has a current reward and is trackable.
            if (model != null && cachedReward != null && model.isTrackable) {
                // The spot tier takes its amount from model.rewardAmount but its display from the
                // cached reward.
                val spotReward = TierFEC.TierBuilder(
                    1,
                    StringHelper.getString(
                        R.string.store_reward_tier_spot_rewards_with_amount,
                        model.storeName
                    ),
                    Reward.RewardBuilder()
                        .amount(model.rewardAmount).display(cachedReward.display).build()
                )
                    .setTierName(
                        StringHelper.getString(
                            R.string.store_reward_tier_spot_rewards_with_amount,
                            model.storeName
                        )
                    )
                    .build()
                // The cash-back tier uses both the amount and the display of the cached reward.
                val reward = TierFEC.TierBuilder(
                    0,
                    StringHelper.getString(R.string.store_reward_tier_cash_back),
                    Reward.RewardBuilder()
                        .amount(cachedReward.amount).display(cachedReward.display).build()
                )
                    .setTierName(StringHelper.getString(R.string.store_reward_tier_cash_back))
                    .build()
                // Both inserts go to index 0, so [A] becomes [cash-back, spot, A].
                tiers.add(0, spotReward)
                tiers.add(0, reward)
            }
        }


        /** A store's average reporting time as shown to the user, e.g. 72 gives "Reported in about 72 hours". */
        @JvmStatic
        fun formatTierAmount(amount: Long): String =
            StringHelper.getString(R.string.interstitial_ado_hours, formatAverageReportingHours(amount))

        /** A store's average reporting time in whole hours with grouping, e.g. 1234 gives "1,234". */
        @JvmStatic
        fun formatAverageReportingHours(hours: Long): String = StringHelper.formatThousands(hours.toString())

        /**
         * Maps a minimum to a label by band: 9 or less uses the single-day format with min itself;
         * 10–14 and 15–21 use the max-tier format with 2 and 3; 22–38, 39–62 and 63–93 use the
         * days format with 1, 2 and 3; anything above that uses the last-tier label. For example,
         * 40 gives the days format with 2.
         */
        fun getTierRangeLabel(min: Long): String {
            if (min <= 9) {
                return StringHelper.getString(
                    R.string.store_reward_tier_sub_table_cell_tier_days_single_format,
                    min
                )
            } else if (min in 10..<15) {
                // The half-open ranges meet exactly, so every value falls into exactly one branch.
                return StringHelper.getString(
                    R.string.store_reward_max_tier_label_format, 2
                )
            } else if (min in 15..<22) {
                return StringHelper.getString(
                    R.string.store_reward_max_tier_label_format,
                    3
                )
            } else if (min in 22..<39) {
                return StringHelper.getString(
                    R.string.store_reward_tier_sub_table_cell_tier_days_format,
                    1
                )
            } else if (min in 39..<63) {
                return StringHelper.getString(
                    R.string.store_reward_tier_sub_table_cell_tier_days_format,
                    2
                )
            } else if (min in 63..<94) {
                return StringHelper.getString(
                    R.string.store_reward_tier_sub_table_cell_tier_days_format,
                    3
                )
            } else {
                return StringHelper.getString(R.string.store_reward_tier_sub_table_cell_last_tier)
            }
        }

        /**
         * Extracts tiers from store model and add exclusions and rewards.
         *
         * @return Sorted list of all tiers.
         */
        @JvmStatic
        fun getSortedTiers(model: StoreModel?): List<Tier> {
            // This is a var because it may be replaced by the model's own list.
            var tiers: MutableList<Tier> = ArrayList()
            val exclusions = model?.tierExclusion
            if (model != null && !ArrayHelper.isCollectionEmpty(model.tiers)) {
                // When exclusions exist, only tiers with a positive total reward are copied into a
                // new list before the exclusion tiers are added.
                if (exclusions != null && !TextUtils.isEmpty(exclusions)) {
                    for (tier in model.tiers) {
                        if (tier.totalReward.amount > 0) {
                            tiers.add(tier)
                        }
                    }
                    addExclusionTiers(exclusions, tiers)
                } else {
                    // Without exclusions, the model's own list is used, so the sort below reorders
                    // model.tiers in place.
                    tiers = model.tiers
                }
            } else if (exclusions != null && !TextUtils.isEmpty(exclusions)) {
                // With no model tiers, the result holds only the exclusion tiers.
                addExclusionTiers(exclusions, tiers)
            }
            if (!ArrayHelper.isCollectionEmpty(tiers)) {
                Collections.sort(tiers, TierRewardsComparator())
            }
            // A null model, or one with neither tiers nor exclusions, yields an empty list.
            return tiers
        }
    }
}
