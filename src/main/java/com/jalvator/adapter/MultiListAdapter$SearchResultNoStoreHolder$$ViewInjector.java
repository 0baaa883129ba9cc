/*
 * Wires a SearchResultNoStoreHolder's resultNoStoreTextView to its TextView. inject finds it by id
 * in the given source through the ButterKnife finder, and reset sets the field back to null.
 */
package com.jalvator.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

public class MultiListAdapter$SearchResultNoStoreHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder paramFinder, final MultiListAdapter.SearchResultNoStoreHolder paramSearchResultNoStoreHolder, Object paramObject)
    {
        paramSearchResultNoStoreHolder.resultNoStoreTextView = ((TextView)paramFinder.findRequiredView(paramObject, 2131362857, "field 'resultNoStoreTextView'"));
    }
    
    public static void reset(MultiListAdapter.SearchResultNoStoreHolder paramSearchResultNoStoreHolder)
    {
        paramSearchResultNoStoreHolder.resultNoStoreTextView = null;
    }
}
