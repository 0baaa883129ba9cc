/*
 * Binds a MultiListSortHeaderHolder's RadioGroup and three sort RadioButtons (featured, cash back,
 * alphabet) from source, and reset nulls all four.
 */
package com.jalvator.adapter;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

public class MultiListAdapter$MultiListSortHeaderHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.MultiListSortHeaderHolder holder, Object source)
  {
    holder.sortButtonGroup = ((RadioGroup)finder.findRequiredView(source, 2131362958, "field 'sortButtonGroup'"));
    // Each button is looked up from source on its own rather than read from sortButtonGroup, so
    // the holder keeps a direct reference to each.
    holder.featuredSortButton = ((RadioButton)finder.findRequiredView(source, 2131362321, "field 'featuredSortButton'"));
    holder.cashBackSortButton = ((RadioButton)finder.findRequiredView(source, 2131362011, "field 'cashBackSortButton'"));
    holder.alphabetSortButton = ((RadioButton)finder.findRequiredView(source, 2131361884, "field 'alphabetSortButton'"));
  }
  
  public static void reset(MultiListAdapter.MultiListSortHeaderHolder holder)
  {
    holder.sortButtonGroup = null;
    holder.featuredSortButton = null;
    holder.cashBackSortButton = null;
    holder.alphabetSortButton = null;
  }
}
