/*
 * Wraps the Braze/Appboy SDK: initialize configures it, installs the in-app message listener,
 * animation, view and action hooks and the notification factory, reports the login once, and
 * subscribes to feed updates. The in-app message helpers work through the static listener that
 * initialize creates, so they do nothing before it has run. Push registration reads Braze's token,
 * compares the stored token and key with "token + user id", and calls the backend; the success
 * callbacks write the new key back to preferences, so the same pair is not sent twice. The
 * remaining helpers sync the current user, email and country attribute, custom attributes,
 * subscription flags and custom events.
 */
package com.jalvator.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.appboy.Appboy;
import com.appboy.events.FeedUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.configuration.BrazeConfig;
import com.braze.models.outgoing.BrazeProperties;
import com.braze.support.BrazeLogger;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.TenantManager;
import com.jalvator.api.params.DeviceRegistrationParamsFEC;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.data.UserAccount;
import com.jalvator.enums.BrazeEvent;
import com.jalvator.listener.AppboyInAppMessageManagerListener;
import com.jalvator.presenter.NewsFeedPresenter;
import com.jalvator.util.anim.AppboyInAppMessageAnimationFactory;
import com.jalvator.view.AppboyHtmlInAppMessageActionListener;
import com.jalvator.view.AppboyInAppMessageViewFactory;
import com.twotoasters.servos.util.otto.BusProvider;

