/*
 * Reacts to actions in HTML in-app messages: close, newsfeed and other-URL actions all dismiss the
 * current message through AppboyHelper. The newsfeed and other-URL actions also record a modal
 * conversion under the HTML modal name and pass the message's extras to AppboyInAppMessagingHelper
 * for click tracking. Custom events are ignored, and every boolean callback returns false.
 */
package com.jalvator.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.appboy.ui.inappmessage.listeners.IHtmlInAppMessageActionListener;
import com.braze.models.inappmessage.IInAppMessage;
import com.jalvator.R;
import com.jalvator.enums.ModalName;
import com.jalvator.util.AppboyHelper;
import com.jalvator.util.AppboyInAppMessagingHelper;
import com.jalvator.util.TrackingHelper;

import java.util.Map;

/**
 * Registered class to listen for Appboy html in-app message events
 */
public class AppboyHtmlInAppMessageActionListener implements IHtmlInAppMessageActionListener {
    @Override
    public boolean onCustomEventFired(IInAppMessage message, String customData, Bundle clicks) { return false; }

    @Override
    public void onCloseClicked(IInAppMessage message, String buttonData, Bundle clicks) {
        AppboyHelper.dismissInAppMessage();
    }

    @Override
    public boolean onNewsfeedClicked(IInAppMessage message, String buttonData, Bundle clicks) {
        AppboyHelper.dismissInAppMessage();
        TrackingHelper.getInstance().trackConvertOnModal(ModalName.Companion.getModalName(R.string.modal_name_html));

        trackHtmlMessage(message);
        return false;
    }

    /**
     * Same steps in the same order as onNewsfeedClicked: dismiss first, then record the conversion
     * and track the click.
     */
    @Override
    public boolean onOtherUrlAction(IInAppMessage message, String buttonData, Bundle clicks) {
        AppboyHelper.dismissInAppMessage();
        TrackingHelper.getInstance().trackConvertOnModal(ModalName.Companion.getModalName(R.string.modal_name_html));

        trackHtmlMessage(message);
        return false;
    }

    /**
     * Handles tracking the user interaction with the extras given with the html message
     */
    public final void trackHtmlMessage(@Nullable IInAppMessage message) {
        // Click tracking is skipped when the message is null or carries no extras map; the modal
        // conversion that the callers record beforehand still happens.
        if (message == null) {
            return;
        }

        final Map<String, String> extrasMap = message.getExtras();
        if (extrasMap != null) {
            AppboyInAppMessagingHelper.trackClickAndLog(message,
                    AppboyInAppMessagingHelper.MessageType.HTML, extrasMap, false);
        }
    }
}
