package com.jalvator.model;

/**
 * Model for the store search "Show More" row
 */
public final class StoreSearchShowMoreModel extends MultiListModel {

    /**
     * Layout Resource Id for the StoreSearchShowMoreModel
     */
    public final int layoutResourceId;

    /**
     * Creates a new instance of StoreSearchShowMoreModel
     *
     * @param layoutResourceId the layout resource id
     */
    public StoreSearchShowMoreModel(int layoutResourceId) {
        this.layoutResourceId = layoutResourceId;
    }

    /**
     * Constant view type for this row. The layout comes from the constructor instead.
     */
    @Override
    public int getType() {
        return 27;
    }

    @Override
    public int getLayoutResourceId() {
        return layoutResourceId;
    }
}
