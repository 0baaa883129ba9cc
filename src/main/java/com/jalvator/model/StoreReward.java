/*
 * Flattens a StoreRewardResponse into a mutable object of plain fields that can be held and read
 * back without the response. The constructor copies the store id, etag and tiers first, then picks
 * which rewards fill the total and previous reward fields. For stores where
 * MerchantSettingsManager reports a custom partner, one reward taken from the tiers or the base
 * reward fills both sets of fields; for all other stores the response's total and previous rewards
 * are used. applyRewards does the copying and is public, so callers can apply rewards again later,
 * and the remaining members are getters and setters over the same fields.
 */
package com.jalvator.model;

import com.jalvator.api.model.StoreAlert;
import com.jalvator.api.model.Tier;
import com.jalvator.api.responses.Attributes;
import com.jalvator.api.responses.PopularStore;
import com.jalvator.api.responses.Reward;
import com.jalvator.api.responses.StoreRewardResponse;
import com.jalvator.cache.MerchantSettingsManager;

import java.util.Collections;
import java.util.List;

// Store model used to cache retrieved reward structure.
public class StoreReward {

    /**
     * Compared case-insensitively with each tier's external category id in the constructor; for
     * custom partner stores, a tier matching this value or REWARD_TYPE_EXISTING_USER supplies the
     * reward.
     */
    public static final String REWARD_TYPE_EXISTING = "existing";

    public static final String REWARD_TYPE_EXISTING_USER = "existing_user";

    /**
     * The previous* fields are filled by applyRewards from the previous reward, or from the same
     * reward as the total* fields for custom partner stores, and keep 0 or null when no reward is
     * applied.
     */
    public float previousAmount;

    public String previousCurrencyCode;

    public String previousDescription;

    public String previousDisplay;

    public float previousRangeHigh;

    public String detailEtag;

    public boolean mobileExclusive;

    public boolean channelExclusiveCashBack;

    public boolean targetSetExclusiveCashBack;

    public boolean dailyDouble;

    public long averageReportingHours;

    public String conditionsReward;

    public String conditionsNonReward;

    public String tierExclusion;

    public StoreAlert storeAlert;

    public String storeStatus;

    public PopularStore popularStore;

    public Reward returnedUserReward;

    public Long groupId;

    /**
     * Boxed, so it stays null when the object is built with the no-argument constructor; from a
     * response it holds whatever isNTF returns.
     */
    public Boolean ntf;

    public boolean showLocalMerchant;

    public String orderConfirmationDomRegex;

    public String orderConfirmationUrlRegex;

    public String pointBackCondition;

    public String storeRewardText;

    /**
     * Not read from the response; it stays false until setSelectable is called.
     */
    public boolean selectable;

    public List<Tier> tiers;

    /**
     * The total* fields mirror the previous* ones and are filled from the total reward by
     * applyRewards.
     */
    public float totalAmount;

    public String totalAmountCurrency;

    public String totalDescription;

    public String totalDisplay;

    public float totalRangeHigh;

    /**
     * isInMerchantSettings looks up this id, so it has to be set before that check runs.
     */
    public long storeId;

    /**
     * Leaves every field at its Java default (0, false or null); callers fill it through the
     * setters.
     */
    public StoreReward() {
    }

