/*
 * Concrete reward read by Gson that supplies an amount, an order amount, a currency code and a
 * date held in seconds. The display amount equals the amount, and dates are formatted after
 * scaling seconds to milliseconds. A pending order means a pending purchase, and every ICB,
 * quarterly and non-payable check returns false.
 */
package com.jalvator.api.model;

import com.jalvator.R;
import com.jalvator.util.DateFormatter;
import com.jalvator.util.DateTimeHelper;
import com.jalvator.util.StringHelper;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import timber.log.Timber;

public class MemberRewardFEC extends MemberReward {

    @SerializedName("amount")
    private float amount;

    @SerializedName("amountCurrencyCode")
    private String amountCurrencyCode;

    @SerializedName("date")
    private long date;

    @SerializedName("orderAmount")
    private float orderAmount;

    @Override
    public float getAmount() {
        return amount;
    }

    @Override
    public String getAmountCurrencyCode() {
        // A null, empty or blank code falls back to the tenant currency from the parent.
        if (!StringHelper.isBlank(amountCurrencyCode)) {
            return amountCurrencyCode;
        }
        return super.getAmountCurrencyCode();
    }

    @Override
    public String getDate() {
        // A date of 0 or less gives null instead of a formatted month and day.
        return date > 0 ? DateFormatter.formatDate(date * 1000, "MM/dd") : null;
    }

    @Override
    public long getDateInMilliSec() {
        return date;
    }

    @Override
    public String getDateWithYear() {
        return date > 0 ? DateFormatter.formatDate(date * 1000, "yyyy/MM/dd") : null;
    }

    @Override
    public String getDefaultAmount() {
        return "";
    }

    @Override
    public float getDisplayAmount() {
        return amount;
    }

    @Override
    public String getFutureDate() {
        // Adds 90 days to the reward date and formats the result with the shared date format. When
        // the date is 0 or less, or formatting throws, the localized since-received text is
        // returned instead, and the exception is only logged.
        String futureDate = null;
        Calendar calendar = Calendar.getInstance();
        try {
            if (date > 0) {
                calendar.setTimeInMillis(date * 1000);
                calendar.add(Calendar.DAY_OF_MONTH, DAYS_IN_FUTURE);
                futureDate = DateTimeHelper.dateFormat.format(calendar.getTime());
            }
        } catch (Exception ex) {
            Timber.w(ex.getMessage());
        }
        return futureDate == null ? StringHelper.getString(R.string.my_rebates_reward_since_received) : futureDate;
    }

    @Override
    public float getOrderAmount() {
        return orderAmount;
    }

    @Override
    public long getPurchaseId() {
        return 0;
    }

    @Override
    public String getReportingDate() {
        return null;
    }

    @Override
    public boolean hasValidICBStatus() {
        return false;
    }

    @Override
    public boolean isICBExpired() {
        return false;
    }

    @Override
    public boolean isICBPending(){
        return false;
    }

    @Override
    public boolean isNonPayablePendingOrder() {
        return false;
    }

    @Override
    public boolean isPayableQuarterly() {
        return false;
    }

    @Override
    public boolean isPendingOrder() {
        // Only a purchase-type reward with status "Pending" counts; pending in-store or bonus
        // rewards do not.
        return isPendingStatus() && MemberReward.Type.PURCHASE == getType();
    }

    @Override
    public boolean isRewardICBPPPEligible() {
        return false;
    }
}
