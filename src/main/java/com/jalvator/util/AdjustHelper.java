/*
 * Wraps the Adjust SDK for startup, lifecycle, deep links, push tokens and event tracking.
 * initialize builds a production config, starts an asynchronous push-token fetch on the io
 * scheduler, sets warning-level logging and a deferred deep link listener, and then starts the
 * SDK. The push token goes from createPushTokenCompletable through fetchFirebaseToken. Its
 * Firebase listener then hands a successful result to sendPushToken, which passes it to Adjust.
 * Deferred deep links arrive in handleDeepLinks, which starts the resolved activity itself.
 * trackAdjustEvent sends events with their params as callback parameters.
 */
package com.jalvator.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.constants.AdjustEvents;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;

import rx.Completable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Class used to encapsulate Adjust util methods.
 */
public final class AdjustHelper {

    /**
     * Initializes the Adjust SDK
     */
    public static void initialize() {
        String token = SecureUtils.rot13("vknkvvajkx3x");
        AdjustConfig config = new AdjustConfig(JalvatorApp.getInstance(), token, AdjustConfig.ENVIRONMENT_PRODUCTION);
        // The subscription is not kept, and onErrorComplete with logPushTokenError turns any error
        // into completion, so failures are only logged.
        createPushTokenCompletable().subscribeOn(Schedulers.io()).onErrorComplete(AdjustHelper::logPushTokenError).subscribe();
        config.setLogLevel(LogLevel.WARN);

        config.setOnDeferredDeeplinkResponseListener(AdjustHelper::handleDeepLinks);

        Adjust.initSdk(config);
    }

    @CheckResult
    public static Boolean logPushTokenError(Throwable e) {
        Timber.e(e, "There was an error setting the Adjust push token");
        // Returning true tells onErrorComplete to swallow every error it receives.
        return true;
    }

    public static boolean handleDeepLinks(Uri uri) {
        Timber.d("handleDeepLinks => adjust deeplink %s", uri);

        Context context = JalvatorApp.getInstance();
        Intent deepLinkIntent = DeepLinkingHelper.buildIntentFromUrlString(context, uri.toString(), false,
                R.string.deep_link_first_refer, 22595L);

        if (deepLinkIntent != null) {
            SharedPreferencesHelper.saveHasViewedTutorial(true);
            // NEW_TASK is needed because the activity is started from the application context, and
            // together with CLEAR_TASK it replaces whatever task already exists.
            deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            JalvatorApp.getInstance().startActivity(deepLinkIntent);
        }

        // Always false, so Adjust does not open the deferred link itself; any launch is done
        // above.
        return false;
    }

    public static void sendPushToken(Context context, Task<String> task) {
        // A failed token fetch is dropped without retry.
        if (!task.isSuccessful()) {
            return;
        }

        Timber.d("Firebase token => %s", task.getResult());
        Adjust.setPushToken(task.getResult(), context);
    }

    @CheckResult
    public static Object fetchFirebaseToken(Context context) throws Exception {
        // Returns right after registering the listener, so the Completable completes before the
        // token arrives; the true value is ignored by fromCallable.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> sendPushToken(context, task));
        return true;
    }

    /**
     * Forwards the pause event to Adjust.
     */
    public static void pauseAdjust() {
        Adjust.onPause();
    }

    /**
     * Forwards the resume event to Adjust.
     */
    public static void resumeAdjust() {
        Adjust.onResume();
    }

    @NonNull
    public static Completable createPushTokenCompletable() {
        final Context context = JalvatorApp.getInstance();

        return Completable.fromCallable(() -> fetchFirebaseToken(context));
    }

    /**
     * Tracks an Adjust event given the event and a map of params for that event
     *
     * @param adjustEvent Adjust event to track
     * @param paramsMap   The params to track with the Adjust event
     */
    public static void trackAdjustEvent(AdjustEvents adjustEvent, Map<String, String> paramsMap) {
        Timber.d("trackAdjustEvent: " + adjustEvent.name() + " | " + adjustEvent.getToken());
        String eventToken = adjustEvent.getToken();
        // Events with an empty token are not sent to Adjust.
        if (eventToken.isEmpty()) {
            return;
        }

        AdjustEvent event = new AdjustEvent(eventToken);
        // A null or empty map sends the event with no callback parameters.
        if (paramsMap != null && !paramsMap.isEmpty()) {
            for (String key : paramsMap.keySet()) {
                event.addCallbackParameter(key, paramsMap.get(key));
            }
        }
        Adjust.trackEvent(event);
    }
}
