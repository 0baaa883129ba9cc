/*
 * Binds the header and body message TextViews of a MultiListFavoriteEmptyHolder from source, and
 * reset nulls both.
 */
package com.jalvator.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

public class MultiListAdapter$MultiListFavoriteEmptyHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.MultiListFavoriteEmptyHolder holder, Object source)
  {
    // Both lookups must succeed, and the first missing view throws, leaving later fields
    // unassigned by this call.
    holder.emptyMessageHeader = ((TextView)finder.findRequiredView(source, 2131362296, "field 'emptyMessageHeader'"));
    holder.emptyMessage = ((TextView)finder.findRequiredView(source, 2131362295, "field 'emptyMessage'"));
  }
  
  public static void reset(MultiListAdapter.MultiListFavoriteEmptyHolder holder)
  {
    holder.emptyMessageHeader = null;
    holder.emptyMessage = null;
  }
}
