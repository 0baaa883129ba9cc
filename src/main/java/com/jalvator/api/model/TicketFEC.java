/*
 * Ticket whose date is stored in epoch seconds and whose state comes only from memberReward: it is
 * approved when a reward is present, and it is never pending or expired.
 */
package com.jalvator.api.model;

import com.jalvator.util.DateFormatter;
import com.google.gson.annotations.SerializedName;

public class TicketFEC extends Ticket {
    @SerializedName("date")
    private long dateSeconds;

    @SerializedName("memberReward")
    private MemberRewardFEC memberReward;

    @Override
    public String getDate(String style) {
        // Converts seconds to milliseconds before formatting with the caller's style string.
        return DateFormatter.formatDate(dateSeconds * 1000, style);
    }

    @Override
    public MemberReward getMemberReward() {
        return memberReward;
    }

    @Override
    public boolean isApproved() {
        return memberReward != null;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public boolean isPending() {
        return false;
    }

    public void setDateSeconds(long dateSeconds) {
        this.dateSeconds = dateSeconds;
    }

    public void setMemberReward(MemberRewardFEC memberReward) {
        this.memberReward = memberReward;
    }
}
