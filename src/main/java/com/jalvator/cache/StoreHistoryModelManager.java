/*
 * Keeps the ordered list of store ids from the history table and turns it into store models on
 * demand. sync reads every history row from the local repository and swaps in a whole new list
 * with one set call, so readers see either the old list or the new one. clear swaps in an empty
 * list. getStoreHistory keeps the list order and drops ids that StoreModelManager does not return
 * as an available store.
 */
package com.jalvator.cache;

import com.jalvator.data.StoreModel;
import com.jalvator.feature.history.StoreHistoryLocalRepository;
import com.jalvator.feature.history.StoreHistoryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

public final class StoreHistoryModelManager {

    /**
     * Null until clear, sync or setStoreIds runs; getStoreHistory treats null as an empty history.
     */
    public static AtomicReference<List<Long>> storeIds = new AtomicReference<>();

    /**
     * Generates the store history
     * @return The store history
     */
    public static List<StoreModel> getStoreHistory() {
        List<StoreModel> storeHistory = new ArrayList<>();
        List<Long> storeIdList = storeIds.get();
        if (storeIdList != null && !storeIdList.isEmpty()) {
            Map<Long, StoreModel> storesById = StoreModelManager.getAllStores();
            // With no stores loaded the history comes back empty, even when ids are stored.
            if (!storesById.isEmpty()) {
                for (Long storeId : storeIdList) {
                    // Ids without an available store are skipped: with ids [5, 9] and only store 9
                    // available, the result holds one store.
                    StoreModel store = StoreModelManager.getAvailableStoreFromMap(storesById, storeId);
                    if (store != null) {
                        storeHistory.add(store);
                    }
                }
            }
        }
        return storeHistory;
    }

    /**
     * Resets the store id list
     */
    public static void clear() {
        storeIds.set(new ArrayList<Long>());
    }

    /**
     * Updates the store id list with the data in database
     */
    public static void sync() {
        Timber.d("sync");
        long syncTime = System.currentTimeMillis();

        List<Long> newStoreIds = new ArrayList<>();
        // Sync history from database
        List<StoreHistoryModel> storeHistoryList = StoreHistoryLocalRepository.getInstance().getAllHistory();
        // Populate list
        for (StoreHistoryModel model : storeHistoryList) {
            newStoreIds.add(model.getStoreId());
        }

        Timber.d("*** storeCount: %d", storeHistoryList.size());

        // Replaces the list outright; nothing is merged with the previous ids.
        setStoreIds(newStoreIds);

        syncTime = (System.currentTimeMillis() - syncTime);
        Timber.d("*** syncTime: %dms", syncTime);
    }

    public static void setStoreIds(List<Long> newValues) {
        StoreHistoryModelManager.storeIds.set(newValues);
    }
}
