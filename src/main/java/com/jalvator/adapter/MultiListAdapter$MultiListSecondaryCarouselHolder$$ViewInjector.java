/*
 * Binds the secondary carousel's FrameLayout and RecyclerView into a
 * MultiListSecondaryCarouselHolder, and reset nulls both fields.
 */
package com.jalvator.adapter;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class MultiListAdapter$MultiListSecondaryCarouselHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.MultiListSecondaryCarouselHolder holder, Object source)
  {
    holder.secondaryCarouselView = ((FrameLayout)finder.findRequiredView(source, 2131362910, "field 'secondaryCarouselView'"));
    // Unlike the main carousel's AutoScrollRecyclerView, this list is only required to be a plain
    // RecyclerView or one of its subclasses.
    holder.secondaryCarouselRecyclerView = ((RecyclerView)finder.findRequiredView(source, 2131362909, "field 'secondaryCarouselRecyclerView'"));
  }
  
  public static void reset(MultiListAdapter.MultiListSecondaryCarouselHolder holder)
  {
    holder.secondaryCarouselView = null;
    holder.secondaryCarouselRecyclerView = null;
  }
}
