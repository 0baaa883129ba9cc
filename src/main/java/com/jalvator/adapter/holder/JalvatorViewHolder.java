package com.jalvator.adapter.holder;

import android.view.View;

/**
 * Base holder of a list row kept in the row view's tag; subclasses bind their own child views.
 */
public class JalvatorViewHolder {

    public final View itemView;

    public JalvatorViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
