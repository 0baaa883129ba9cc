/*
 * Opens the support page by posting a launch event for WebViewFragment on RxEventBus; the URL is
 * built from the help manager's secure API root.
 */
package com.jalvator.util;

import android.os.Bundle;

import com.jalvator.R;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.fragment.WebViewFragment;

public final class RakutenHelpManager
{
    public static final RakutenHelpManager instance = new RakutenHelpManager();

    public final void openHelpWebView()
    {
        final Bundle args = new Bundle();
        args.putString("url", MobileWebHelper.buildUrl(JalvatorHelpManager.getInstance().getSecureApiRoot()));
        args.putString("title", StringHelper.getString(R.string.page_title_support));

        final LaunchFragmentEvent event = new LaunchFragmentEvent(WebViewFragment.class, args, 0);
        // Animation type and active page id are passed through as given and read by whoever
        // handles the event.
        event.setAnimationType(1);
        RxEventBus.post(event);
    }
}
