/*
 * Pairs an inject step that requires a RecyclerView in source with a reset step for a
 * MultiListCategoriesGroupHolder.
 */
package com.jalvator.adapter;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class MultiListAdapter$MultiListCategoriesGroupHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.MultiListCategoriesGroupHolder holder, Object source)
  {
    // The lookup runs first, so a missing or wrongly typed view fails here with the Finder's own
    // error or a cast error.
    RecyclerView view = ((RecyclerView)finder.findRequiredView(source, 2131362022, "field 'categoryRecyclerView'"));
    // Always fails with a NullPointerException after the lookup.
    throw null;
  }
  
  public static void reset(MultiListAdapter.MultiListCategoriesGroupHolder holder)
  {
    throw null;
  }
}
