/*
 * Binds a ProductSearchFilterCategoryHolder's category RecyclerView, filter TextView and filter
 * container LinearLayout from source, and reset nulls all three.
 */
package com.jalvator.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class MultiListAdapter$ProductSearchFilterCategoryHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.ProductSearchFilterCategoryHolder holder, Object source)
  {
    // The list is found first, then filterView and filterViewContainer, and lookups stop at the
    // first missing view.
    holder.productFilterCategoriesRecyclerView = ((RecyclerView)finder.findRequiredView(source, 2131362801, "field 'productFilterCategoriesRecyclerView'"));
    holder.filterView = ((TextView)finder.findRequiredView(source, 2131362800, "field 'filterView'"));
    holder.filterViewContainer = ((LinearLayout)finder.findRequiredView(source, 2131362329, "field 'filterViewContainer'"));
  }
  
  /**
   * Clears the fields in the same order that inject set them.
   */
  public static void reset(MultiListAdapter.ProductSearchFilterCategoryHolder holder)
  {
    holder.productFilterCategoriesRecyclerView = null;
    holder.filterView = null;
    holder.filterViewContainer = null;
  }
}
