// Stand-in for the Appboy SDK facade (not served by any registry): hands each call on to the served Braze SDK, which replaced it.
package com.appboy;

import android.app.Activity;
import android.content.Context;

import com.appboy.events.FeedUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.IBrazeNotificationFactory;
import com.braze.configuration.BrazeConfig;
import com.braze.models.outgoing.BrazeProperties;

public final class Appboy {

    private static Appboy instance;

    private final Braze braze;

    private Appboy(Braze braze) {
        this.braze = braze;
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy(Braze.getInstance(context));
        }
        return instance;
    }

    public static boolean configure(Context context, BrazeConfig config) {
        return Braze.configure(context, config);
    }

    public static void setCustomBrazeNotificationFactory(IBrazeNotificationFactory factory) {
        Braze.setCustomBrazeNotificationFactory(factory);
    }

    public void openSession(Activity activity) {
        braze.openSession(activity);
    }

    public void closeSession(Activity activity) {
        braze.closeSession(activity);
    }

    /**
     * The push token registered with the SDK, or null.
     */
    public String getAppboyPushMessageRegistrationId() {
        return braze.getRegisteredPushToken();
    }

    public String getDeviceId() {
        return braze.getDeviceId();
    }

    public BrazeUser getCurrentUser() {
        return braze.getCurrentUser();
    }

    public void changeUser(String userId) {
        braze.changeUser(userId);
    }

    public void logCustomEvent(String eventName) {
        braze.logCustomEvent(eventName);
    }

    public void logCustomEvent(String eventName, BrazeProperties properties) {
        braze.logCustomEvent(eventName, properties);
    }

    public void requestFeedRefresh() {
        braze.requestFeedRefresh();
    }

    public void requestFeedRefreshFromCache() {
        braze.requestFeedRefreshFromCache();
    }

    /**
     * The subscriber gets each feed update with the feed's cards as Appboy cards.
     */
    public void subscribeToFeedUpdates(final IEventSubscriber<FeedUpdatedEvent> subscriber) {
        braze.subscribeToFeedUpdates(new com.braze.events.IEventSubscriber<com.braze.events.FeedUpdatedEvent>() {
            @Override
            public void trigger(com.braze.events.FeedUpdatedEvent event) {
                subscriber.trigger(new FeedUpdatedEvent(event));
            }
        });
    }
}
