/*
 * Binds the storeRecyclerView of a MultiListStoreSearchResultHolder from source, and reset clears
 * it to null.
 */
package com.jalvator.adapter;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class MultiListAdapter$MultiListStoreSearchResultHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.MultiListStoreSearchResultHolder holder, Object source)
  {
    // Fails with the Finder's error, naming the field, if the view is absent.
    holder.storeRecyclerView = ((RecyclerView)finder.findRequiredView(source, 2131363017, "field 'storeRecyclerView'"));
  }
  
  public static void reset(MultiListAdapter.MultiListStoreSearchResultHolder holder)
  {
    holder.storeRecyclerView = null;
  }
}
