/*
 * Concrete store-detail model for one payload shape. It maps attributes, conditions and
 * appAttributes, and it derives the mobile, tablet and trackable flags from appAttributes, falling
 * back to false when that block is absent. In-store is always reported as false.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

public class StoreDetailResponseFEC extends StoreDetailResponse {

    /**
     * This payload names its condition keys "Reward" and "Non Reward", so the overrides return
     * those fields, and the inherited reward and nonReward fields are not read by these getters.
     */
    public static class RewardConditionsFEC extends StoreDetailResponse.RewardConditions {

        @SerializedName("Reward")
        private String rewardFEC;

        @SerializedName("Non Reward")
        private String nonRewardFEC;

        @Override
        public String getNonReward() {
            return nonRewardFEC;
        }

        @Override
        public String getReward() {
            return rewardFEC;
        }
    }

    @SerializedName("attributes")
    private AttributesFEC attributes;

    @SerializedName("conditions")
    private RewardConditionsFEC conditions;

    @SerializedName("appAttributes")
    private AppAttributes appAttributes;

    @Override
    public RewardConditionsFEC getConditions() {
        return conditions;
    }

    @Override
    public AppAttributes getAppAttributes() {
        return appAttributes;
    }

    @Override
    public Attributes getAttributes() {
        return attributes;
    }

    @Override
    public boolean isInStoreEnabled() {
        return false;
    }

    @Override
    public boolean isMobileEnabled() {
        return appAttributes != null
                ? appAttributes.isMobileEnabled()
                : false;
    }

    @Override
    public boolean isTabletEnabled() {
        return appAttributes != null
                ? appAttributes.isTabletEnabled()
                : false;
    }

    @Override
    public Boolean isTrackablePhone() {
        // Phone and tablet trackability both come from the same isTrackable value of
        // appAttributes, so they cannot differ.
        return appAttributes != null
                ? appAttributes.isTrackable()
                : false;
    }

    @Override
    public Boolean isTrackableTablet() {
        return appAttributes != null
                ? appAttributes.isTrackable()
                : false;
    }

}
