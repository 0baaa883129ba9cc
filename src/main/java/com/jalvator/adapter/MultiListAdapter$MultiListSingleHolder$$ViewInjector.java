/*
 * Binds the eight views of a MultiListSingleHolder from source and clears them again. The
 * favorite-holder injector calls both methods first, so any field added here is also bound and
 * cleared for that holder.
 */
package com.jalvator.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.widget.ShopButtonView;

public class MultiListAdapter$MultiListSingleHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.MultiListSingleHolder holder, Object source)
  {
    holder.storeLogoImageView = ((ImageView)finder.findRequiredView(source, 2131363011, "field 'storeLogoImageView'"));
    holder.cashBackTextView = ((TextView)finder.findRequiredView(source, 2131362013, "field 'cashBackTextView'"));
    holder.previousCashBackTextView = ((TextView)finder.findRequiredView(source, 2131362787, "field 'previousCashBackTextView'"));
    holder.shareImageButton = ((ImageButton)finder.findRequiredView(source, 2131362927, "field 'shareImageButton'"));
    // shopButton must be this app's ShopButtonView or a subclass, or the cast throws.
    holder.shopButton = ((ShopButtonView)finder.findRequiredView(source, 2131362932, "field 'shopButton'"));
    // No cast here: favoriteLayout is taken as a plain View, so any view type with this id is
    // accepted.
    holder.favoriteLayout = finder.findRequiredView(source, 2131362319, "field 'favoriteLayout'");
    // The activated and deactivated hearts are two separate ImageViews, and both are required in
    // source.
    holder.imgHeartActivated = ((ImageView)finder.findRequiredView(source, 2131362318, "field 'imgHeartActivated'"));
    holder.imgHeartDeactivated = ((ImageView)finder.findRequiredView(source, 2131362413, "field 'imgHeartDeactivated'"));
  }
  
  /**
   * Nulls the same eight fields that inject sets.
   */
  public static void reset(MultiListAdapter.MultiListSingleHolder holder)
  {
    holder.storeLogoImageView = null;
    holder.cashBackTextView = null;
    holder.previousCashBackTextView = null;
    holder.shareImageButton = null;
    holder.shopButton = null;
    holder.favoriteLayout = null;
    holder.imgHeartActivated = null;
    holder.imgHeartDeactivated = null;
  }
}
