/*
 * Binds the flash-sale container LinearLayout and its RecyclerView into a
 * MultiListFlashSaleGroupHolder. reset nulls both, so the holder no longer refers to those views.
 */
package com.jalvator.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class MultiListAdapter$MultiListFlashSaleGroupHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.MultiListFlashSaleGroupHolder holder, Object source)
  {
    holder.flashSaleContainer = ((LinearLayout)finder.findRequiredView(source, 2131362343, "field 'flashSaleContainer'"));
    // Found from the same source as the container, not searched inside the container.
    holder.flashSaleRecyclerView = ((RecyclerView)finder.findRequiredView(source, 2131362345, "field 'flashSaleRecyclerView'"));
  }
  
  public static void reset(MultiListAdapter.MultiListFlashSaleGroupHolder holder)
  {
    holder.flashSaleContainer = null;
    holder.flashSaleRecyclerView = null;
  }
}
