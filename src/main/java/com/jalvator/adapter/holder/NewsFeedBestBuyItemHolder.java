package com.jalvator.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Declares no view fields. Its only constructor is protected and passes on the item view.
 */
public class NewsFeedBestBuyItemHolder extends RecyclerView.ViewHolder {

    protected NewsFeedBestBuyItemHolder(View itemView) {
        super(itemView);
    }

}
