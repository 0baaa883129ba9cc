/*
 * A list row model for a search bar that reports a fixed view type constant and renders with the
 * layout resource passed to its constructor.
 */
package com.jalvator.model;

public final class SearchBarModel extends MultiListModel {
    public int layoutResId;

    @Override
    public int getType() {
        return 23;
    }

    @Override
    public int getLayoutResourceId() {
        return layoutResId;
    }

    public SearchBarModel(int layoutResId) {
        this.layoutResId = layoutResId;
    }
}
