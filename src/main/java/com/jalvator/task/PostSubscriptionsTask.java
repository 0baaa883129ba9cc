/*
 * Posts one subscription's on/off state to the secure API as a single-item list, authorised by the
 * stored user token. A successful call hands the id and the payload that was sent to
 * SubscriptionHelper. A failed call, or a missing token, goes through notifyUpdateFailed, which
 * posts a failure event on the injected bus for every id except 12.
 */
package com.jalvator.task;

import android.text.TextUtils;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.SubscriptionFEC;
import com.jalvator.api.responses.SubscriptionResponseFEC;
import com.jalvator.data.UserAccount;
import com.jalvator.model.SettingsModel;
import com.jalvator.service.BaseService;
import com.jalvator.util.RxEventBusInjectable;
import com.jalvator.util.SubscriptionHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class PostSubscriptionsTask extends BaseService<SubscriptionResponseFEC>
{
    /**
     * Receives the failure event posted by notifyUpdateFailed.
     */
    public final RxEventBusInjectable eventBus;

    @Inject
    public PostSubscriptionsTask(RxEventBusInjectable eventBus)
    {
        this.eventBus = eventBus;
    }

    @Override
    public void run(Object... args)
    {
        // args[0] must be an Integer id and args[1] a Boolean state; a null state throws on
        // unboxing.
        final Integer subscriptionId = (Integer) args[0];
        final boolean subscriptionState = (boolean) args[1];
        String token = UserAccount.getInstance().getTokenPreference();
        ArrayList<SubscriptionFEC> subscriptions = new ArrayList<>();

        // With no stored token nothing is sent and the failure is reported at once, on the calling
        // thread.
        if (!TextUtils.isEmpty(token))
        {
            subscriptions.add(new SubscriptionFEC(subscriptionId, subscriptionState));
            final SubscriptionResponseFEC subscriptionResponse = new SubscriptionResponseFEC(subscriptions);
            Timber.d("Push setting => post data: %s", new Gson().toJson(subscriptionResponse));
            call = JalvatorUpdatedApis.getSecureApiFEC().postUserSubscriptions( subscriptionResponse, token);
            call.enqueue(new BaseCallBack<SubscriptionResponseFEC>()
                             {
                                 @Override
                                 public void onCallBackSuccess(Call<SubscriptionResponseFEC> call, Response<SubscriptionResponseFEC> response)
                                 {
                                     // Passes the request payload built above, not
                                     // response.body(), so the server's reply is not read here.
                                     SubscriptionHelper.onSubscriptionSuccessForId(subscriptionId, subscriptionResponse);
                                 }

                                 @Override
                                 public void onCallBackFailure(Call<SubscriptionResponseFEC> call, Response<SubscriptionResponseFEC> response, Throwable t)
                                 {
                                     notifyUpdateFailed(subscriptionId);
                                 }
                             }
                            );
        }
        else
        {
            notifyUpdateFailed(subscriptionId);
        }
    }

    /**
     * Posts one subscription's new state, as run(subscriptionId, subscribed).
     */
    public void postSubscription(int subscriptionId, boolean subscribed)
    {
        run(subscriptionId, subscribed);
    }

    public final void notifyUpdateFailed(Integer subscriptionId)
    {
        // subscriptionId must not be null, since intValue() is called on it; postSubscription
        // always boxes a non-null int.
        if (12 == subscriptionId.intValue())
        {
            // Failures for subscription 12 are not reported
            return;
        }

        eventBus.post(new SettingsModel.UpdateSubscriptionsFailedEvent());
    }
}
