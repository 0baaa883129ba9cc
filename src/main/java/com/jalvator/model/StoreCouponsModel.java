/*
 * Backs one store's coupons page. It starts with the store's id, name and tracking data, and then,
 * once the store cache is synced, swaps in the cached store and fetches its coupons in the
 * background.
 */
package com.jalvator.model;

import com.jalvator.R;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.StoreModel;
import com.jalvator.task.FetchStoreCouponsTask;
import com.jalvator.tracking.TrackingData;
import com.twotoasters.servos.util.otto.BusProvider;

import java.util.HashMap;

public class StoreCouponsModel extends BaseModel
{
    public long mStoreId;
    public String mStoreName;
    public StoreModel mStoreModel;
    public HashMap<String, String> mTrackingParams;
    public TrackingData mTrackingData;

    public StoreCouponsModel(long storeId, String storeName, TrackingData trackingData)
    {
        mStoreId = storeId;
        mStoreName = storeName;
        mTrackingData = trackingData;
    }

    public long getStoreId()
    {
        return mStoreId;
    }

    /**
     * The store must not be null; its id and name overwrite the values given to the constructor.
     */
    public void setStore(StoreModel store)
    {
        mStoreModel = store;
        mStoreId = store.getStoreId();
        mStoreName = store.getStoreName();
    }

    public boolean hasStore()
    {
        // Looks the store up by id alone, passing null for the name.
        return StoreModelManager.getAvailableStoreByIdOrName(mStoreId, null) != null;
    }

    private void fetchStoreCoupons()
    {
        FetchStoreCouponsTask apiService = new FetchStoreCouponsTask();
        service = apiService;
        apiService.run(mStoreId);
    }

    @Override
    public void cancelRequest(String... tags)
    {
        super.cancelRequest();
        // Nothing happens while the store cache is unsynced. After syncing, a missing store posts
        // StoreNotFoundEvent on the bus instead of fetching coupons.
        if (StoreModelManager.isSynced()) {
            StoreModel store = StoreModelManager.getAvailableStoreByIdOrName(mStoreId, null);
            if (store != null) {
                setStore(store);
                fetchStoreCoupons();
            } else {
                BusProvider.post(new StoreNotFoundEvent());
            }
        }
    }

    public HashMap<String, String> getTrackingParams()
    {
        return mTrackingParams;
    }

    public void setTrackingParams(HashMap<String, String> trackingParams)
    {
        mTrackingParams = trackingParams;
    }

    public TrackingData getTrackingData() {
        return mTrackingData;
    }

    public int getTitleResId()
    {
        return R.string.store_coupons_title_page;
    }

    /**
     * An empty event posted when the synced cache has no available store with mStoreId.
     */
    public static final class StoreNotFoundEvent {
    }
}
