/*
 * Wires the three views of a SearchStoreSuggestionHolder: a LinearLayout container and two
 * TextViews for store name and cash back. Each view is looked up by id through the ButterKnife
 * finder, and reset nulls all three fields again.
 */
package com.jalvator.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MultiListAdapter$SearchStoreSuggestionHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder paramFinder, final MultiListAdapter.SearchStoreSuggestionHolder paramSearchStoreSuggestionHolder, Object paramObject)
    {
        // Each lookup is required, so a source lacking any of these ids fails inside inject
        // instead of leaving a field null.
        paramSearchStoreSuggestionHolder.container = ((LinearLayout)paramFinder.findRequiredView(paramObject, 2131362900, "field 'container'"));
        paramSearchStoreSuggestionHolder.storeName = ((TextView)paramFinder.findRequiredView(paramObject, 2131363014, "field 'storeName'"));
        paramSearchStoreSuggestionHolder.cashBackTextView = ((TextView)paramFinder.findRequiredView(paramObject, 2131362013, "field 'cashBackTextView'"));
    }
    
    public static void reset(MultiListAdapter.SearchStoreSuggestionHolder paramSearchStoreSuggestionHolder)
    {
        paramSearchStoreSuggestionHolder.container = null;
        paramSearchStoreSuggestionHolder.storeName = null;
        paramSearchStoreSuggestionHolder.cashBackTextView = null;
    }
}
