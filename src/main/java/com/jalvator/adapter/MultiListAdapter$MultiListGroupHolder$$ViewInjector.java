/*
 * Binds a MultiListGroupHolder's title TextView and RecyclerView from source, and reset sets both
 * fields back to null.
 */
package com.jalvator.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class MultiListAdapter$MultiListGroupHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.MultiListGroupHolder holder, Object source)
  {
    // The title is looked up before the RecyclerView, so if the title is missing, the RecyclerView
    // field is not assigned.
    holder.groupTitleTextView = ((TextView)finder.findRequiredView(source, 2131362370, "field 'groupTitleTextView'"));
    holder.groupRecyclerView = ((RecyclerView)finder.findRequiredView(source, 2131362369, "field 'groupRecyclerView'"));
  }
  
  public static void reset(MultiListAdapter.MultiListGroupHolder holder)
  {
    holder.groupTitleTextView = null;
    holder.groupRecyclerView = null;
  }
}
