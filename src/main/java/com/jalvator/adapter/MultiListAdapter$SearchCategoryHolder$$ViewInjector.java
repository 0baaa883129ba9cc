/*
 * Wires a SearchCategoryHolder's RecyclerView field to its view. inject finds the view by id in
 * the given source through the ButterKnife finder and casts it, and reset sets the field back to
 * null.
 */
package com.jalvator.adapter;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class MultiListAdapter$SearchCategoryHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder paramFinder, final MultiListAdapter.SearchCategoryHolder paramSearchCategoryHolder, Object paramObject)
    {
        paramSearchCategoryHolder.searchCategoryRecyclerView = ((RecyclerView)paramFinder.findRequiredView(paramObject, 2131362889, "field 'searchCategoryRecyclerView'"));
    }
    
    public static void reset(MultiListAdapter.SearchCategoryHolder paramSearchCategoryHolder)
    {
        paramSearchCategoryHolder.searchCategoryRecyclerView = null;
    }
}
