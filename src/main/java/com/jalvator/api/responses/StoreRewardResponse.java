/*
 * Abstract, generic model of a store's reward payload, parameterised by the tier type that
 * getTiers returns. The base class maps identity, status, alert, popular stores, average reporting
 * hours and conditions. Subclasses decide how the base, previous, total and returned-user rewards,
 * the exclusivity flags, the images and the detail eTag are derived.
 */
package com.jalvator.api.responses;

import com.jalvator.api.model.StoreAlert;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class StoreRewardResponse<T>
{
    @SerializedName("id")
    private long storeId;

    @SerializedName("name")
    private String storeName;

    @SerializedName("storeStatus")
    private String storeStatus;

    @SerializedName("storeAlert")
    private StoreAlert storeAlert;

    @SerializedName("popularStores")
    private PopularStore popularStores;

    /**
     * Primitive long, so a missing averageReportingHours key reads as 0.
     */
    @SerializedName("averageReportingHours")
    private long averageReportingHours;

    public abstract AppAttributes getAppAttributes();

    public abstract Attributes getAttributes();

    public abstract Reward getBaseReward();

    public abstract String getDetailEtag();

    public abstract Long getGroupID();

    public abstract StoreDetailResponse.StoreDetailImages getImages();

    public abstract Boolean isNTF();

    public abstract boolean isDailyDouble();

    public abstract boolean isMobileExclusive();

    public abstract boolean hasChannelExclusiveCashBack();

    public abstract boolean hasTargetSetExclusiveCashBack();

    public abstract Reward getPreviousReward();

    public abstract Reward getTotalReward();

    public abstract Reward getReturnedUserReward();

    /**
     * Returns tiers of the type the subclass chooses; the FEC subclass filters them to published
     * entries.
     */
    public abstract List<T> getTiers();

    /**
     * Declared with the FEC condition type, so Gson always parses this payload's conditions with
     * the "Reward" and "Non Reward" keys.
     */
    public StoreDetailResponseFEC.RewardConditionsFEC getConditions() {
        return conditions;
    }

    public PopularStore getPopularStores() {
        return popularStores;
    }

    public StoreAlert getStoreAlert() {
        return storeAlert;
    }

    public long getAverageReportingHours() {
        return averageReportingHours;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreStatus() {
        return storeStatus;
    }


    @SerializedName("conditions")
    private StoreDetailResponseFEC.RewardConditionsFEC conditions;
}
