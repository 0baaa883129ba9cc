/*
 * Provides containsStore, which scans a store list for an entry whose id matches the given store.
 * A null or empty list yields false.
 */
package com.jalvator.model;

import com.jalvator.data.StoreModel;
import com.jalvator.util.ArrayHelper;

import java.util.List;

public class PrimaryCampaignModel extends BaseFeaturedModel
{
    public static boolean containsStore(List<StoreModel> stores, StoreModel model)
    {
        if (ArrayHelper.isCollectionEmpty(stores)) return false;
        for (StoreModel store : stores) {
            if (store.getStoreId() == model.getStoreId()) return true;
        }
        return false;
    }
    protected PrimaryCampaignModel() { super(false); }
}
