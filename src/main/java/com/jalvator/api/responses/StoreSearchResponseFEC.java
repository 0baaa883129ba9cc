/*
 * Parses search results whose store IDs arrive as strings inside objects and converts them into a
 * list of longs.
 */
package com.jalvator.api.responses;

import android.text.TextUtils;

import com.jalvator.util.StringHelper;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StoreSearchResponseFEC extends StoreSearchResponse
{
    public static class Store
    {
        private String id;

        public static String getId(Store store) {
            return store.id;
        }
    }

    @SerializedName("stores")
    private Store[] stores;

    public StoreSearchResponseFEC()
    {
    }

    @Override
    public List<Long> getStoreIds()
    {
        // Stays null when hasStoreIds fails; null entries are skipped, but entries with empty IDs
        // are still parsed and added.
        List<Long> storeIds = null;
        if (hasStoreIds())
        {
            storeIds = new ArrayList<Long>();
            for (Store store : stores){
                if (store != null) {
                    storeIds.add(StringHelper.parseLongOrZero(Store.getId(store)));
                }
            }
        }
        return storeIds;
    }

    public boolean hasStoreIds()
    {
        // Only the first entry is inspected, so a null or empty first ID means no IDs are
        // reported, even when later entries are valid.
        return stores != null && stores.length > 0 && stores[0] != null && ! TextUtils.isEmpty(Store.getId(stores[0]));
    }
}
