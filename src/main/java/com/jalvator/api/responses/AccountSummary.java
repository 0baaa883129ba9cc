/*
 * Holds three money figures for an account (paid, payable and pending), each as a float paired
 * with its own currency-code string. The object starts empty through the no-argument constructor,
 * and every value is then read or written through a plain getter or setter. Amounts stay 0 and
 * codes stay null until set. Nothing here checks that the three codes agree.
 */
package com.jalvator.api.responses;

public class AccountSummary {
    /**
     * A float keeps only about seven significant digits. For example, 12345678.9f reads back as
     * 12345679, so large or fine-grained amounts lose precision before they reach any caller.
     */
    private float paidAmount;
    private String paidAmountCurrencyCode;
    private float payableAmount;
    private String payableAmountCurrencyCode;
    private float pendingAmount;
    private String pendingAmountCurrencyCode;

    public AccountSummary() {
    }

    public float getPaidAmount() {
        return paidAmount;
    }

    public String getPaidAmountCurrencyCode() {
        return paidAmountCurrencyCode;
    }

    public float getPayableAmount() {
        return payableAmount;
    }

    public String getPayableAmountCurrencyCode() {
        return payableAmountCurrencyCode;
    }

    public float getPendingAmount() {
        return pendingAmount;
    }

    public String getPendingAmountCurrencyCode() {
        return pendingAmountCurrencyCode;
    }

    public void setPaidAmount(float paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPaidAmountCurrencyCode(String paidAmountCurrencyCode) {
        this.paidAmountCurrencyCode = paidAmountCurrencyCode;
    }

    public void setPayableAmount(float payableAmount) {
        this.payableAmount = payableAmount;
    }

    public void setPayableAmountCurrencyCode(String payableAmountCurrencyCode) {
        this.payableAmountCurrencyCode = payableAmountCurrencyCode;
    }

    public void setPendingAmount(float pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public void setPendingAmountCurrencyCode(String pendingAmountCurrencyCode) {
        this.pendingAmountCurrencyCode = pendingAmountCurrencyCode;
    }
}
