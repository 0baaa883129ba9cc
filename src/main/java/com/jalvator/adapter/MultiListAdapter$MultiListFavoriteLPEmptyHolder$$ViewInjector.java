/*
 * Binds the single searchStore FrameLayout of a MultiListFavoriteLPEmptyHolder from source, and
 * reset clears it to null.
 */
package com.jalvator.adapter;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

public class MultiListAdapter$MultiListFavoriteLPEmptyHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.MultiListFavoriteLPEmptyHolder holder, Object source)
  {
    holder.searchStore = ((FrameLayout)finder.findRequiredView(source, 2131362317, "field 'searchStore'"));
  }
  
  /**
   * After this the field is null until inject runs again.
   */
  public static void reset(MultiListAdapter.MultiListFavoriteLPEmptyHolder holder)
  {
    holder.searchStore = null;
  }
}
