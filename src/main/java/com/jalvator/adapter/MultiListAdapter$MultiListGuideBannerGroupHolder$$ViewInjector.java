/*
 * Binds the guideBanner ImageView of a MultiListGuideBannerGroupHolder from source, and reset
 * clears that one field.
 */
package com.jalvator.adapter;

import android.widget.ImageView;

import butterknife.ButterKnife;

public class MultiListAdapter$MultiListGuideBannerGroupHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.MultiListGuideBannerGroupHolder holder, Object source)
  {
    // Throws if source lacks the view or if the view is not an ImageView.
    holder.guideBanner = ((ImageView)finder.findRequiredView(source, 2131362374, "field 'guideBanner'"));
  }
  
  public static void reset(MultiListAdapter.MultiListGuideBannerGroupHolder holder)
  {
    holder.guideBanner = null;
  }
}
