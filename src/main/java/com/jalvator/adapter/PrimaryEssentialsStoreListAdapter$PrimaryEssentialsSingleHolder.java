/*
 * Row holder for the primary essentials list whose four view fields are filled when the
 * constructor calls ButterKnife.inject, so they are set before the constructor returns.
 */
package com.jalvator.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.adapter.holder.MultiColumnListViewHolder;

public class PrimaryEssentialsStoreListAdapter$PrimaryEssentialsSingleHolder extends MultiColumnListViewHolder {
  public View dividerView;
  public ImageView storeLogoImageView;
  public TextView cashBackTextView;
  public TextView previousCashBackTextView;

  public PrimaryEssentialsStoreListAdapter$PrimaryEssentialsSingleHolder(View view) {
    super(view);
    ButterKnife.inject(this, view);
  }
}