import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public final class AppboyHelper {

    /**
     * Set by initialize and read by the in-app message helpers; each helper checks it for null
     * first.
     */
    public static AppboyInAppMessageManagerListener inAppMessageListener;

    /**
     * Only stores the token and user key locally; it is what RegisteredCallback calls once the
     * backend has accepted the registration.
     */
    public static void registerDeviceToken(String deviceToken) {
        storeDeviceToken(deviceToken);
    }

    /**
     * Plain concatenation, so token "abc" with user id 42 gives "abc42"; this key is what
     * needsRegistration compares against the stored one.
     */
    public static String buildTokenKey(String deviceToken, String userKey) {
        return deviceToken + userKey;
    }

    // region Initialization
    public static void initialize(Context context) {
        if (context == null) {
            return;
        }

        // Limits the SDK's own logging to warnings and errors.
        BrazeLogger.setLogLevel(Log.WARN);

        // enable push
        BrazeConfig config = new BrazeConfig.Builder()
                .setDefaultNotificationChannelName("Appboy Push")
                .setDefaultNotificationChannelDescription("Appboy related push").build();
        // The SDK is configured before any of the in-app manager hooks below are installed.
        Appboy.configure(context, config);

        //setup in-app message animation
        BrazeInAppMessageManager.getInstance().setCustomInAppMessageAnimationFactory(new AppboyInAppMessageAnimationFactory());

        // The listener is kept in the static field so that isInAppMessageShowing,
        // dismissInAppMessage and setInAppMessagesPaused can reach it later.
        inAppMessageListener = new AppboyInAppMessageManagerListener();
        BrazeInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(inAppMessageListener);

        //setup in-app message html action listener
        BrazeInAppMessageManager.getInstance().setCustomHtmlInAppMessageActionListener(new AppboyHtmlInAppMessageActionListener());

        //setup in-app message view factory
        BrazeInAppMessageManager.getInstance().setCustomInAppMessageViewFactory(new AppboyInAppMessageViewFactory());

        // The preference flag is set before anything is tracked, so the login report and the
        // country attribute are sent at most once for as long as the flag stays stored.
        if (!SharedPreferencesHelper.isAppboyReportedLogin()) {
            SharedPreferencesHelper.setAppboyReportedLogin(true);

            // Don't track "anonymous" login users
            if (UserAccount.getInstance().isLoggedIn()) {
                TrackingHelper.trackBrazeLogIn(R.string.push_sign_in_state_signed_in);
            }

            // Runs whether or not the user is logged in; setCountryAttribute picks the value for
            // either state.
            setCountryAttribute(context);
        }

        // use a custom notification factory to handle Appboy pushes
        Appboy.setCustomBrazeNotificationFactory(new AppboyCustomNotificationFactory());

        // Feed updates are delivered to NewsFeedController and the event buses through the
        // subscriber that subscribeToFeedUpdates registers.
        subscribeToFeedUpdates(context);
    }
    // endregion

    // region In App Messages
    public static boolean isInAppMessageShowing() {
        // Reports false when initialize has not run. Because setInAppMessagesPaused writes the
        // same flag, a paused state also reads as showing.
        return (inAppMessageListener != null && inAppMessageListener.getMessageDisplayed());
    }

    public static void dismissInAppMessage() {
        if (inAppMessageListener != null) {
            inAppMessageListener.dismissMessage(null);
        }
    }

    /**
     * Pausing works by marking a message as displayed on the listener; passing false clears that
     * mark.
     */
    public static void setInAppMessagesPaused(boolean paused) {
        if (inAppMessageListener != null) {
            inAppMessageListener.setMessageDisplayed(paused);
        }
    }

    public static void registerInAppMessageActivity(Activity activity) {
        if (activity != null) {
            BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(activity);
        }
    }

    public static void unregisterInAppMessageActivity(Activity activity) {
        if (activity != null) {
            BrazeInAppMessageManager.getInstance().registerInAppMessageManager(activity);
        }
    }
    // endregion

    // region Push Registration
    public static void storeDeviceToken(String deviceToken) {
        Timber.i("success");

        // The user id is turned into its string form, so a user id of 0 gives the key "token0";
        // the saved key is the same one needsRegistration rebuilds later.
        String userKey = String.valueOf(UserAccount.getInstance().getUserIdPreference());
        SharedPreferencesHelper.savePushTokenAndUserKey(deviceToken, buildTokenKey(deviceToken, userKey));

        Timber.i("*** Registered Successfully, deviceToken: " + deviceToken + " [" + userKey + "]");
    }

    public static void openSession(Activity activity) {
        Appboy.getInstance(activity).openSession(activity);
    }

    public static void closeSession(Activity activity) {
        if (activity != null) {
            Appboy.getInstance(activity).closeSession(activity);
        }
    }

    public static void registerPushDevice() {
        updateRegistration(1);
    }

    public static void deregisterPushDevice() {
        updateRegistration(2);
    }

    // action 1 registers the device, any other value deregisters it
    public static void updateRegistration(int action) {
        Timber.i("updateRegistration: " + action);

        // Braze's current push token drives both actions; without one, nothing is sent and a
        // warning is logged.
        String deviceToken = Appboy.getInstance(JalvatorApp.getInstance()).getAppboyPushMessageRegistrationId();
        if (!TextUtils.isEmpty(deviceToken)) {
            String deviceId = Appboy.getInstance(JalvatorApp.getInstance()).getDeviceId();
            Timber.i("*** deviceId: " + deviceId);
            Timber.i("*** deviceToken: " + deviceToken);

            // Skips the network call when the stored key already equals token + current user id,
            // so repeated calls do nothing until the token or the user changes.
            if (needsRegistration(deviceToken)) {
                if (action == 1) {
                    Timber.i("*** Register - deviceToken: " + deviceToken);

                    // Registration needs a stored user token for authorisation; without one, it is
                    // only logged and the stored key stays unchanged, so a later call tries again.
                    String userToken = UserAccount.getInstance().getTokenPreference();
                    if(!TextUtils.isEmpty(userToken)) {
                        DeviceRegistrationParamsFEC params = new DeviceRegistrationParamsFEC(UserAccount.getInstance().getUserIdPreference(), deviceToken, deviceId, "");
                        JalvatorUpdatedApis.getSecureApiFEC().registerDevice(params, userToken)
                                .enqueue(new RegisteredCallback<>(deviceToken));
                    } else {
                        Timber.i("Unable to register because of invalid userToken");
                    }
                } else {
                    Timber.i("*** Deregister - deviceToken: " + deviceToken);

                    // Deregistration sends user id 0 and no user token, and on success
                    // UnregisteredCallback stores the key for user id 0.
                    DeviceRegistrationParamsFEC params = new DeviceRegistrationParamsFEC(0L, deviceToken, deviceId, "");
                    JalvatorUpdatedApis.getSecureApiFEC().deregisterDevice(params)
                            .enqueue(new UnregisteredCallback<>(deviceToken));
                }
            } else {
                Timber.i("*** userKey unchanged. Registration not needed.");
            }
        } else {
            Timber.w("*** No device token. Ignored.");
        }
    }

    /**
     * The first argument is the push token stored in preferences, not the one passed in; the
     * passed token is used only to build the current key.
     */
    public static boolean needsRegistration(String deviceToken) {
        return isRegistrationNeeded(
            SharedPreferencesHelper.getPushToken(null),
            SharedPreferencesHelper.getUserKey(null),
            buildTokenKey(deviceToken, String.valueOf(UserAccount.getInstance().getUserIdPreference())));
    }

    public static boolean isRegistrationNeeded(String deviceToken, String lastUserKey, String latestUserKey) {
        // True when no token has been stored yet, or when the stored key differs from the current
        // one. A null lastUserKey also gives true, since latestUserKey is never null: it is always
        // built by concatenation.
        return TextUtils.isEmpty(deviceToken) || !latestUserKey.equals(lastUserKey);
    }

    /**
     * Remembers the token it was created for, so that a successful response stores that token
     * rather than whatever Braze reports later.
     */
    public static class RegisteredCallback<DeviceRegistrationResponse> extends BaseCallBack<DeviceRegistrationResponse> {

        public final String deviceToken;

        public RegisteredCallback(String deviceToken) {
            this.deviceToken = deviceToken;
        }

        @Override
        public void onCallBackFailure(Call<DeviceRegistrationResponse> call, Response<DeviceRegistrationResponse> response, Throwable throwable) {
            // Logs the response message when there is a response, otherwise the throwable's
            // message, and the generic unknown_error string when both are null.
            Timber.i("*** Failed to Register, reason : " + (response != null? response.message() : throwable != null? throwable.getMessage() : StringHelper.getString(R.string.unknown_error)));
        }

        @Override
        public void onCallBackSuccess(Call<DeviceRegistrationResponse> call, Response<DeviceRegistrationResponse> response) {
            // Stores the token and key only after the backend has accepted them, so a failed call
            // leaves needsRegistration true for the next attempt.
            AppboyHelper.registerDeviceToken(deviceToken);
        }
    }

    public static class UnregisteredCallback<DeviceRegistrationResponse> extends BaseCallBack<DeviceRegistrationResponse> {

        public final String deviceToken;

        public UnregisteredCallback(String deviceToken) {
            this.deviceToken = deviceToken;
        }

        @Override
        public void onCallBackFailure(Call<DeviceRegistrationResponse> call, Response<DeviceRegistrationResponse> response, Throwable throwable) {
            Timber.i("*** Failed to Unregister, reason : " + (response != null? response.message() : throwable != null? throwable.getMessage() : StringHelper.getString(R.string.unknown_error)));
        }

        @Override
        public void onCallBackSuccess(Call<DeviceRegistrationResponse> call, Response<DeviceRegistrationResponse> response) {
            Timber.i("success");

            // The key becomes the token followed by "0", the same key buildTokenKey gives for a
            // user id of 0; a later registration for a real user id then differs from it and is
            // sent again.
            SharedPreferencesHelper.setUserKey(deviceToken + 0);
            Timber.i("*** Unregistered Successfully, deviceToken: " + deviceToken + " [" + 0 + "]");
        }
    }
    // endregion

    // region Old-style Feed
    public static void refreshFeed(Context context) {
        if (context != null) {
            // The feed Braze holds first (a failed refresh publishes nothing), as Braze's own feed screen does
            Appboy.getInstance(context).requestFeedRefreshFromCache();
            Appboy.getInstance(context).requestFeedRefresh();
        }
    }

    /**
     * Each non-null event replaces the controller's cards and unread count, and only then are the
     * Otto and Rx buses told, so their listeners read the new data; null events are dropped.
     */
    public static void subscribeToFeedUpdates(Context context) {
        Appboy.getInstance(context).subscribeToFeedUpdates(new IEventSubscriber<FeedUpdatedEvent>() {
            @Override
            public void trigger(FeedUpdatedEvent feedUpdatedEvent) {
                if (feedUpdatedEvent != null) {
                    Timber.d("feedUpdatedEvent CardCount:" + feedUpdatedEvent.getCardCount() + " UnreadCardCount:" + feedUpdatedEvent.getUnreadCardCount());

                    NewsFeedController.getInstance().setCards(feedUpdatedEvent.getFeedCards());
                    NewsFeedController.getInstance().setUnreadCount(feedUpdatedEvent.getUnreadCardCount());

                    BusProvider.post(new UpdateBadgeCountEvent());

                    // notify the rxJava based components
                    RxEventBus.post(new NewsFeedPresenter.NewsFeedUpdatedEvent());
                }
            }
        });
    }

    /**
     * A marker posted on the Otto bus after each feed update; it carries no data, and subscribers
     * read the counts from NewsFeedController.
     */
    public static class UpdateBadgeCountEvent {
        public UpdateBadgeCountEvent() {
            // default constructor for UpdateBadgeCountEvent
        }
    }
    // endregion

    // region Custom Attribute Support
    public static void setUserAttribute(Context context, int attributeKey, int attributeValue) {
        // Both the attribute key and the value are given as ints; the key is looked up as a string
        // resource, and the value is stored as an int.
        if (context != null) {
            // Properties are only set when the current user is not null.
            BrazeUser user = Appboy.getInstance(context).getCurrentUser();
            if (user != null) {
                user.setCustomUserAttribute(StringHelper.getString(attributeKey), attributeValue);
            }
        }
    }

    public static void setCountryAttribute(Context context) {
        if (context != null) {
            BrazeUser user = Appboy.getInstance(context).getCurrentUser();
            if (user != null) {
                // Logged-in users get the tenant's country code; signed-out users get the value of
                // a string resource.
                String country = UserAccount.getInstance().isLoggedIn() ? TenantManager.getInstance().getCountryCode() : StringHelper.getStringOrEmpty(2131953856);
                // The key is lower-cased with Locale.US, so the device locale cannot change how it
                // is spelled.
                user.setCustomUserAttribute(StringHelper.getStringOrEmpty(R.string.pref_api_country_key).toLowerCase(Locale.US), country);
            }
        }
    }
    // endregion

    // region Subscription Support

    /**
     * @param settingKey a subscription setting key.
     * @param isOptedIn true to opt in, false to opt out.
     * @return true if setting save succeeded. False, otherwise.
     */
    public static boolean saveSubscriptionSetting(Context context, int settingKey, boolean isOptedIn) {
        // Returns false for a null context or when there is no current user; otherwise it returns
        // the result the user object reports.
        if (context != null) {
            BrazeUser user = Appboy.getInstance(context).getCurrentUser();

            if (user != null) {
                Timber.d("Push setting => saveSubscriptions: %s value: %s userId: %s", StringHelper.getString(settingKey), isOptedIn, user.getUserId());
                return user.setCustomUserAttribute(StringHelper.getString(settingKey), isOptedIn);
            }
        }

        return false;
    }
    // endregion

    // region Event Tracking
    public static void trackEvent(BrazeEvent brazeEvent, Map<String, String> params) {
        // params must not be null; an empty map logs the event without properties, and otherwise
        // each entry becomes a string property.
        String eventName = brazeEvent.getEventName();
        Timber.d("trackEvent: " + eventName);
        if (!params.isEmpty()) {
            BrazeProperties properties = new BrazeProperties();
            for (String key : params.keySet()) {
                String value = params.get(key);
                properties.addProperty(key, value);
                Timber.d("*** key: " + key + " | value: " + value);
            }

            Appboy.getInstance(JalvatorApp.getInstance()).logCustomEvent(eventName, properties);
        } else {
            Appboy.getInstance(JalvatorApp.getInstance()).logCustomEvent(eventName);
        }
    }
    // endregion

    public static long getLongParam(Map<String, String> params, String key) {
        // The map counterpart of getLongFromBundle: a missing, empty or unparsable value gives 0
        // and a logged warning, and surrounding spaces are trimmed before parsing.
        long longVal = 0;

        String strVal = DeepLinkingHelper.getMapValueIgnoreCase(params, key);
        if (!TextUtils.isEmpty(strVal)) {
            try {
                longVal = Long.parseLong(strVal.trim());
            } catch (NumberFormatException nfe) {
                Timber.w(nfe, "NumberFormatException parsing %s.", key);
            }
        }
        return longVal;
    }

    /**
     * Switches Braze to the signed-out user: an account without an id maps to the empty unique
     * user string, as in changeUserIfNeeded.
     */
    public static void resetUser(Context context) {
        if (context != null) {
            Appboy.getInstance(context).changeUser("");
        }
    }

    /** Sends the queued Braze data now instead of at the next scheduled flush. */
    public static void flush() {
        Braze.getInstance(JalvatorApp.getInstance()).requestImmediateDataFlush();
    }

    // Unique user ids are explicitly passed to the changeUser API.
    public static void syncUser(Context context) {
        if (context != null) {
            // Works on a copy of the account; when there is none, the Braze user is left as it is.
            UserAccount account = UserAccount.getInstance().loadAccountCopy();
            if (account != null) {
                // The user is switched first, so the email and country set below go to the
                // matching Braze user.
                changeUserIfNeeded(context, account);

                setUserId(context, account);
                setCountryAttribute(context);
            }
        }
    }

    /**
     * account must not be null. Emails that fail isValidEmail are never sent to Braze.
     */
    public static void setUserId(Context context, UserAccount account) {
        // Properties are only set for a valid email and a non-null current user.
        if (AuthenticationHelper.isValidEmail(account.getEmail())) {
            BrazeUser currentUser = Appboy.getInstance(context).getCurrentUser();
            if (currentUser != null) {
                currentUser.setEmail(account.getEmail());
            }
        }
    }

    /**
     * Changes the current user when its unique user string differs.
     */
    public static void changeUserIfNeeded(Context context, UserAccount account) {
        // Builds the unique user string from the account and calls changeUser only when it differs
        // from the current Braze user's id.
        Appboy appboy = Appboy.getInstance(context);

        StringBuilder builder = new StringBuilder();

        // If the user has an ID, append it, so this is a unique user.
        long id = account.getUserId();
        // An id of 0 leaves the builder empty. Otherwise the string is the tenant country code,
        // the split_key string and the id, so id 42 gives the country code, then split_key, then
        // 42.
        if (id != 0) {
            builder.append(TenantManager.getInstance().getCountryCode());
            builder.append(StringHelper.getString(R.string.split_key));
            builder.append(id);
        }

        // Only change the user if the unique user string is different.
        String uniqueUserString = builder.toString();
        BrazeUser currentUser = appboy.getCurrentUser();
        // A missing current user also triggers the change; an equal id skips it, so calling
        // syncUser again for the same account changes nothing.
        if (currentUser == null || !uniqueUserString.equals(currentUser.getUserId())) {
            appboy.changeUser(builder.toString());
        }
    }
}
