/*
 * Abstract base for a reward tier with an id, a name and an external category id. Subclasses
 * supply the total and previous rewards, the shopping URLs and the cash back texts. hasCashBack
 * combines the two rewards. isPublished returns true unless a subclass overrides it.
 */
package com.jalvator.api.model;

import com.jalvator.api.responses.Reward;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class Tier implements Serializable{

    @SerializedName("id")
    protected long id;

    @SerializedName("name")
    protected String name;

    public static final String NEW_TIER_CATEGORY_ID = "new";
    public static final String EXISTING_TIER_CATEGORY_ID = "existing";

    public static final String NEW_USER_TIER_CATEGORY_ID = "new_user";
    public static final String EXISTING_USER_TIER_CATEGORY_ID = "existing_user";

    @SerializedName("externalCategoryId")
    private String externalCategoryId;

    public abstract String getCashBackText();
    public abstract String getShoppingUrl();
    public abstract String getUnaffiliatedShoppingUrl();

    public abstract Reward getPreviousReward();
    public abstract Reward getTotalReward();

    public abstract String getMoreCashBackText();
    public String getExternalCategoryId() { return externalCategoryId; }
    public long getId() {
        return id;
    }
    public String getName() {
        return name;
    }

    public boolean hasCashBack() {
        Reward reward = getTotalReward();
        Reward prevReward = getPreviousReward();
        // Either reward is enough, and a null reward counts as no cash back: a null total with a
        // previous reward that has cash back still gives true.
        return (reward != null && reward.hasCashBack()) || (prevReward != null && prevReward.hasCashBack());
    }

    public boolean isPublished() {
        return true;
    }
}
