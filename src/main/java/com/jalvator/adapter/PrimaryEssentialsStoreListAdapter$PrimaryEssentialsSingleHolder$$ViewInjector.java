/*
 * Butter Knife injector for PrimaryEssentialsSingleHolder: inject binds the holder's four view
 * fields from source by id, and reset clears the same four fields.
 */
package com.jalvator.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.R;

public class PrimaryEssentialsStoreListAdapter$PrimaryEssentialsSingleHolder$$ViewInjector {
  /**
   * findRequiredView fails with the given field description when an id is missing, so the row
   * layout must contain all four views.
   */
  public static void inject(ButterKnife.Finder finder, final PrimaryEssentialsStoreListAdapter$PrimaryEssentialsSingleHolder target, Object source) {
    target.dividerView = finder.findRequiredView(source, R.id.store_divider, "field 'dividerView'");
    target.storeLogoImageView = (ImageView) finder.findRequiredView(source, R.id.store_logo_image, "field 'storeLogoImageView'");
    target.cashBackTextView = (TextView) finder.findRequiredView(source, R.id.cashback_value_text, "field 'cashBackTextView'");
    target.previousCashBackTextView = (TextView) finder.findRequiredView(source, R.id.previous_cashback_value_text, "field 'previousCashBackTextView'");
  }

  public static void reset(PrimaryEssentialsStoreListAdapter$PrimaryEssentialsSingleHolder target) {
    target.dividerView = null;
    target.storeLogoImageView = null;
    target.cashBackTextView = null;
    target.previousCashBackTextView = null;
  }
}
