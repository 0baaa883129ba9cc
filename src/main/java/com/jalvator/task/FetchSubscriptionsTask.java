/*
 * Loads the user's subscription settings from the secure API. A missing token or a failed call
 * posts a FetchSubscriptionsEvent with false on the RxEventBus. A successful call passes the body
 * to SubscriptionHelper and marks subscriptions as initialized in shared preferences, without
 * posting anything itself.
 */
package com.jalvator.task;

import android.text.TextUtils;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.SubscriptionResponseFEC;
import com.jalvator.data.UserAccount;
import com.jalvator.model.SettingsModel;
import com.jalvator.service.BaseService;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.SubscriptionHelper;

import retrofit2.Call;
import retrofit2.Response;

public class FetchSubscriptionsTask extends BaseService<SubscriptionResponseFEC> {

    public FetchSubscriptionsTask() {
    }

    @Override
    public void run(Object... args) {

        String userToken = UserAccount.getInstance().getTokenPreference();
        // Without a token, no request is sent.
        if (TextUtils.isEmpty(userToken)) {
            postFailure();
            return;
        }

        call = JalvatorUpdatedApis.getSecureApiFEC().getUserSubscriptions(userToken);
        call.enqueue(new BaseCallBack<SubscriptionResponseFEC>() {
            @Override
            public void onCallBackSuccess(Call<SubscriptionResponseFEC> call, Response<SubscriptionResponseFEC> response) {
                // The body is handed over even if it is null, and the initialized flag is set in
                // either case.
                SubscriptionHelper.onSubscriptionSuccess(response.body());
                SharedPreferencesHelper.saveSubscriptionInitialized(true);
            }

            @Override
            public void onCallBackFailure(Call<SubscriptionResponseFEC> call, Response<SubscriptionResponseFEC> response, Throwable t) {
                postFailure();
            }

        });
    }

    /**
     * Declared final, so subclasses cannot change how a failure is reported.
     */
    public final void postFailure() {
        RxEventBus.post(new SettingsModel.FetchSubscriptionsEvent(false));
    }
}
