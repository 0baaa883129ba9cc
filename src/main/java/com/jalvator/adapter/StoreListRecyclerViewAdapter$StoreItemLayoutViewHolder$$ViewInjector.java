/*
 * Fills StoreItemLayoutViewHolder fields from an inflated layout by resource id. Every view is
 * looked up with findRequiredView and a field description for the error message, except
 * shop_now_button. That one is optional, so shopNowButton is null when the layout lacks it. reset
 * sets the same ten fields back to null. favoriteHeartTracker is not touched by either method.
 */
package com.jalvator.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.R;
import com.jalvator.widget.ShopButtonView;

public class StoreListRecyclerViewAdapter$StoreItemLayoutViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StoreListRecyclerViewAdapter.StoreItemLayoutViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_layout, "field 'storeLayout'");
    target.storeLayout = view;
    view = finder.findRequiredView(source, R.id.store_banner_image_view, "field 'storeBannerImageView'");
    target.storeBannerImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.logo_image_view, "field 'storeLogoImageView'");
    target.storeLogoImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.logo_card_view, "field 'storeLogoCardView'");
    target.storeLogoCardView = view;
    view = finder.findRequiredView(source, R.id.cashback_text_view, "field 'cashBackTextView'");
    target.cashBackTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.previous_cashback_text_view, "field 'previousCashBackTextView'");
    target.previousCashBackTextView = (TextView) view;
    // The only optional lookup, so this cast receives null when the view is missing.
    view = finder.findOptionalView(source, R.id.shop_now_button);
    target.shopNowButton = (ShopButtonView) view;
    view = finder.findRequiredView(source, R.id.store_favorite_layout, "field 'favoriteLayout'");
    target.favoriteLayout = view;
    view = finder.findRequiredView(source, R.id.store_favorite_imageview, "field 'imgHeartActivated'");
    target.imgHeartActivated = (ImageView) view;
    view = finder.findRequiredView(source, R.id.store_favorite_deactivated_imageview, "field 'imgHeartDeactivated'");
    target.imgHeartDeactivated = (ImageView) view;
  }

  /**
   * Clears the same ten fields that inject assigns.
   */
  public static void reset(StoreListRecyclerViewAdapter.StoreItemLayoutViewHolder target) {
    target.storeLayout = null;
    target.storeBannerImageView = null;
    target.storeLogoImageView = null;
    target.storeLogoCardView = null;
    target.cashBackTextView = null;
    target.previousCashBackTextView = null;
    target.shopNowButton = null;
    target.favoriteLayout = null;
    target.imgHeartActivated = null;
    target.imgHeartDeactivated = null;
  }
}
