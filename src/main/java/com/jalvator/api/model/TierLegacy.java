/*
 * Models a tier in the older response shape, where Gson reads productURL, shoppingURL and a nested
 * reward object. The total and previous rewards are not stored but are derived on each call from
 * that RewardResponse. The cash-back text methods and getPreviousReward all go through
 * getTotalReward, so each returns null until a reward response arrives, either from JSON or from
 * setRewardResponse.
 */
package com.jalvator.api.model;

import com.jalvator.api.responses.Reward;
import com.jalvator.api.responses.RewardResponse;
import com.jalvator.util.CashBackFormatter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TierLegacy extends Tier {

    @SerializedName("productURL")
    private String unaffiliatedShoppingUrl;

    @SerializedName("shoppingURL")
    private String shoppingUrl;

    @SerializedName("reward")
    private RewardResponse rewardResponse;

    /**
     * Copies only id, name and the two URLs, so a built tier reports no rewards until
     * setRewardResponse is called.
     */
    public TierLegacy(TierBuilder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.unaffiliatedShoppingUrl = builder.unaffiliatedShoppingUrl;
        this.shoppingUrl = builder.shoppingUrl;
    }

    @Override
    public String getCashBackText() {
        Reward totalReward = getTotalReward();
        if (totalReward != null) {
            return CashBackFormatter.formatRewardAuto(CashBackFormatter.CashBackFormatterStyle.STANDARD, totalReward);
        }
        return null;
    }

    @Override
    public String getMoreCashBackText() {
        Reward totalReward = getTotalReward();
        if (totalReward != null) {
            // Unlike TierFEC, there is no zero check here, so a zero reward is still formatted
            // rather than turned into an empty string.
            return CashBackFormatter.formatRewardWithFlags(CashBackFormatter.CashBackFormatterStyle.STANDARD, totalReward, true, true);
        }

        return null;
    }

    @Override
    public String getShoppingUrl() {
        return shoppingUrl;
    }

    @Override
    public String getUnaffiliatedShoppingUrl() {
        return unaffiliatedShoppingUrl;
    }

    @Override
    public Reward getTotalReward() { return rewardResponse != null ? rewardResponse.getTotalHighReward() : null; }

    /**
     * Hands the computed total high reward to the response's getPreviousReward. Returns null when
     * no response is set.
     */
    @Override
    public Reward getPreviousReward() { return rewardResponse != null ? rewardResponse.getPreviousReward(getTotalReward()) : null; }

    public void setRewardResponse(RewardResponse rewardResponse) {
        this.rewardResponse = rewardResponse;
    }

    /**
     * Chainable builder. Only id, name and the two URLs reach the built tier.
     */
    public static class TierBuilder implements Serializable {

        private long id;

        private String name;

        private String shoppingUrl;

        private String unaffiliatedShoppingUrl;

        private Reward totalReward;

        public TierBuilder(long id, String name) {
            this.id = id;
            this.name = name;
        }

        public TierLegacy build() {
            return new TierLegacy(this);
        }

        public TierBuilder setShoppingUrl(String shoppingUrl) {
            this.shoppingUrl = shoppingUrl;
            return this;
        }

        public TierBuilder setUnaffiliatedShoppingUrl(String unaffiliatedShoppingUrl) {
            this.unaffiliatedShoppingUrl = unaffiliatedShoppingUrl;
            return this;
        }

        public TierBuilder setTotalRewards(Reward rewards) {
            this.totalReward = rewards;
            return this;
        }
    }
}
