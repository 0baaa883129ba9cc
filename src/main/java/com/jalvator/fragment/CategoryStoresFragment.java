package com.jalvator.fragment;

import androidx.appcompat.app.ActionBar;

import com.jalvator.model.AllStoresModel;
import com.jalvator.model.CategoryStoresModel;
import com.jalvator.tracking.TrackingData;

/**
 * A subclass of AllStoresFragment used for CategoryStores. it's functionality is nearly identical to AllStoresFragment except that it uses the categoryId to
 * display the correct stores.
 */
public class CategoryStoresFragment extends AllStoresFragment {

    /**
     * Builds the category-scoped model. A missing trackingData becomes TrackingData(0) and is
     * stored back in the field, so later calls reuse it.
     */
    @Override
    public AllStoresModel createModel() {
        if (trackingData == null) {
            trackingData = new TrackingData(0);
        }
        AllStoresModel model = new CategoryStoresModel(categoryId, trackingData);
        // Extra params from the fragment apply as filters on top of the category id.
        model.setFilters(getExtraParams());
        return model;
    }

    @Override
    public void configureActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

}
