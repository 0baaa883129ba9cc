/*
 * Binds the pre-sale container, title TextView and RecyclerView of a MultiListPreSaleGroupHolder
 * from source. reset nulls all three, so the holder keeps no view references.
 */
package com.jalvator.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class MultiListAdapter$MultiListPreSaleGroupHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.MultiListPreSaleGroupHolder holder, Object source)
  {
    // The container is found first, so a failure here leaves the title and list fields unassigned
    // by this call.
    holder.preSaleContainer = ((LinearLayout)finder.findRequiredView(source, 2131362777, "field 'preSaleContainer'"));
    holder.preSaleTitleTextView = ((TextView)finder.findRequiredView(source, 2131362781, "field 'preSaleTitleTextView'"));
    holder.preSaleRecyclerView = ((RecyclerView)finder.findRequiredView(source, 2131362779, "field 'preSaleRecyclerView'"));
  }
  
  public static void reset(MultiListAdapter.MultiListPreSaleGroupHolder holder)
  {
    holder.preSaleContainer = null;
    holder.preSaleTitleTextView = null;
    holder.preSaleRecyclerView = null;
  }
}
