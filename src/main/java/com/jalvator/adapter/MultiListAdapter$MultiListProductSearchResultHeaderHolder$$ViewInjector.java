/*
 * Binds five views of a MultiListProductSearchResultHeaderHolder from source: header and result
 * texts, the sorting Spinner and sorting container, and a disclaimer text. reset nulls all five.
 */
package com.jalvator.adapter;

import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MultiListAdapter$MultiListProductSearchResultHeaderHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.MultiListProductSearchResultHeaderHolder holder, Object source)
  {
    holder.headerTextView = ((TextView)finder.findRequiredView(source, 2131362903, "field 'headerTextView'"));
    holder.resultTextView = ((TextView)finder.findRequiredView(source, 2131362904, "field 'resultTextView'"));
    // The Spinner and the sorting LinearLayout are separate required lookups, so source must
    // contain both.
    holder.sortingSpinner = ((Spinner)finder.findRequiredView(source, 2131362960, "field 'sortingSpinner'"));
    holder.sortingContainer = ((LinearLayout)finder.findRequiredView(source, 2131362959, "field 'sortingContainer'"));
    // Looked up last, so it is left unassigned whenever an earlier lookup throws.
    holder.disclaimerTextView = ((TextView)finder.findRequiredView(source, 2131362815, "field 'disclaimerTextView'"));
  }
  
  public static void reset(MultiListAdapter.MultiListProductSearchResultHeaderHolder holder)
  {
    holder.headerTextView = null;
    holder.resultTextView = null;
    holder.sortingSpinner = null;
    holder.sortingContainer = null;
    holder.disclaimerTextView = null;
  }
}
