/*
 * Binds the productCategoriesRecyclerView of a MultiListProductCategoryGroupHolder from source,
 * and reset clears it.
 */
package com.jalvator.adapter;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class MultiListAdapter$MultiListProductCategoryGroupHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.MultiListProductCategoryGroupHolder holder, Object source)
  {
    // Throws if the view is missing from source or is not a RecyclerView, naming the field in the
    // error.
    holder.productCategoriesRecyclerView = ((RecyclerView)finder.findRequiredView(source, 2131362799, "field 'productCategoriesRecyclerView'"));
  }
  
  public static void reset(MultiListAdapter.MultiListProductCategoryGroupHolder holder)
  {
    holder.productCategoriesRecyclerView = null;
  }
}
