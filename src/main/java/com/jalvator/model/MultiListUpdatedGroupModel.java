/*
 * Group row identical to MultiListGroupModel, view type 0 included, except that its layout id
 * comes from the constructor.
 */
package com.jalvator.model;

import com.jalvator.adapter.JalvatorRecyclerViewAdapter;

public class MultiListUpdatedGroupModel extends MultiListGroupModel {

    public int layoutResId;

    public MultiListUpdatedGroupModel(String title, JalvatorRecyclerViewAdapter adapter, int layoutResId) {
        super(title, adapter);
        this.layoutResId = layoutResId;
    }

    @Override
    public int getLayoutResourceId() {
        return layoutResId;
    }
}
