/*
 * Holds a Gson-mapped campaign with start and end timestamps, a title and a campaign name, all
 * read through getters. isValid checks that these fields form a usable window before a caller
 * relies on them.
 */
package com.jalvator.api.responses;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ScheduledCampaignResponse
{
    @SerializedName("startDate")
    private long startDate;

    @SerializedName("endDate")
    private long endDate;

    @SerializedName("title")
    private String title;

    @SerializedName("campaignName")
    private String campaignName;

    public String getCampaignName()
    {
        return campaignName;
    }

    public long getEndDate()
    {
        return endDate;
    }

    public long getStartDate()
    {
        return startDate;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isValid()
    {
        // The window must be positive and strictly ordered, and both strings must be non-empty;
        // for example start 100 with end 100 fails because a zero-length window is rejected.
        return startDate > 0 && endDate > startDate && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(campaignName);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ScheduledCampaignResponse [");
        sb.append("endDate: ").append(endDate).append(", ");
        sb.append("startDate: ").append(startDate).append(", ");
        sb.append("title: ").append(title).append(", ");
        sb.append("campaignName: ").append(campaignName);
        sb.append("]");
        return sb.toString();
    }

}
