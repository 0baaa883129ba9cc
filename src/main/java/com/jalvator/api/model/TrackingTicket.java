/*
 * Holds a shopping trip's store name, total reward and tracking number, and subclasses supply the
 * link. The reward feeds both getCashBackRange and getCashbackInfo. isValid needs both the
 * subclass link and the tracking number to be non-empty.
 */
package com.jalvator.api.model;

import android.text.TextUtils;

import com.jalvator.api.responses.Reward;
import com.jalvator.data.JalvatorCashBackInfo;
import com.jalvator.util.UscCashBackInfo;

public abstract class TrackingTicket {

    private String storeName;

    private Reward totalReward;

    private String trackingNumber;

    public float getCashBackRange() {
        // Returns 0 when no reward is set, so a missing reward looks the same as a zero range.
        return totalReward != null ? totalReward.getRangeHigh() : 0f;
    }

    public abstract String getLink();

    public String getStoreName() {
        return storeName;
    }

    public UscCashBackInfo getCashbackInfo() {
        // Copies display, amount and rangeHigh into a new JalvatorCashBackInfo. Returns null when
        // there is no reward.
        if (totalReward != null) {
            float amount = totalReward.getAmount();
            float rangeHigh = totalReward.getRangeHigh();
            String display = totalReward.getDisplay();

            return new JalvatorCashBackInfo(display, amount, rangeHigh);
        }
        return null;
    }

    public Reward getTotalReward() {
        return totalReward;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike, so either one makes the ticket invalid.
        return !TextUtils.isEmpty(getLink()) && !TextUtils.isEmpty(trackingNumber);
    }

    public void setTotalReward(Reward totalReward) {
        this.totalReward = totalReward;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }
}
