/*
 * Loads refer-a-friend settings from the tuner API, maps them, saves them in shared preferences
 * and reports the outcome on the RxEventBus. A network failure, a missing body, an empty page
 * title or a failed save posts ReferAFriendInfoFailedEvent. A successful save posts
 * ReferAFriendInfoSuccessEvent and then starts loading all referral links through BranchHelper.
 */
package com.jalvator.task;

import android.text.TextUtils;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.helpers.ReferAFriendApiMapper;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.TellAFriendResponse;
import com.jalvator.service.BaseService;
import com.jalvator.util.BranchHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.SharedPreferencesHelper;

import retrofit2.Call;
import retrofit2.Response;

public class FetchReferAFriendInfoTask extends BaseService {

    public FetchReferAFriendInfoTask() {
    }

    @Override
    public void run(Object... args) {
        call = JalvatorUpdatedApis.getTunerApiFEC().getReferAFriendInfo();
        call.enqueue(new BaseCallBack<TellAFriendResponse>() {
            @Override
            public void onCallBackSuccess(Call<TellAFriendResponse> call, Response<TellAFriendResponse> response) {
                TellAFriendResponse responseBody = response.body();
                // An empty refer page title is treated like a missing body, so nothing is mapped
                // or saved for such a response.
                if (responseBody == null || TextUtils.isEmpty(responseBody.getReferPageTitle())) {
                    RxEventBus.post(new ReferAFriendInfoFailedEvent());
                } else {
                    // When saving returns false, a failure event is posted.
                    // Referral links load only after a successful save.
                    if (SharedPreferencesHelper.saveReferAFriendSettings(ReferAFriendApiMapper.INSTANCE.map(responseBody))) {
                        // Subscribers are notified before referral link loading is started.
                        RxEventBus.post(new ReferAFriendInfoSuccessEvent());
                        BranchHelper.getInstance().loadAllReferralLinks();
                    } else {
                        RxEventBus.post(new ReferAFriendInfoFailedEvent());
                    }
                }
            }

            @Override
            public void onCallBackFailure(Call<TellAFriendResponse> call, Response<TellAFriendResponse> response, Throwable t) {
                RxEventBus.post(new ReferAFriendInfoFailedEvent());
            }
        });
    }

    public static class ReferAFriendInfoSuccessEvent {
    }

    public static class ReferAFriendInfoFailedEvent {
    }

}
