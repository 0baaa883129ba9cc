/*
 * Binds the container, keyword text and delete button of a KeywordHistoryHolder from source, and
 * reset nulls the same three fields.
 */
package com.jalvator.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MultiListAdapter$KeywordHistoryHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.KeywordHistoryHolder holder, Object source)
  {
    holder.container = ((LinearLayout)finder.findRequiredView(source, 2131362900, "field 'container'"));
    holder.keyword = ((TextView)finder.findRequiredView(source, 2131362501, "field 'keyword'"));
    holder.deleteButton = ((ImageView)finder.findRequiredView(source, 2131362213, "field 'deleteButton'"));
  }
  
  /**
   * Drops the view references, so inject must run again before the holder's fields are used.
   */
  public static void reset(MultiListAdapter.KeywordHistoryHolder holder)
  {
    holder.container = null;
    holder.keyword = null;
    holder.deleteButton = null;
  }
}
