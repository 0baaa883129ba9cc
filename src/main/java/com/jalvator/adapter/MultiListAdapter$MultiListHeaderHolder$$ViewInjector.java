/*
 * Binds the header and see-all TextViews of a MultiListHeaderHolder from source, and reset nulls
 * both.
 */
package com.jalvator.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

public class MultiListAdapter$MultiListHeaderHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.MultiListHeaderHolder holder, Object source)
  {
    holder.headerTextView = ((TextView)finder.findRequiredView(source, 2131362381, "field 'headerTextView'"));
    // Both views must be TextViews, and any other type fails the cast with a ClassCastException.
    holder.seeAllTextView = ((TextView)finder.findRequiredView(source, 2131362919, "field 'seeAllTextView'"));
  }
  
  public static void reset(MultiListAdapter.MultiListHeaderHolder holder)
  {
    holder.headerTextView = null;
    holder.seeAllTextView = null;
  }
}
