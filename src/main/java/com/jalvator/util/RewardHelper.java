/*
 * Compares rewards for sorting and checks whether a cached store reward differs from a newly
 * fetched one. hasRewardChanged walks a fixed list of fields using the float, string and boolean
 * difference checks.
 */
package com.jalvator.util;

import com.jalvator.api.responses.Reward;
import com.jalvator.model.StoreReward;

public final class RewardHelper
{

    /**
     * Ordering is descending and nulls go last.
     */
    public static int compareRewards(Reward currentReward, Reward otherReward)
    {
        int compareResult = 0;

        if (currentReward != null && otherReward != null)
        {
            // The operands are swapped, so a reward that compareTo ranks higher sorts first.
            compareResult = otherReward.compareTo(currentReward);
        }
        else if (currentReward == null && otherReward != null)
        {
            // A null current reward sorts after a non-null one; two nulls compare equal and return
            // 0.
            compareResult = 1;
        }
        else if (currentReward != null && otherReward == null)
        {
            compareResult = -1;
        }

        return compareResult;
    }

    /**
     * Both rewards must be non-null because each getter is called directly; the chain stops at the
     * first of thirteen fields that differs.
     */
    public static boolean hasRewardChanged(StoreReward cachedReward, StoreReward newReward)
    {
        boolean result = false;

        if (isBooleanDifferent(cachedReward.isMobileExclusive(), newReward.isMobileExclusive()))
        {
            result = true;
        }
        else if (isStringDifferent(cachedReward.getTotalDisplay(), newReward.getTotalDisplay()))
        {
            result = true;
        }
        else if (isFloatDifferent(cachedReward.getTotalAmount(), newReward.getTotalAmount()))
        {
            result = true;
        }
        else if (isFloatDifferent(cachedReward.getTotalRangeHigh(), newReward.getTotalRangeHigh()))
        {
            result = true;
        }
        else if (isStringDifferent(cachedReward.getTotalDescription(), newReward.getTotalDescription()))
        {
            result = true;
        }
        else if (isStringDifferent(cachedReward.getPreviousDisplay(), newReward.getPreviousDisplay()))
        {
            result = true;
        }
        else if (isFloatDifferent(cachedReward.getPreviousAmount(), newReward.getPreviousAmount()))
        {
            result = true;
        }
        else if (isFloatDifferent(cachedReward.getPreviousRangeHigh(), newReward.getPreviousRangeHigh()))
        {
            result = true;
        }
        else if (isStringDifferent(cachedReward.getPreviousDescription(), newReward.getPreviousDescription()))
        {
            result = true;
        }
        else if (isBooleanDifferent(cachedReward.isTargetSetExclusiveCashBack(), newReward.isTargetSetExclusiveCashBack()))
        {
            result = true;
        }
        else if (isBooleanDifferent(cachedReward.isChannelExclusiveCashBack(), newReward.isChannelExclusiveCashBack()))
        {
            result = true;
        }
        else if (isBooleanDifferent(cachedReward.isDailyDouble(), newReward.isDailyDouble()))
        {
            result = true;
        }
        else if (isBooleanDifferent(cachedReward.isShowLocalMerchant(), newReward.isShowLocalMerchant()))
        {
            result = true;
        }

        return result;
    }

    /**
     * Returns true if the two floats are not equal
     */
    public static boolean isFloatDifferent(float newValue, float currentValue)
    {
        // Values within 0.0001 count as equal: 1.00001 and 1.00005 differ by 0.00004, which gives
        // false. If either value is NaN the comparison is false, so the result is false.
        return Math.abs(currentValue - newValue) > 0.0001f;
    }

    /**
     * Returns true if the two strings are not equal
     */
    public static boolean isStringDifferent(String newValue, String currentValue)
    {
        // Both non-null: compared with equals, so the order of the arguments does not matter.
        if (newValue != null && currentValue != null)
        {
            return !newValue.equals(currentValue);
        }
        else
        {
            // Exactly one null gives true, for example null and "a"; two nulls give false.
            return (newValue == null ^ currentValue == null);
        }
    }

    /**
     * Returns true if the two booleans are not equal
     */
    public static boolean isBooleanDifferent(boolean newValue, boolean currentValue)
    {
        return newValue != currentValue;
    }
}
