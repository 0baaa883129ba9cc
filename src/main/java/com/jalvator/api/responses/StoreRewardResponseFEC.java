/*
 * Concrete reward model that picks which reward serves as the previous or base value by comparing
 * the non-channel reward with the total reward; any difference marks the store as
 * mobile-exclusive. Tiers are filtered to published entries, and the daily-double flag and both
 * the channel and target-set exclusivity flags are fixed at false.
 */
package com.jalvator.api.responses;

import com.jalvator.api.model.TierFEC;
import com.jalvator.util.ArrayHelper;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StoreRewardResponseFEC extends StoreRewardResponse<TierFEC> {

    @SerializedName("appAttributes")
    private AppAttributes appAttributes;

    @SerializedName("attributes")
    private AttributesFEC attributes;

    @SerializedName("groupID")
    private Long groupID;

    @SerializedName("images")
    private StoreDetailResponse.StoreDetailImages images;

    @SerializedName("ntf")
    private Boolean ntf;

    @SerializedName("returnedUserReward")
    private Reward returnedUserReward;

    @SerializedName("reward")
    private Reward reward;

    @SerializedName("nonChannelReward")
    private Reward nonChannelReward;

    @SerializedName("displayTiers")
    private List<TierFEC> tierFEC;

    @SerializedName("totalReward")
    private Reward totalReward;

    @SerializedName("eTag")
    private String detailEtag;

    @Override
    public AppAttributes getAppAttributes() {
        return appAttributes;
    }

    @Override
    public Attributes getAttributes() {
        return attributes;
    }

    @Override
    public Reward getBaseReward() {
        return getPreviousReward();
    }

    @Override
    public String getDetailEtag() {
        return detailEtag;
    }

    @Override
    public Long getGroupID() {
        return groupID;
    }

    @Override
    public StoreDetailResponse.StoreDetailImages getImages() {
        return images;
    }

    @Override
    public Boolean isNTF() {
        return ntf;
    }

    @Override
    public boolean isDailyDouble() {
        return false;
    }

    @Override
    public boolean isMobileExclusive() {
        // Both rewards must be present. A differing display string alone counts as exclusive;
        // otherwise a lower non-channel amount does. For example, equal display text with amounts
        // 3 and 5 returns true, while equal amounts return false.
        if (nonChannelReward != null
                && totalReward != null){
            if ( !nonChannelReward.getDisplay().equals(totalReward.getDisplay())) {
                return true;
            } else {
                return (nonChannelReward.getAmount() < totalReward.getAmount());
            }
        }
        return false;
    }

    @Override
    public boolean hasChannelExclusiveCashBack() {
        return false;
    }

    @Override
    public boolean hasTargetSetExclusiveCashBack() {
        return false;
    }

    @Override
    public Reward getPreviousReward() {
        // When the store is mobile-exclusive, the non-channel reward is the earlier value to
        // compare against; otherwise reward is preferred, and totalReward fills in when reward is
        // absent.
        if (isMobileExclusive()) {
            return nonChannelReward;
        } else {
            return reward != null ? reward : totalReward;
        }
    }

    @Override
    public Reward getReturnedUserReward() {
        return returnedUserReward;
    }

    @Override
    public List<TierFEC> getTiers() {
        // Builds a new list holding only published tiers, which may be empty if none are
        // published; when ArrayHelper reports the list empty, the stored reference itself is
        // returned instead.
        if ( ! ArrayHelper.isCollectionEmpty(tierFEC)) {
            List<TierFEC> publishedTiers = new ArrayList<>();
            for (TierFEC tier : tierFEC) {
                if (tier.isPublished()) {
                    publishedTiers.add(tier);
                }
            }
            return publishedTiers;
        }
        return tierFEC;
    }

    @Override
    public Reward getTotalReward() {
        return totalReward;
    }
}
