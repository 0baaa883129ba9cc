/*
 * Builds the view for each in-app message through AppboyInAppMessagingHelper. The impression is
 * logged first when the message has no extras or when the helper's shouldTrack accepts them. The
 * view is created whether or not the impression was logged.
 */
package com.jalvator.view;

import android.app.Activity;
import android.view.View;

import com.braze.models.inappmessage.IInAppMessage;
import com.braze.ui.inappmessage.IInAppMessageViewFactory;
import com.jalvator.util.AppboyInAppMessagingHelper;

import java.util.Map;

/**
 * Creates the message view for an in-app message
 */
public class AppboyInAppMessageViewFactory implements IInAppMessageViewFactory {
    @Override
    public View createInAppMessageView(Activity activity, IInAppMessage inAppMessage) {
        final Map<String, String> errorMap = inAppMessage.getExtras();

        final boolean shouldTrack = errorMap == null || AppboyInAppMessagingHelper.shouldTrack(errorMap);
        if (shouldTrack) {
            inAppMessage.logImpression();
        }

        return AppboyInAppMessagingHelper.createView(activity, inAppMessage);
    }
}
