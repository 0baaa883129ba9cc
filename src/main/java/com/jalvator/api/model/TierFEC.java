/*
 * Models a reward tier that Gson fills from JSON keys such as tierId, tierName, trackingUri and
 * status, or that code assembles through the nested TierBuilder. The Tier overrides map these
 * fields onto the shared accessors: getId returns tierId, getName returns tierName and
 * getShoppingUrl returns trackingUri. The two cash-back text methods format totalReward through
 * CashBackFormatter. totalReward and reward carry no SerializedName, so Gson matches them by their
 * field names.
 */
package com.jalvator.api.model;

import com.jalvator.api.responses.Reward;
import com.jalvator.util.CashBackFormatter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Tier read from JSON with the keys below; an instance built through TierBuilder gets only id,
 * name, both rewards, tierName and the shopping URL.
 */
public class TierFEC extends Tier {

    /**
     * isPublished compares against this ignoring case, so "published" or "PUBLISHED" also count.
     */
    private static final String TIER_STATUS_PUBLISHED = "Published";

    @SerializedName("externalTierId")
    private String externalTierId;

    @SerializedName("status")
    private String status;

    @SerializedName("tierId")
    private long tierId;

    @SerializedName("trackingUri")
    private String trackingUri;

    private Reward totalReward;

    private Reward reward;

    @SerializedName("tierName")
    private String tierName;

    /**
     * The builder has no status, tierId or externalTierId, so these keep their defaults (null, 0,
     * null), and isPublished returns false for a built instance.
     */
    public TierFEC(TierBuilder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.totalReward = builder.totalReward;
        this.reward = builder.reward;
        this.tierName = builder.tierName;
        this.trackingUri = builder.shoppingUrl;
    }

    @Override
    public String getExternalCategoryId() {
        return externalTierId;
    }

    @Override
    public long getId() {
        return tierId;
    }

    @Override
    public String getCashBackText() {
        // Returns null when no total reward is set; otherwise formats it in STANDARD style through
        // formatRewardAuto.
        if (totalReward != null) {
            return CashBackFormatter.formatRewardAuto(CashBackFormatter.CashBackFormatterStyle.STANDARD, totalReward);
        }
        return null;
    }

    @Override
    public String getMoreCashBackText() {
        // Has three outcomes: null with no total reward, an empty string when the reward offers
        // nothing, and formatted text otherwise. For example, a "fixed" reward with amount 0 gives
        // "", and so does a "percentage" reward whose rangeHigh is 0 or less. Any other display
        // value skips both checks and is formatted.
        if (totalReward != null) {
            if ("fixed".equals(totalReward.getDisplay()) && totalReward.getAmount() <= 0f) {
                return "";
            }

            if ("percentage".equals(totalReward.getDisplay()) && totalReward.getRangeHigh() <= 0f) {
                return "";
            }

            return CashBackFormatter.formatRewardWithFlags(CashBackFormatter.CashBackFormatterStyle.STANDARD, totalReward, true, true);
        }
        return null;
    }

    @Override
    public String getName() {
        return tierName;
    }

    @Override
    public String getShoppingUrl() {
        return trackingUri;
    }

    @Override
    public String getUnaffiliatedShoppingUrl() {
        // This tier kind has no unaffiliated URL, so this is always null.
        return null;
    }

    @Override
    public Reward getTotalReward() { return totalReward; }

    /**
     * The value set by TierBuilder.setReward comes back here as the previous reward.
     */
    @Override
    public Reward getPreviousReward() { return reward; }

    @Override
    public boolean isPublished() {
        return TIER_STATUS_PUBLISHED.equalsIgnoreCase(status);
    }

    /**
     * Builds a TierFEC without JSON. Each setter returns the builder so that calls can be chained
     * before build. The builder is Serializable, so it can be stored or passed on before build is
     * called.
     */
    public static class TierBuilder implements Serializable {

        private long id;

        private String name;

        private Reward totalReward;

        private Reward reward;

        private String tierName;

        private String shoppingUrl;

        public TierBuilder(long id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * This form stores the reward as the total reward, not as the previous reward that
         * setReward sets.
         */
        public TierBuilder(long id, String name, Reward reward) {
            this.id = id;
            this.name = name;
            this.totalReward = reward;
        }

        public TierFEC build() {
            return new TierFEC(this);
        }

        public TierBuilder setReward(Reward reward) {
            this.reward = reward;
            return this;
        }

        public TierBuilder setShoppingUrl(String shoppingUrl) {
            this.shoppingUrl = shoppingUrl;
            return this;
        }

        public TierBuilder setTierName(String tierName) {
            this.tierName = tierName;
            return this;
        }

        /**
         * Replaces any total reward that was passed to the constructor.
         */
        public TierBuilder setTotalRewards(Reward rewards) {
            this.totalReward = rewards;
            return this;
        }
    }
}
