/*
 * Gson model of a cash-details response that implements MemberRewardResponse with direct field
 * reads. It supplies the total amount, its currency code, the member rewards and the coming
 * payments, and each getter returns null when its JSON key is absent.
 */
package com.jalvator.api.responses;

import com.jalvator.api.model.MemberRewardFEC;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CashDetailsResponseFEC extends MemberRewardResponse {
    /**
     * The amount is kept as the received string, not parsed, and its currency comes separately
     * from totalAmountCurrencyCode.
     */
    @SerializedName("totalAmount")
    private String totalAmount;

    @SerializedName("memberRewards")
    private List<MemberRewardFEC> memberRewards;

    @SerializedName("comingPayments")
    private List<ComingPayment> comingPayments;

    @SerializedName("totalAmountCurrencyCode")
    private String totalAmountCurrencyCode;

    @Override
    public List<ComingPayment> getComingPayments() {
        return comingPayments;
    }

    @Override
    public List<MemberRewardFEC> getMemberRewards() {
        return memberRewards;
    }

    @Override
    public String getTotalAmount() {
        return totalAmount;
    }

    @Override
    public String getTotalAmountCurrencyCode() {
        return totalAmountCurrencyCode;
    }
}
