/*
 * Loads the member's pending cash back and coming payments, filters the rewards for display, sums
 * a total and posts everything in one success event. Rewards carrying a complete travel order are
 * kept when the order amount is positive. The remaining rewards go through a "Goods" branch keyed
 * on ICB type and status, or through a plain branch keyed on amount and pending status. Kept
 * rewards are sorted newest first, and the total becomes a string paired with the response's
 * currency code. A null body still posts success with every field null; a missing token or failed
 * call goes to postFailure.
 */
package com.jalvator.task;

import android.text.TextUtils;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.model.MemberReward;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.CashDetailsResponseFEC;
import com.jalvator.api.responses.ComingPayment;
import com.jalvator.api.responses.MemberRewardResponse;
import com.jalvator.data.UserAccount;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.DateTimeHelper;
import com.jalvator.util.RxEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/***************************************************************************************************
 * Task to fetch pending member rewards and coming payments.
 **************************************************************************************************/
public class FetchMyJalvatorDetailsPendingTask extends BaseMyJalvatorDetailsTask {

    @Inject
    public FetchMyJalvatorDetailsPendingTask() {

        super();
    }

    @Override
    public void run(Object... params) {

        String token = UserAccount.getInstance().getTokenPreference();
        if (!TextUtils.isEmpty(token)) {
            call = JalvatorUpdatedApis.getSecureApiFEC().getCashBackPending(token);
            call.enqueue(
                    new BaseCallBack<CashDetailsResponseFEC>() {

                        @Override
                        public void onCallBackSuccess(Call<CashDetailsResponseFEC> call,
                                                      Response<CashDetailsResponseFEC> response) {
                            MemberRewardResponse memberRewardResponse = response.body();
                            // These stay null when the body is null or the reward list is empty;
                            // coming payments are still passed on in the empty-list case.
                            List<ComingPayment> comingPayments = null;
                            List<MemberReward> rewards = null;
                            String totalAmount = null;
                            String crrencyCode = null;
                            float total = 0f;

                            if (memberRewardResponse != null) {
                                List<? extends MemberReward> memberRewards = memberRewardResponse.getMemberRewards();
                                // Coming payments are forwarded as received, whether or not any
                                // rewards are present.
                                comingPayments = memberRewardResponse.getComingPayments();
                                if (!ArrayHelper.isCollectionEmpty(memberRewards)) {
                                    rewards = new ArrayList<>();
                                    for (MemberReward reward : memberRewards) {
                                        if (reward != null) {
                                            // The travel-order branch is used only when the order,
                                            // its state id and its amount are all present;
                                            // otherwise the ICB fields decide.
                                            if (reward.getTravelOder() == null || reward.getTravelOder().getOrderStateId() == null
                                                    || reward.getTravelOder().getOrderAmount() == null) {
                                                // Both ICB type and status must be non-empty for the
                                                // Goods branch; if either is empty, the plain amount
                                                // check applies.
                                                if (!TextUtils.isEmpty(reward.getICBType()) && !TextUtils.isEmpty(reward.getICBStatus())) {
                                                    // A reward with a non-empty ICB type other than
                                                    // "Goods" is neither shown nor summed.
                                                    if ("Goods".equals(reward.getICBType())) {
                                                        // The date is in seconds, hence the multiplication
                                                        // by 1000L; a reward expired 100 days ago is
                                                        // dropped, while one from 90 days ago is kept.
                                                        if ("Expired".equals(reward.getICBStatus())) {
                                                            // we only want to show expired till 90 days back
                                                            if (DateTimeHelper.daysBetween(new Date(reward.getDateInMilliSec() * 1000L), new Date()) <= 90) {
                                                                rewards.add(reward);
                                                            }
                                                        } else if (!"Canceled".equals(reward.getICBStatus())) {
                                                            // Any status other than Expired and Canceled is
                                                            // shown.
                                                            rewards.add(reward);
                                                        }

                                                        // Only Approved Goods add to the total; Expired and
                                                        // other shown statuses are listed without being
                                                        // summed.
                                                        if ("Approved".equals(reward.getICBStatus())) {
                                                            total = total + reward.getAmount();
                                                        }
                                                    }
                                                } else {
                                                    // Rewards with a zero amount or a pending status are
                                                    // left out of both the list and the total.
                                                    if (reward.getAmount() != 0 && !reward.isPendingStatus()) {
                                                        // amount should not be 0 and is not pending status
                                                        total = total + reward.getAmount();
                                                        rewards.add(reward);
                                                    }
                                                }
                                            } else if (reward.getTravelOder().getOrderAmount() > 0) {
                                                // don't include order that has no amount
                                                total = total + reward.getAmount();
                                                // The reward's own amount is summed, not the order
                                                // amount; an order amount of zero or below drops the
                                                // reward.
                                                rewards.add(reward);
                                            }
                                        }
                                    }

                                    // Sorts newest first: for dates 100 and 200, the comparator
                                    // yields 200 - 100 = 100 for (100, 200), so 200 comes first.
                                    Collections.sort(rewards, (o1, o2) -> (int) (o2.getDateInMilliSec() - o1.getDateInMilliSec()));
                                    // Formatted with String.valueOf(float), so 12.5 becomes "12.5"
                                    // and 10 becomes "10.0".
                                    totalAmount = String.valueOf(total);
                                    // Set only when the reward list was non-empty, together with
                                    // the total.
                                    crrencyCode = memberRewardResponse.getTotalAmountCurrencyCode();
                                }
                            }
                            RxEventBus.post(new FetchMyJalvatorDetailsPendingSuccessEvent(
                                    rewards, totalAmount, crrencyCode, comingPayments));
                        }

                        @Override
                        public void onCallBackFailure(Call<CashDetailsResponseFEC> call,
                                                      Response<CashDetailsResponseFEC> response, Throwable t) {

                            postFailure();
                        }
                    });
        } else {
            // No Token - user must be logged out
            postFailure();
        }
    }

    /**
     * Any field may be null, as set in the success callback above.
     */
    public static class FetchMyJalvatorDetailsPendingSuccessEvent {
        public List<MemberReward> rewards;
        public String totalAmount;
        public String currencyCode;
        public List<ComingPayment> comingPayments;

        public FetchMyJalvatorDetailsPendingSuccessEvent(List<MemberReward> rewards, String totalAmount, String currencyCode, List<ComingPayment> comingPayments) {
            this.rewards = rewards;
            this.totalAmount = totalAmount;
            this.currencyCode = currencyCode;
            this.comingPayments = comingPayments;
        }

        public List<ComingPayment> getComingPayments() {
            return comingPayments;
        }

        public List<MemberReward> getRewards() {
            return rewards;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }
    }
}
