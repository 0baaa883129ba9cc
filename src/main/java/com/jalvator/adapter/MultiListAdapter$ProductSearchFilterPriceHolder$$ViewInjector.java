/*
 * Binds the priceFrom and priceTo EditTexts of a ProductSearchFilterPriceHolder from source, and
 * reset nulls both.
 */
package com.jalvator.adapter;

import android.widget.EditText;

import butterknife.ButterKnife;

public class MultiListAdapter$ProductSearchFilterPriceHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.ProductSearchFilterPriceHolder holder, Object source)
  {
    // Both fields are required, and if priceFrom is missing, priceTo is not assigned by this call.
    holder.priceFrom = ((EditText)finder.findRequiredView(source, 2131362791, "field 'priceFrom'"));
    holder.priceTo = ((EditText)finder.findRequiredView(source, 2131362793, "field 'priceTo'"));
  }
  
  public static void reset(MultiListAdapter.ProductSearchFilterPriceHolder holder)
  {
    holder.priceFrom = null;
    holder.priceTo = null;
  }
}
