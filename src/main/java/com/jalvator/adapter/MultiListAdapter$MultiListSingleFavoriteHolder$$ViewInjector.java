/*
 * Binds a MultiListSingleFavoriteHolder by first running the MultiListSingleHolder injector on it,
 * then looking up three favorite views of its own. reset follows the same order.
 */
package com.jalvator.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class MultiListAdapter$MultiListSingleFavoriteHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.MultiListSingleFavoriteHolder holder, Object source)
  {
    MultiListAdapter$MultiListSingleHolder$$ViewInjector.inject(finder, holder, source);
    // These ids are the ones the base injector binds to favoriteLayout, imgHeartDeactivated and
    // imgHeartActivated, so the same three views are looked up a second time.
    holder.favoriteLayout = ((FrameLayout)finder.findRequiredView(source, 2131362319, "field 'favoriteLayout'"));
    holder.favoriteImageContour = ((ImageView)finder.findRequiredView(source, 2131362413, "field 'favoriteImageContour'"));
    holder.favoriteImageView = ((ImageView)finder.findRequiredView(source, 2131362318, "field 'favoriteImageView'"));
  }
  
  public static void reset(MultiListAdapter.MultiListSingleFavoriteHolder holder)
  {
    MultiListAdapter$MultiListSingleHolder$$ViewInjector.reset(holder);
    holder.favoriteLayout = null;
    holder.favoriteImageContour = null;
    holder.favoriteImageView = null;
  }
}
