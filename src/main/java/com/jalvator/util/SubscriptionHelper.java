/*
 * Keeps the user's push subscription flags in a shared static map keyed by subscription id and
 * mirrors them to AppboyHelper attributes and RebatesMessagingHelper. A fetch task starts only for
 * a logged-in user. onSubscriptionSuccessForId stores the states when the response has a
 * subscription list and then posts a FetchSubscriptionsEvent with the outcome, except for id 12,
 * which returns after logging.
 */
package com.jalvator.util;

import com.jalvator.JalvatorApp;
import com.jalvator.api.responses.Subscription;
import com.jalvator.api.responses.SubscriptionResponse;
import com.jalvator.data.UserAccount;
import com.jalvator.model.SettingsModel;
import com.jalvator.task.FetchSubscriptionsTask;
import com.jalvator.util.messaging.RebatesMessagingHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public final class SubscriptionHelper {
    /**
     * storeSubscriptionStates only adds or overwrites entries; it does not remove ids that are
     * absent from a response.
     */
    public static final Map<Integer, Boolean> subscriptionStates = new HashMap<>();

    /**
     * Only the saved initialized flag is reset; the in-memory map is left as is.
     */
    public static void resetPushSettings() {
        SharedPreferencesHelper.saveSubscriptionInitialized(false);
    }

    public static void fetchSubscriptions() {
        if (UserAccount.getInstance().isLoggedIn()) {
            new FetchSubscriptionsTask().start();
        }
    }

    public  static void onSubscriptionSuccess(SubscriptionResponse subscriptionResponse) {
        onSubscriptionSuccessForId(null, subscriptionResponse);
    }

    public static void onSubscriptionSuccessForId(Integer id, SubscriptionResponse subscriptionResponse) {
        final boolean success;
        Timber.d("Push setting => handleSubscriptionSuccess: %s", new Gson().toJson(subscriptionResponse));

        // For id 12 the method returns right after logging, so no states are stored and no event
        // is posted.
        if ((id != null) && (12 == id)) {
            return;
        }

        // Requires a non-null response with a non-null subscription list; an empty list still
        // counts as success.
        success = subscriptionResponse != null && subscriptionResponse.getSubscriptions() != null;

        if (success) {
            storeSubscriptionStates(subscriptionResponse);
        }
        RxEventBus.post(new SettingsModel.FetchSubscriptionsEvent(success));
    }

    public static boolean isSubscribed(int subscriptionId) {
        // Unknown ids and stored false both give false, and the null check avoids unboxing a
        // missing entry.
        Boolean subStatus = subscriptionStates.get(subscriptionId);
        return subStatus != null && subStatus;
    }

    public static void storeSubscriptionStates(SubscriptionResponse subscriptionResponse) {
        List<? extends Subscription> subscriptions = subscriptionResponse.getSubscriptions();
        boolean allUserSubSetAttrReqSuccess = true;
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                Integer auth = null;
                int prettyAuth = 0;
                final int sub = subscription.getSubscriptionId();
                // Only ids 8, 9, 10 and 13 are recognised; each is stored under its own id and
                // paired with a string resource id used as the attribute key. Any other id is
                // skipped for both the map and the attribute save.
                switch (sub) {
                    case 8:
                        auth = 8;
                        prettyAuth = 2131952878;
                        break;
                    case 9:
                        auth = 9;
                        prettyAuth = 2131952875;
                        break;
                    case 10:
                        auth = 10;
                        prettyAuth = 2131952998;
                        break;
                    case 13:
                        auth = 13;
                        prettyAuth = 2131952879;
                        break;
                }

                if (auth != null) {
                    subscriptionStates.put(auth, subscription.isSubscribed());
                }

                // Store subscribed state so it can be sent to Braze
                int userSubscribedProperty = prettyAuth;

                if (userSubscribedProperty != 0) {
                    boolean userSubSetAttrReqSuccess =
                            AppboyHelper.saveSubscriptionSetting(JalvatorApp.getInstance(), userSubscribedProperty, subscription.isSubscribed());

                    // The flag only moves from true to false, so a single failed save keeps it
                    // false for the rest of the loop.
                    if (userSubSetAttrReqSuccess == false && allUserSubSetAttrReqSuccess == true) {
                        allUserSubSetAttrReqSuccess = false;
                    }
                }
            }

            // Receives the whole map, including entries kept from earlier responses, and is called
            // even for an empty list.
            RebatesMessagingHelper.updateSubscriptions(subscriptionStates);

            // Remember that every subscription attribute was sent successfully
            if (allUserSubSetAttrReqSuccess == true) {
                SharedPreferencesHelper.saveBrazeCustomAttributeUpdated(true);
            }
        }
    }

}
