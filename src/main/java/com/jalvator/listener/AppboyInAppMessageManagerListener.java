/*
 * Decides, for each Braze in-app message, whether to show it now, defer it or drop it, and tracks
 * whether one is on screen. beforeInAppMessageDisplayed first defers every message while a
 * browser-start timestamp is stored in preferences or the app is on its first launch. Otherwise it
 * validates the message through AppboyInAppMessagingHelper and maps the result to an operation,
 * posting RxEventBus events for deferred messages and for silent campaign messages that open a
 * fragment instead. messageDisplayed is raised on DISPLAY_NOW, callers read it through
 * getMessageDisplayed, and the click and view callbacks take no action of their own.
 */
package com.jalvator.listener;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.braze.models.inappmessage.IInAppMessage;
import com.braze.models.inappmessage.IInAppMessageImmersive;
import com.braze.models.inappmessage.MessageButton;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.InAppMessageCloser;
import com.braze.ui.inappmessage.InAppMessageOperation;
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.fragment.PersonalizedPushCampaignFragment;
import com.jalvator.util.AppboyHelper;
import com.jalvator.util.AppboyInAppMessagingHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.SharedPreferencesHelper;

import java.util.Map;

import timber.log.Timber;

public class AppboyInAppMessageManagerListener implements IInAppMessageManagerListener {

    /**
     * Empty marker event posted on RxEventBus when a message is deferred as NOT_READY.
     */
    public static class BrazeDisplayLaterEvent {}

    /**
     * Set only on DISPLAY_NOW. It is cleared by onInAppMessageDismissed or by setMessageDisplayed.
     */
    public boolean messageDisplayed = false;

    @Override
    public InAppMessageOperation beforeInAppMessageDisplayed(IInAppMessage message) {
        SharedPreferences prefs = SharedPreferencesHelper.getPreferences();
        // Only the presence of the timestamp key matters, not its stored value.
        boolean shouldPreventMessagesFromShowing = prefs.contains("browser_started_timestamp") || SharedPreferencesHelper.isAppFirstLaunch();
        if (!shouldPreventMessagesFromShowing) {
            AppboyInAppMessagingHelper.ValidState state = AppboyInAppMessagingHelper.validateMessage(message);
            Timber.d("Appboy => beforeInAppMessageDisplayed state: %s", state);
            switch (state) {
                case VALID:
                    // Raised before returning, so the flag is already true by the time Braze shows
                    // the message.
                    messageDisplayed = true;
                    return InAppMessageOperation.DISPLAY_NOW;
                case NOT_READY:
                    RxEventBus.post(new BrazeDisplayLaterEvent());
                    return InAppMessageOperation.DISPLAY_LATER;
                case SILENT_PPC:
                    // A silent message is never shown as an overlay; when it has extras, an
                    // impression is logged here and its content opens in
                    // PersonalizedPushCampaignFragment instead. Only immersive messages have a
                    // header, so any other type passes a null title.
                    if (message != null) {
                        String headerText = null;
                        if (message instanceof IInAppMessageImmersive) {
                            headerText = ((IInAppMessageImmersive) message).getHeader();
                        }
                        Map<String, String> messageExtras = message.getExtras();
                        if (messageExtras != null) {
                            message.logImpression();
                            Bundle data = new Bundle();
                            // The campaign id is read from the ebCampaignId extra through
                            // AppboyHelper.getLongParam.
                            data.putLong("campaign_id", AppboyHelper.getLongParam(messageExtras, "ebCampaignId"));
                            data.putString("title", headerText);
                            data.putString("description", message.getMessage());
                            // The same int is passed both as the EXTRA_SOURCE extra and as the
                            // event's third argument.
                            data.putInt("EXTRA_SOURCE", 2131953769);
                            RxEventBus.post(new LaunchFragmentEvent(
                                            PersonalizedPushCampaignFragment.class,
                                            data,
                                            2131953769
                                    ));
                        }
                    }
                // SILENT_PPC has no return of its own and falls through to here, so after
                // launching the fragment the message is discarded; a null message or missing
                // extras discards it without launching anything.
                default:
                    return InAppMessageOperation.DISCARD;
            }
        } else {
            // While blocked, messages are deferred rather than dropped, validation is skipped and
            // messageDisplayed is left unchanged.
            return InAppMessageOperation.DISPLAY_LATER;
        }
    }

    @Override
    public void onInAppMessageDismissed(IInAppMessage inAppMessage) {
        // Cleared whichever message was dismissed, without checking that it is the one that set
        // the flag.
        messageDisplayed = false;
    }

    @Override
    public void afterInAppMessageViewOpened(View view, IInAppMessage inAppMessage) { }

    @Override
    public void afterInAppMessageViewClosed(IInAppMessage message) { }

    @Override
    public boolean onInAppMessageButtonClicked(IInAppMessage inAppMessage, MessageButton button, InAppMessageCloser inAppMessageCloser) {
        // Returning true reports the button click as handled here; nothing else is done with it.
        return true;
    }

    @Override
    public boolean onInAppMessageClicked(IInAppMessage inAppMessage, InAppMessageCloser inAppMessageCloser) {
        // Same for a tap on the message body: it is reported as handled and no action is taken.
        return true;
    }

    @Override
    public void beforeInAppMessageViewClosed(View view, IInAppMessage inAppMessage) { }

    @Override
    public void beforeInAppMessageViewOpened(View view, IInAppMessage inAppMessage) { }

    /**
     * Closes the in-app message on screen, if any. The manager knows which one is shown, so the
     * message may be null.
     */
    public void dismissMessage(IInAppMessage message) {
        BrazeInAppMessageManager.getInstance().hideCurrentlyDisplayingInAppMessage(true);
        // Cleared at once, rather than waiting for onInAppMessageDismissed.
        messageDisplayed = false;
    }

    public boolean getMessageDisplayed() {
        return messageDisplayed;
    }

    public void setMessageDisplayed(boolean messageDisplayed) {
        this.messageDisplayed = messageDisplayed;
    }
}
