package com.jalvator.api.model;

import com.jalvator.util.DateFormatter;

import java.util.Date;

/**
 * A payment whose amount and currency code come from its own fields, and whose date is kept as a
 * timestamp in seconds.
 */
public class PaymentFEC extends Payment {

    private float amount;
    private String amountCurrencyCode;
    private long sentDate;

    @Override
    public Date getDate() {
        // Converts seconds to milliseconds before formatting; for example, a sentDate of 2 becomes
        // 2000 ms.
        return DateFormatter.toDate(sentDate * 1000);
    }

    @Override
    public String getDate(String inputFormat) {
        return DateFormatter.formatDate(sentDate * 1000, inputFormat);
    }

    @Override
    public float getAmount() {
        return amount;
    }

    @Override
    public String getAmountCurrencyCode() {
        return amountCurrencyCode;
    }

    public void setSentDate(long sentDate) {
        this.sentDate = sentDate;
    }
}