    /**
     * With a null response the object stays as the no-argument constructor leaves it.
     */
    public StoreReward(final StoreRewardResponse storeResponse) {
        if (storeResponse != null) {
            // Set first because isInMerchantSettings below looks up storeId; if the check ran
            // before this line, it would query with 0.
            storeId = storeResponse.getStoreId();
            detailEtag = storeResponse.getDetailEtag();
            // The tiers must be stored before the scan below, because the scan reads the field
            // rather than the response.
            setTiers(storeResponse.getTiers());

            if (isInMerchantSettings()) {
                Reward existingReward = null;
                // A null tier list is treated as empty, so no tier can match and the base reward
                // is used.
                for (Tier tier : (tiers == null ? Collections.<Tier>emptyList() : tiers)) {
                    if (tier.getExternalCategoryId() != null) {
                        // The first tier whose category matches either constant wins. For tiers
                        // with categories "other" and "EXISTING_USER", the second tier's total
                        // reward is taken and the loop stops.
                        if (REWARD_TYPE_EXISTING.equalsIgnoreCase(tier.getExternalCategoryId())
                                || REWARD_TYPE_EXISTING_USER.equalsIgnoreCase(tier.getExternalCategoryId())) {
                            existingReward = tier.getTotalReward();
                            break;
                        }
                    }
                }
                if(existingReward == null) { // if existing reward not found, try base reward
                    existingReward = storeResponse.getBaseReward();
                }
                // The same reward fills both the total and the previous fields here; if the base
                // reward is also null, both sets keep their current values.
                applyRewards(existingReward, existingReward);
            } else {
                // Each argument is applied separately, so a null previous reward leaves the
                // previous fields at their defaults while the total fields are still filled.
                applyRewards(storeResponse.getTotalReward(), storeResponse.getPreviousReward());
            }

            mobileExclusive = storeResponse.isMobileExclusive();
            channelExclusiveCashBack = storeResponse.hasChannelExclusiveCashBack();
            targetSetExclusiveCashBack = storeResponse.hasTargetSetExclusiveCashBack();
            dailyDouble = storeResponse.isDailyDouble();
            averageReportingHours = storeResponse.getAverageReportingHours();
            conditionsReward = storeResponse.getConditions().getReward();
            conditionsNonReward = storeResponse.getConditions().getNonReward();
            // Attributes are checked for null here and again below; when they are absent,
            // tierExclusion is null and the attribute-backed fields keep their defaults.
            tierExclusion = storeResponse.getAttributes() != null ? storeResponse.getAttributes().getTierExclusion() : null;
            storeAlert = storeResponse.getStoreAlert();
            storeStatus = storeResponse.getStoreStatus();
            popularStore = storeResponse.getPopularStores();
            returnedUserReward = storeResponse.getReturnedUserReward();
            groupId = storeResponse.getGroupID();
            ntf = storeResponse.isNTF();

            final Attributes attributes = storeResponse.getAttributes();
            if (attributes != null) {
                showLocalMerchant = attributes.showLocalMerchant();
                orderConfirmationDomRegex = attributes.getOrderConfirmationDomRegex();
                orderConfirmationUrlRegex = attributes.getOrderConfirmationUrlRegex();
                pointBackCondition = attributes.getPointBackCondition();
                storeRewardText = attributes.getStoreRewardText();
            }
        }
    }

    /**
     * Fetch the TargetSetExclusiveCashBack flag
     *
     * @return true if TargetSetExclusiveCashBack flag is set ON
     */
    public boolean isTargetSetExclusiveCashBack() {
        return targetSetExclusiveCashBack;
    }

    /**
     * Fetch the DailyDouble flag
     *
     * @return true if DailyDouble flag is set ON
     */
    public boolean isDailyDouble() {
        return dailyDouble;
    }

    /**
     * Fetch the ShowLocalMerchant flag
     *
     * @return true if ShowLocalMerchant flag is set ON
     */
    public boolean isShowLocalMerchant() {
        return showLocalMerchant;
    }

    /**
     * Fetch the MobileExclusive flag
     *
     * @return true if MobileExclusive flag is set ON
     */
    public boolean isMobileExclusive() {
        return mobileExclusive;
    }

    /**
     * Fetch the NTF flag
     *
     * @return the Boolean value associated with the NTF flag
     */
    public Boolean getNtf() {
        return ntf;
    }

    /**
     * Retrieve the store id associated with the store reward.
     *
     * @return the store id.
     */
    public long getStoreId() {
        return storeId;
    }

    /**
     * Returns the store status associated with the store reward.
     *
     * @return string describing the status
     */
    public String getStoreStatus() {
        return storeStatus;
    }

    public StoreAlert getStoreAlert() {
        return storeAlert;
    }

    public PopularStore getPopularStore() {
        return popularStore;
    }

    public Reward getReturnedUserReward() {
        return returnedUserReward;
    }

