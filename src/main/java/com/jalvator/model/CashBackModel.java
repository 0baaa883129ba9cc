/*
 * Reduces a Reward to a lowercased display type, one amount, a currency code and a flag for a
 * positive high range.
 */
package com.jalvator.model;

import com.jalvator.api.responses.Reward;
import com.jalvator.util.StringHelper;

/**
 * Model that represents the cash back value, display type, and amount values
 */
public class CashBackModel {

    public static final String DISPLAY_PERCENTAGE = "percentage";
    public static final String DISPLAY_FIXED = "fixed";

    public String display;
    public float amount;
    public String currencyCode;
    public boolean rangeHighEnabled;

    public CashBackModel(Reward reward) {
        display = StringHelper.toLowerCaseOrNull(reward.getDisplay());
        // A null display stops here, leaving amount at 0, the currency null and the range flag
        // false; hasDisplay then reports false.
        if (display == null) {
            return;
        }
        rangeHighEnabled = reward.getRangeHigh() > 0;
        currencyCode = reward.getAmountCurrencyCode();
        switch (display) {
            case DISPLAY_PERCENTAGE:
            case DISPLAY_FIXED:
                // A positive rangeHigh replaces the amount, so amount 2 with rangeHigh 5 stores 5.
                // Any other display value keeps amount at 0.
                amount = rangeHighEnabled ? reward.getRangeHigh() : reward.getAmount();
                break;
        }
    }

    public boolean hasDisplay() {
       return display != null;
    }

    public float getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDisplay() {
        return display;
    }

    public boolean isRangeHighEnabled() {
        return rangeHighEnabled;
    }
}
