/*
 * Holds refer-a-friend texts and image names that Gson reads from flat "refer..." keys, and serves
 * them through the getters TellAFriendResponse declares. Each getter returns its field exactly as
 * parsed, with no fallback or formatting. Because it shares that parent with
 * ReferAFriendResponseFEC, callers holding a TellAFriendResponse can read either payload the same
 * way.
 */
package com.jalvator.api.responses;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The response object representing the refer-a-friend payload.
 */
public class ReferAFriendResponse extends TellAFriendResponse {

    @SerializedName("referPageTitle")
    private String referPageTitle;

    @SerializedName("referPageDescription")
    private String referPageDescription;

    @SerializedName("referSocialMessage")
    private String referSocialMessage;

    @SerializedName("referEmailMessage")
    private String referEmailMessage;

    @SerializedName("referStoreDetailMessage")
    private String referStoreDetailMessage;

    @SerializedName("referStoreDetailTitle")
    private String referStoreDetailTitle;

    @SerializedName("referTermsAndConditions")
    private String referTermsAndConditions;

    @SerializedName("referCyberMessage")
    private String referCyberMessage;

    /**
     * The 3x page image and the phone and tablet 2x images arrive as separate keys and are kept as
     * plain strings, with no URL prefix added.
     */
    @SerializedName("referPageImage3x")
    private String referPageImage3x;

    @SerializedName("referImageTablet2x")
    private String referImageTablet2x;

    @SerializedName("referImagePhone2x")
    private String referImagePhone2x;

    @SerializedName("referPageMessage")
    private String referPageMessage;

    /**
     * The bonus amount stays the String that was sent and is never parsed into a number here.
     */
    @SerializedName("referBonusAmount")
    private String referBonusAmount;

    @SerializedName("referSMSMessage")
    private String referSMSMessage;

    /**
     * Always returns null, because no field in this payload holds scheduled campaigns.
     */
    @Nullable
    @Override
    public List<ScheduledCampaignResponse> getScheduledCampaigns() {
        return null;
    }

    /**
     * The shared conditions getter is served from the "referTermsAndConditions" key, so its
     * content is whatever that key carried.
     */
    @NonNull
    @Override
    public String getConditionsText() {
        return referTermsAndConditions;
    }

    @NonNull
    @Override
    public String getReferBonusAmount() {
        return referBonusAmount;
    }

    @NonNull
    @Override
    public String getReferCyberMessage() {
        return referCyberMessage;
    }

    @NonNull
    @Override
    public String getReferEmailMessage() {
        return referEmailMessage;
    }

    @NonNull
    @Override
    public String getReferImagePhone2x() {
        return referImagePhone2x;
    }

    @NonNull
    @Override
    public String getReferImageTablet2x() {
        return referImageTablet2x;
    }

    @NonNull
    @Override
    public String getReferPageDescription() {
        return referPageDescription;
    }

    @NonNull
    @Override
    public String getReferPageImage3x() {
        return referPageImage3x;
    }

    @NonNull
    @Override
    public String getReferPageMessage() {
        return referPageMessage;
    }

    @NonNull
    @Override
    public String getReferPageTitle() {
        return referPageTitle;
    }

    @NonNull
    @Override
    public String getReferSMSMessage() {
        return referSMSMessage;
    }

    @NonNull
    @Override
    public String getReferSocialMessage() {
        return referSocialMessage;
    }

    @NonNull
    @Override
    public String getReferStoreDetailMessage() {
        return referStoreDetailMessage;
    }

    @NonNull
    @Override
    public String getReferStoreDetailTitle() {
        return referStoreDetailTitle;
    }
}
