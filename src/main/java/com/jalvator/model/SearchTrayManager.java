/*
 * A singleton holding a process-wide list of tray stores and an enabled flag, both kept in static
 * fields. A null list means it has not been loaded, and setDirty(true) returns it to that state.
 * PersonalizedPushCampaignModel reads the list to pick between requests and to feature stores.
 */
package com.jalvator.model;

import com.jalvator.data.StoreModel;

import java.util.ArrayList;

public final class SearchTrayManager {
    public static final SearchTrayManager INSTANCE = new SearchTrayManager();
    /**
     * Static, so setStoreList through INSTANCE replaces the one list that every reader sees.
     */
    public static ArrayList<StoreModel> storeList;
    public static boolean enabled = true;

    public final ArrayList<StoreModel> getStoreList() {
        return storeList;
    }

    public final void clearStoreList() {
        storeList = null;
    }

    public final void setStoreList(ArrayList<StoreModel> storeList) {
        SearchTrayManager.storeList = storeList;
    }

    /**
     * A dirty list must be loaded again, so it is reset to the not-loaded state.
     */
    public final void setDirty(boolean dirty) {
        if (dirty) {
            clearStoreList();
        }
    }

    public final void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static final int MAX_ITEMS = 8;
}
