/*
 * Store row that keeps MultiListSingleModel's data but reports view type 4 and its own fixed
 * layout, so the layoutResId the parent constructor sets is not returned.
 */
package com.jalvator.model;

import com.jalvator.data.StoreModel;

/**
 * MultiListSingleModel representation for the primary essentials view.
 */
public class MultiListPrimaryEssentialsModel extends MultiListSingleModel {

    public MultiListPrimaryEssentialsModel(StoreModel storeModel) {
        super(storeModel);
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public int getLayoutResourceId() {
        return 2131558609;
    }
}
