/*
 * Abstract referral response whose getters return message texts, a bonus amount and image URLs,
 * along with scheduled campaigns that callers can check with ScheduledCampaignResponse.isValid.
 */
package com.jalvator.api.responses;

import java.util.List;

public abstract class TellAFriendResponse
{
    /**
     * Shared empty-string constant that subclasses can return in place of null.
     */
    public static final String EMPTY_STRING = "";

    public abstract String getConditionsText();
    public abstract String getReferBonusAmount();
    public abstract String getReferCyberMessage();
    public abstract String getReferEmailMessage();
    public abstract String getReferImagePhone2x();
    public abstract String getReferImageTablet2x();
    public abstract String getReferPageDescription();
    public abstract String getReferPageImage3x();
    public abstract String getReferPageMessage();
    public abstract String getReferPageTitle();
    public abstract String getReferSMSMessage();
    public abstract String getReferSocialMessage();
    public abstract String getReferStoreDetailMessage();
    public abstract String getReferStoreDetailTitle();
    public abstract List<ScheduledCampaignResponse> getScheduledCampaigns();
}
