package com.jalvator.api.responses;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvator.util.RewardHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Util for handling the logic surrounding the multiple different reward/offer types. */
public class RewardResponse implements Serializable {

    @SerializedName("base")
    private Reward baseReward;

    @SerializedName("channel")
    private Reward channelReward;

    @SerializedName("global")
    private Reward globalReward;

    @SerializedName("targetSet")
    private Reward targetSetReward;

    /**
     * A primitive, so it is false when the key is absent.
     */
    @SerializedName("isDailyDouble")
    private boolean isDailyDouble;

    /**
     * When "total" is present, getTotalHighReward returns it and ignores every other reward.
     */
    @SerializedName("total")
    private Reward totalReward;

    /** Retrieve the "base" (default) reward. */
    public Reward getBaseReward() {
        return baseReward;
    }

    /**
     * Every branch tests compareRewards for exactly -1 or 0, so any other result falls through to
     * the next candidate. The result can be null when baseReward is null.
     */
    @Nullable
    public Reward getPreviousReward(@Nullable Reward currentReward) {
        Reward prevReward;
        if(currentReward == null) {
            //in case of "new member" there is no currentReward
            //in this case, we will go from highest to lowest: channel ==> global ==> base
            if (channelReward != null && (RewardHelper.compareRewards(channelReward, globalReward) == -1 ||
                    RewardHelper.compareRewards(channelReward, globalReward) == 0)) {
                prevReward = channelReward;
            } else {
                // Global is chosen only when it compares as -1 against base. Otherwise base is
                // returned, even if base is null.
                prevReward =  (globalReward != null && RewardHelper.compareRewards(globalReward, baseReward) == -1) ? globalReward : baseReward;
            }
        }
        else if (channelReward == null && globalReward == null && baseReward == null) {
            //in case of "totalReward..."
            //in this case, it doesn't really matter - we can only get the same value
            prevReward = currentReward;
        }
        else {
            //in case of use currentReward
            //channel or global is taken if it is higher than currentReward, otherwise base
            prevReward = ((channelReward != null && (RewardHelper.compareRewards(currentReward, channelReward) == -1))
                    && ((RewardHelper.compareRewards(channelReward, globalReward) == -1) || (RewardHelper.compareRewards(channelReward, globalReward) == 0))) ?
                    channelReward : ((globalReward != null) && (RewardHelper.compareRewards(currentReward, globalReward) == -1)) ? globalReward : baseReward;

            prevReward = ((prevReward == baseReward) && baseReward != null && (RewardHelper.compareRewards(currentReward, baseReward) == -1 || RewardHelper.compareRewards(currentReward, baseReward) == 0)) ?
                    baseReward : prevReward;

        }
        return prevReward;
    }

    /**
     * Get the highest reward available.
     *
     * @return just one Reward object
     */
    public Reward getTotalHighReward() {
        // Pairs are tried in a fixed order and the first pair with both members set decides. For
        // example, with channel, targetSet and global all set, only targetSet and channel are
        // compared and global is never considered.
        if (totalReward != null) {
            // Case for when {"reward": {"total" : {"amount": X, "currencyCode": Y, "countryCode": Z }}
            return totalReward;
        } else {
            if (channelReward != null && targetSetReward != null) {
                // Case for when {"reward": {channel:A1, globalH:G1, targetSet: S1}}
                return RewardHelper.compareRewards(targetSetReward, channelReward) == -1
                        ? targetSetReward : channelReward;
            } else if (targetSetReward != null && globalReward != null) {
                // Case for when {"reward": {targetSet:S1, globalH:G1}}
                return RewardHelper.compareRewards(targetSetReward, globalReward) == -1
                        ? targetSetReward : globalReward;
            } else if (targetSetReward != null && baseReward != null) {
                // Case for when {"reward": {targetSet:S1, base:B1}}
                return RewardHelper.compareRewards(targetSetReward, baseReward) == -1
                        ? targetSetReward : baseReward;
            } else if (channelReward != null && globalReward != null) {
                // Case for when {"reward": {channel:A1, globalH:G1}}
                return RewardHelper.compareRewards(channelReward, globalReward) == -1
                        ? channelReward : globalReward;
            } else if (channelReward != null && baseReward != null) {
                // Case for when {"reward": {channel:A1, base:B1}}
                return RewardHelper.compareRewards(channelReward, baseReward) == -1
                        ? channelReward : baseReward;
            } else if (globalReward != null && baseReward != null) {
                // Case for when {"reward": {globalH:X1, base:B1}}
                return RewardHelper.compareRewards(globalReward, baseReward) == -1
                        ? globalReward : baseReward;
            } else if (targetSetReward != null) {
                // Case for when {"reward": {targetSet:S1}} and baseReward == null
                return targetSetReward;
            } else if (channelReward != null) {
                // Case for when {"reward": {channel:S1}} and baseReward == null
                return channelReward;
            } else if (globalReward != null) {
                // Case for when {"reward": {globalH:X1}} and baseReward == null
                return globalReward;
            } else {
                // Reached when no other reward is set, so this returns null when all five are
                // absent.
                return baseReward;
            }
        }
    }

    /**
     * Determine if the specified reward qualifies as channel exclusive.
     *
     * @param reward - Reward object being considered.
     *
     * @return "true" if the specified reward qualifies as channel exclusive.
     */
    public boolean hasChannelExclusiveCashBack(@NonNull Reward reward) {
        // True only when compareRewards gives exactly 0. The channel reward is passed without a
        // null check.
        return (RewardHelper.compareRewards(reward, channelReward) == 0);
    }

    /**
     * Determine if the specified reward qualifies as targetSet exclusive (i.e., is paying the
     * same as the targetSet amount)
     *
     * @param reward - Reward object being considered.
     *
     * @return "true" if the specified reward qualifies as targetSet exclusive.
     */
    public boolean hasTargetSetExclusiveCashBack(@NonNull Reward reward) {
        // True only when compareRewards gives exactly 0 against the targetSet reward.
        return (RewardHelper.compareRewards(reward, targetSetReward) == 0);
    }

    public boolean isDailyDouble() {
        return isDailyDouble;
    }

    /**
     * Sets base reward.
     *
     * @param baseReward the base reward
     */
    public void setBaseReward(Reward baseReward) {
        this.baseReward = baseReward;
    }

    /**
     * Sets channel reward.
     *
     * @param channelReward the channel reward
     */
    public void setChannelReward(Reward channelReward) {
        this.channelReward = channelReward;
    }

    /**
     * Sets global reward.
     *
     * @param globalReward the global reward
     */
    public void setGlobalReward(Reward globalReward) {
        this.globalReward = globalReward;
    }

    /**
     * Sets is daily double.
     *
     * @param isDailyDouble the is daily double
     */
    public void setIsDailyDouble(boolean isDailyDouble) {
        this.isDailyDouble = isDailyDouble;
    }

    /**
     * Sets target set reward.
     *
     * @param targetSetReward the target set reward
     */
    public void setTargetSetReward(Reward targetSetReward) {
        this.targetSetReward = targetSetReward;
    }

    /**
     * Sets total reward.
     *
     * @param totalReward the total reward
     */
    public void setTotalReward(Reward totalReward) {
        this.totalReward = totalReward;
    }
}
