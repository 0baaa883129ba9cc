/*
 * Empty-state row added for a signed-in user with no favorite stores, reporting view type 18 and
 * the layout id it was constructed with.
 */
package com.jalvator.model;

public final class MultiListFavoriteLPEmptyModel extends MultiListModel {
    public int layoutResourceId;

    public MultiListFavoriteLPEmptyModel(int layoutRes) {
        this.layoutResourceId = layoutRes;
    }

    @Override
    public int getType() {
        return 18;
    }

    @Override
    public int getLayoutResourceId() {
        return this.layoutResourceId;
    }
}
