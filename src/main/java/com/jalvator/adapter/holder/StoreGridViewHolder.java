/*
 * Grid cell holder that keeps the cell view through MultiColumnListViewHolder and lets ButterKnife
 * fill its three fields through the ViewInjector.
 */
package com.jalvator.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * ViewHolder used for a grid cell view.
 */
public class StoreGridViewHolder extends MultiColumnListViewHolder {

    public ViewGroup storeLayout;
    public ImageView storeLogoImageView;
    public TextView cashBackTextView;

    public StoreGridViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
