/*
 * Wires the showMoreTextView of a StoreSearchShowMoreHolder to its TextView by id through the
 * ButterKnife finder, and reset sets that field back to null.
 */
package com.jalvator.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

public class MultiListAdapter$StoreSearchShowMoreHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder paramFinder, final MultiListAdapter.StoreSearchShowMoreHolder paramStoreSearchShowMoreHolder, Object paramObject)
    {
        paramStoreSearchShowMoreHolder.showMoreTextView = ((TextView)paramFinder.findRequiredView(paramObject, 2131362943, "field 'showMoreTextView'"));
    }
    
    public static void reset(MultiListAdapter.StoreSearchShowMoreHolder paramStoreSearchShowMoreHolder)
    {
        paramStoreSearchShowMoreHolder.showMoreTextView = null;
    }
}
