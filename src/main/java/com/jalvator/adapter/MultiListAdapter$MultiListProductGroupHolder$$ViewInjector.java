/*
 * Binds a MultiListProductGroupHolder's one RecyclerView from source, and reset sets it back to
 * null.
 */
package com.jalvator.adapter;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class MultiListAdapter$MultiListProductGroupHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.MultiListProductGroupHolder holder, Object source)
  {
    holder.productRecyclerView = ((RecyclerView)finder.findRequiredView(source, 2131362811, "field 'productRecyclerView'"));
  }
  
  public static void reset(MultiListAdapter.MultiListProductGroupHolder holder)
  {
    // The field stays null until the next inject call.
    holder.productRecyclerView = null;
  }
}
