package com.jalvator.model;

/**
 * Model for "Show More" row item in store search suggestion drop down
 */
public final class StoreSearchSuggestionShowMoreModel extends MultiListModel {

    /**
     * Layout Resource Id for the StoreSearchSuggestionShowMoreModel
     */
    public int layoutResourceId;

    /**
     * Creates a new instance of StoreSearchSuggestionShowMoreModel
     *
     * @param layoutResId the layout resource id
     */
    public StoreSearchSuggestionShowMoreModel(int layoutResId) {
        layoutResourceId = layoutResId;
    }

    @Override
    public int getLayoutResourceId() {
        return layoutResourceId;
    }

    /**
     * Constant view type for this row, distinct from the 27 used by the store search Show More
     * row.
     */
    @Override
    public int getType() {
        return 32;
    }
}
