package com.jalvator.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Declares no view fields. Its only constructor is protected and passes no item view.
 */
public class NewsFeedBestBuyItemHolder extends RecyclerView.ViewHolder {

    protected NewsFeedBestBuyItemHolder() {
        super(null);
    }

}
