/*
 * Row wrapping one StoreModel plus an enabled flag, reporting view type 5 and a fixed layout.
 */
package com.jalvator.model;

import com.jalvator.data.StoreModel;

public class MultiListPersonalizedPushCampaignSingleModel extends MultiListModel {

    public final StoreModel storeModel;
    /**
     * Defaults to true through the one-argument constructor and, unlike storeModel, can change
     * after construction.
     */
    public boolean enabled;

    public MultiListPersonalizedPushCampaignSingleModel(StoreModel storeModel) {
        this(storeModel, true);
    }

    public MultiListPersonalizedPushCampaignSingleModel(StoreModel storeModel, boolean enabled) {
        this.storeModel = storeModel;
        this.enabled = enabled;
    }

    public StoreModel getStoreModel() {
        return storeModel;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public int getLayoutResourceId() {
        return 2131558606;
    }
}
