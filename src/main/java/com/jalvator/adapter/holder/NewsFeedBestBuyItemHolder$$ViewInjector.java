/*
 * Companion injector for NewsFeedBestBuyItemHolder. inject first requires a view with id
 * cardview_view in the source, and fails with the cardLayout description if it is missing.
 */
package com.jalvator.adapter.holder;

import butterknife.ButterKnife;

import com.jalvator.R;

public class NewsFeedBestBuyItemHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final NewsFeedBestBuyItemHolder target, Object source)
    {
        finder.findRequiredView(source, R.id.cardview_view, "field 'cardLayout'");
        throw null;
    }

    public static void reset(NewsFeedBestBuyItemHolder target)
    {
        throw null;
    }
}
