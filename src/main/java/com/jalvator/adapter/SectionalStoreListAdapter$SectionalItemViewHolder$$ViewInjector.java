/*
 * Butter Knife injector for SectionalItemViewHolder: inject looks up the row's eight views by id
 * in source and assigns them, and reset nulls the same eight fields. favoriteTracker is not
 * touched here, because the holder's constructor creates it.
 */
package com.jalvator.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.R;
import com.jalvator.widget.BadgedStoreNameWidget;

public class SectionalStoreListAdapter$SectionalItemViewHolder$$ViewInjector {
  /**
   * Each view is required, so any layout returned by getLayoutResource must contain all eight ids,
   * and the casts need the matching widget types.
   */
  public static void inject(ButterKnife.Finder finder, final SectionalStoreListAdapter.SectionalItemViewHolder target, Object source) {
    target.itemLayout = finder.findRequiredView(source, R.id.listitem_layout_main, "field 'itemLayout'");
    target.sectionDividerView = finder.findRequiredView(source, R.id.listitem_layout_divider, "field 'sectionDividerView'");
    target.sectionNameTextView = (TextView) finder.findRequiredView(source, R.id.listitem_heading_title_text, "field 'sectionNameTextView'");
    target.storeNameTextView = (BadgedStoreNameWidget) finder.findRequiredView(source, R.id.listitem_storename_text, "field 'storeNameTextView'");
    target.cashBackTextView = (TextView) finder.findRequiredView(source, R.id.cashback_value_text, "field 'cashBackTextView'");
    target.favoriteLayout = finder.findRequiredView(source, R.id.listitem_favorite_layout, "field 'favoriteLayout'");
    target.favoriteImageView = (ImageView) finder.findRequiredView(source, R.id.listitem_favorite_imageview, "field 'favoriteImageView'");
    target.favoriteImageContour = (ImageView) finder.findRequiredView(source, R.id.listitem_favorite_outline_imageview, "field 'favoriteImageContour'");
  }

  /**
   * Clears only the view references, so the holder stops referencing the views; the tracker is
   * kept.
   */
  public static void reset(SectionalStoreListAdapter.SectionalItemViewHolder target) {
    target.itemLayout = null;
    target.sectionDividerView = null;
    target.sectionNameTextView = null;
    target.storeNameTextView = null;
    target.cashBackTextView = null;
    target.favoriteLayout = null;
    target.favoriteImageView = null;
    target.favoriteImageContour = null;
  }
}
