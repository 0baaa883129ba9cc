/*
 * Binds the show-more FrameLayout and a TextView into a MultiListShowMoreHolder from source, and
 * reset clears both.
 */
package com.jalvator.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MultiListAdapter$MultiListShowMoreHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.MultiListShowMoreHolder holder, Object source)
  {
    holder.showMoreLayout = ((FrameLayout)finder.findRequiredView(source, 2131362945, "field 'showMoreLayout'"));
    // Found from source directly, not from showMoreLayout, so the view may sit anywhere under
    // source.
    holder.showMoreTextView = ((TextView)finder.findRequiredView(source, 2131362943, "field 'showMoreTextView'"));
  }
  
  public static void reset(MultiListAdapter.MultiListShowMoreHolder holder)
  {
    holder.showMoreLayout = null;
    holder.showMoreTextView = null;
  }
}
