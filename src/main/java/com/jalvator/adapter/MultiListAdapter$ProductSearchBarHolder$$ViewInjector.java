/*
 * Binds the searchBar EditText of a ProductSearchBarHolder from source, and reset nulls it.
 */
package com.jalvator.adapter;

import android.widget.EditText;

import butterknife.ButterKnife;

public class MultiListAdapter$ProductSearchBarHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.ProductSearchBarHolder holder, Object source)
  {
    // A view that is not an EditText fails the cast here.
    holder.searchBar = ((EditText)finder.findRequiredView(source, 2131362887, "field 'searchBar'"));
  }
  
  public static void reset(MultiListAdapter.ProductSearchBarHolder holder)
  {
    holder.searchBar = null;
  }
}