    public boolean isChannelExclusiveCashBack() {
        return channelExclusiveCashBack;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setPreviousAmount(float amount) {
        previousAmount = amount;
    }

    public void setPreviousCurrencyCode(String code) {
        previousCurrencyCode = code;
    }

    public void setPreviousDescription(String description) {
        previousDescription = description;
    }

    public void setPreviousDisplay(String display) {
        previousDisplay = display;
    }

    public void setPreviousRangeHigh(float rangeHigh) {
        previousRangeHigh = rangeHigh;
    }

    public void setTotalAmount(float amount) {
        totalAmount = amount;
    }

    public void setTotalAmountCurrency(String currency) {
        totalAmountCurrency = currency;
    }

    public void setTotalDescription(String description) {
        totalDescription = description;
    }

    public void setTotalDisplay(String display) {
        totalDisplay = display;
    }

    public void setTotalRangeHigh(float rangeHigh) {
        totalRangeHigh = rangeHigh;
    }

    public void setStoreId(long id) {
        storeId = id;
    }

    public void setChannelExclusiveCashBack(boolean cashBack) {
        channelExclusiveCashBack = cashBack;
    }

    public void setTargetSetExclusiveCashBack(boolean targetSetExclusiveCashBack) {
        this.targetSetExclusiveCashBack = targetSetExclusiveCashBack;
    }

    public void setDailyDouble(boolean dailyDouble) {
        this.dailyDouble = dailyDouble;
    }

    public void setShowLocalMerchant(boolean showLocalMerchant) {
        this.showLocalMerchant = showLocalMerchant;
    }

    public void setMobileExclusive(boolean mobileExclusive) {
        this.mobileExclusive = mobileExclusive;
    }

    public void setDetailEtag(String detailEtag) {
        this.detailEtag = detailEtag;
    }

    /**
     * Queries the MerchantSettingsManager singleton with the current storeId, so the answer
     * depends on whether setStoreId has run; it is final, so subclasses cannot change what the
     * constructor sees.
     */
    public final boolean isInMerchantSettings() {
        return MerchantSettingsManager.getInstance().isCustomPartnerEnabled(storeId);
    }

    /**
     * Copies amount, display text, description, upper range and currency code from each non-null
     * reward. A null argument leaves that group of fields untouched, so repeated calls can leave
     * values from different rewards side by side.
     */
    public void applyRewards(Reward totalReward, Reward previousReward) {
        if (totalReward != null) {
            totalAmount = totalReward.getAmount();
            totalDisplay = totalReward.getDisplay();
            totalDescription = totalReward.getDescription();
            totalRangeHigh = totalReward.getRangeHigh();
            totalAmountCurrency = totalReward.getAmountCurrencyCode();
        }

        if (previousReward != null) {
            previousAmount = previousReward.getAmount();
            previousDisplay = previousReward.getDisplay();
            previousDescription = previousReward.getDescription();
            previousRangeHigh = previousReward.getRangeHigh();
            previousCurrencyCode = previousReward.getAmountCurrencyCode();
        }
    }

    public long getAverageReportingHours() {
        return averageReportingHours;
    }

    public String getConditionsReward() {
        return conditionsReward;
    }

    public String getTierExclusion() {
        return tierExclusion;
    }

    /**
     * Stores the given list reference as is; it is final because the constructor calls it.
     */
    public final void setTiers(List<Tier> tiers) {
        this.tiers = tiers;
    }

    public List<Tier> getTiers() {
        return tiers;
    }

    public float getPreviousAmount() {
        return previousAmount;
    }

    public String getPreviousCurrencyCode() {
        return previousCurrencyCode;
    }

    public String getPreviousDescription() {
        return previousDescription;
    }

    public String getPreviousDisplay() {
        return previousDisplay;
    }

    public float getPreviousRangeHigh() {
        return previousRangeHigh;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public String getTotalAmountCurrency() {
        return totalAmountCurrency;
    }

    public String getTotalDisplay() {
        return totalDisplay;
    }

    public String getTotalDescription() {
        return totalDescription;
    }

    public float getTotalRangeHigh() {
        return totalRangeHigh;
    }

    public String getDetailEtag() {
        return detailEtag;
    }

    public Long getGroupId() {
        return groupId;
    }

    /**
     * Get the store reward non reward conditional string.
     */
    public String getConditionsNonReward() {
        return conditionsNonReward;
    }

    /**
     * @return the order confirmation dom regex.
     */
    public String getOrderConfirmationDomRegex() {
        return orderConfirmationDomRegex;
    }

    /**
     * @return the order confirmation url regex.
     */
    public String getOrderConfirmationUrlRegex() {
        return orderConfirmationUrlRegex;
    }

    /**
     * @return the point back condition.
     */
    public String getPointBackCondition() {
        return pointBackCondition;
    }
}
