/*
 * Field-less holder, constructible only in its package or subclasses, that passes a null view
 * upward.
 */
package com.jalvator.adapter;

import com.jalvator.adapter.holder.MultiColumnListViewHolder;

public class ProductResultsAdapter$ProductViewHolder extends MultiColumnListViewHolder {
    protected ProductResultsAdapter$ProductViewHolder() {
        super(null);
    }
}
