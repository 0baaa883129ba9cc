/*
 * Holds a generic news feed card's views for a RecyclerView. The constructor passes the item view
 * up, then has ButterKnife fill every field through the matching ViewInjector.
 */
package com.jalvator.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class NewsFeedGenericItemHolder extends RecyclerView.ViewHolder {

    public View cardLayout;
    public TextView titleTextView;
    public ImageView bannerImageView;
    public TextView descriptionTextView;
    public Button buttonCopy;
    public ImageView unreadImageView;

    public NewsFeedGenericItemHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

}
