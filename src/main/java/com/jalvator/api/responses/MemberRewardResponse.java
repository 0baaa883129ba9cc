/*
 * Abstract contract for reward data: a total amount and its currency code as strings, upcoming
 * payments, and a list of member rewards.
 */
package com.jalvator.api.responses;

import com.jalvator.api.model.MemberReward;

import java.util.List;

public abstract class MemberRewardResponse {

	public abstract String getTotalAmount();

	public abstract String getTotalAmountCurrencyCode();

	public abstract List<ComingPayment> getComingPayments();

	public abstract List<? extends MemberReward> getMemberRewards();
}
