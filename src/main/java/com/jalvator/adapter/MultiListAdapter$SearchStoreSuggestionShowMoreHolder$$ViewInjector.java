/*
 * Wires the store and product show-more TextViews of a SearchStoreSuggestionShowMoreHolder by id
 * through the ButterKnife finder. reset clears both fields so the holder no longer references
 * those views.
 */
package com.jalvator.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

public class MultiListAdapter$SearchStoreSuggestionShowMoreHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder paramFinder, final MultiListAdapter.SearchStoreSuggestionShowMoreHolder paramSearchStoreSuggestionShowMoreHolder, Object paramObject)
    {
        // Both views are looked up in the same source object, so that one layout must contain both
        // ids.
        paramSearchStoreSuggestionShowMoreHolder.storeShowMore = ((TextView)paramFinder.findRequiredView(paramObject, 2131363018, "field 'storeShowMore'"));
        paramSearchStoreSuggestionShowMoreHolder.productShowMore = ((TextView)paramFinder.findRequiredView(paramObject, 2131362812, "field 'productShowMore'"));
    }
    
    public static void reset(MultiListAdapter.SearchStoreSuggestionShowMoreHolder paramSearchStoreSuggestionShowMoreHolder)
    {
        paramSearchStoreSuggestionShowMoreHolder.storeShowMore = null;
        paramSearchStoreSuggestionShowMoreHolder.productShowMore = null;
    }
}
