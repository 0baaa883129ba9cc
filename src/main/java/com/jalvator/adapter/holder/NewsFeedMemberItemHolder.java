/*
 * Holds a member news feed card's views for a RecyclerView, including a ListView of stores. The
 * constructor passes the item view up, then ButterKnife fills all eight fields through the
 * ViewInjector and throws if any view is missing.
 */
package com.jalvator.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class NewsFeedMemberItemHolder extends RecyclerView.ViewHolder {

    public View cardLayout;
    public TextView headerTextView;
    public TextView subheaderTextView;
    public TextView titleTextView;
    public TextView descriptionTextView;
    public ListView storeListView;
    public Button findStoresButton;
    public ImageView unreadImageView;

    public NewsFeedMemberItemHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

}
