/*
 * Binds a BigProductImageHolder's five view fields from source through the ButterKnife Finder,
 * casting each to its field type. reset nulls all five, so the fields hold views only between
 * inject and reset.
 */
package com.jalvator.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MultiListAdapter$BigProductImageHolder$$ViewInjector
{
  /**
   * findRequiredView throws when source has no view with that id, naming the quoted field in the
   * error. A view of another class fails the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, MultiListAdapter.BigProductImageHolder holder, Object source)
  {
    holder.bigProductContainer = ((LinearLayout)finder.findRequiredView(source, 2131361924, "field 'bigProductContainer'"));
    holder.bigProductImage = ((ImageView)finder.findRequiredView(source, 2131361925, "field 'bigProductImage'"));
    holder.storeLogoImageView = ((ImageView)finder.findRequiredView(source, 2131363011, "field 'storeLogoImageView'"));
    holder.cashBackTextView = ((TextView)finder.findRequiredView(source, 2131362013, "field 'cashBackTextView'"));
    holder.textDescription = ((TextView)finder.findRequiredView(source, 2131363065, "field 'textDescription'"));
  }
  
  public static void reset(MultiListAdapter.BigProductImageHolder holder)
  {
    holder.bigProductContainer = null;
    holder.bigProductImage = null;
    holder.storeLogoImageView = null;
    holder.cashBackTextView = null;
    holder.textDescription = null;
  }
}
