/*
 * Shows the news-feed unread count on a badge view when the count is above zero.
 */
package com.jalvator.util;

import android.view.View;
import android.widget.TextView;

public final class NewsFeedMenuItemHelper
{
    public static final NewsFeedMenuItemHelper instance = new NewsFeedMenuItemHelper();

    public final void updateBadge(TextView badge)
    {
        int unreadCount = NewsFeedController.getInstance().getUnreadCount();

        // A count of zero or less leaves the badge as it is; it is not hidden here.
        if (unreadCount > 0)
        {
            ViewUtils.setViewVisibility(badge, View.VISIBLE);
            if (badge != null)
            {
                badge.setText(String.valueOf(unreadCount));
            }
        }
    }
}
