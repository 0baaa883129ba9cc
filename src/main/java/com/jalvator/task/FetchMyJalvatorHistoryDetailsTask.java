/*
 * Fetches the member's cash-back payment history for one year and posts the rewards in a single
 * success event. run takes the year as its first parameter. A missing token or a failed call goes
 * to postFailure. A body without a reward list still posts success, with a null list.
 */
package com.jalvator.task;

import android.text.TextUtils;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.model.MemberReward;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.CashDetailsResponseFEC;
import com.jalvator.data.UserAccount;
import com.jalvator.util.RxEventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/***************************************************************************************************
 * Task to fetch cash back payment history details. No paging here.
 **************************************************************************************************/
public class FetchMyJalvatorHistoryDetailsTask extends BaseMyJalvatorDetailsTask {

    @Override
    public void run(Object... params) {

        String token = UserAccount.getInstance().getTokenPreference();
        if (!TextUtils.isEmpty(token)) {
            // The first parameter must be a boxed Long; an Integer here throws ClassCastException.
            final long year = (long) params[0];
            call = JalvatorUpdatedApis.getSecureApiFEC().getCashBackPaymentDetails(token, year);
            call.enqueue(
                    new BaseCallBack<CashDetailsResponseFEC>() {

                        @Override
                        public void onCallBackSuccess(Call<CashDetailsResponseFEC> call,
                                                      Response<CashDetailsResponseFEC> response) {

                            CashDetailsResponseFEC memberRewardResponse = response.body();
                            // Copying into a new ArrayList gives the event a List<MemberReward>
                            // whatever the declared element type of the response list.
                            List<MemberReward> memberRewards = memberRewardResponse != null && memberRewardResponse.getMemberRewards() != null ? new ArrayList<MemberReward>(memberRewardResponse.getMemberRewards()) : null;
                            RxEventBus.post(new FetchMyJalvatorDetailsHistorySuccessEvent(memberRewards));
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
     * rewards is null when the body or its reward list was missing.
     */
    public static class FetchMyJalvatorDetailsHistorySuccessEvent {
        public List<MemberReward> rewards;

        public FetchMyJalvatorDetailsHistorySuccessEvent(List<MemberReward> rewards) {
            this.rewards = rewards;
        }

        public List<MemberReward> getRewards() {
            return rewards;
        }

    }
}
