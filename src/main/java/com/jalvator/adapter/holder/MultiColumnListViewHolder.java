package com.jalvator.adapter.holder;

import android.view.View;

/**
 * Base view holder for multi-column list rows, wrapping the row's item view.
 */
public class MultiColumnListViewHolder {

    /**
     * Final, so a holder always stays tied to the row view it was created with.
     */
    public final View itemView;

    public MultiColumnListViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

}
