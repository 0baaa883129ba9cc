package com.jalvator.cache;

import androidx.collection.SimpleArrayMap;

import com.jalvator.feature.category.store.StoreCategoryLocalRepository;
import com.jalvator.feature.category.store.StoreCategoryModel;
import com.jalvator.util.RxEventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

/**
 * Helper class to store and retrieve channel stores and categories
 * The category map is initialized with data from database.
 */
public final class StoreCategoryManager {

    public static class StoreCategoryManagerFirstSyncEvent {}

    /**
     * Null until clear() or sync() runs, so getStoreCategoryMap can return null before then.
     */
    public static AtomicReference<SimpleArrayMap<Long, Set<Long>>> storeCategoryMap = new AtomicReference<>();
    public static boolean firstSyncDone = false; // Flag indicating if maps were synced with database at least once

    /**
     * Gets the raw category map
     * @return The category map
     * */
    public static SimpleArrayMap<Long, Set<Long>> getStoreCategoryMap() {
        return storeCategoryMap.get();
    }

    public static boolean isFirstSyncDone() {
        return firstSyncDone;
    }

    /**
     * Resets the category map and the initialization flag
     */
    public static void clear() {
        storeCategoryMap.set(new SimpleArrayMap<Long, Set<Long>>());
        firstSyncDone = false;
    }

    /**
     * Syncs the category map with the data available in database
     */
    public static void sync() {
        Timber.d("sync");
        long syncTime = System.currentTimeMillis();

        // Maps category id to the ids of its stores, and is the only map published.
        SimpleArrayMap<Long, Set<Long>> categoryMap = new SimpleArrayMap<>();
        SimpleArrayMap<Long, Set<Long>> storeMap = new SimpleArrayMap<>();

        // Sync store categories from database
        List<StoreCategoryModel> storeCategories = StoreCategoryLocalRepository.getInstance().getAllStoreCategories();
        // Populate maps
        if (!storeCategories.isEmpty()) {
            for (StoreCategoryModel storeCategory : storeCategories) {
                // Populate category map
                Set<Long> categoryStores;
                // Get or create the set for this key. Putting it back each time is harmless, and
                // duplicate rows collapse in the HashSet.
                if (categoryMap.containsKey(storeCategory.getCategoryId())) {
                    categoryStores = categoryMap.get(storeCategory.getCategoryId());
                } else {
                    categoryStores = new HashSet<>();
                }
                categoryStores.add(storeCategory.getStoreId());
                categoryMap.put(storeCategory.getCategoryId(), categoryStores);
                // Populate store map
                Set<Long> storeCategoryIds;
                if (storeMap.containsKey(storeCategory.getStoreId())) {
                    storeCategoryIds = storeMap.get(storeCategory.getStoreId());
                } else {
                    storeCategoryIds = new HashSet<>();
                }
                storeCategoryIds.add(storeCategory.getCategoryId());
                storeMap.put(storeCategory.getStoreId(), storeCategoryIds);
            }
        }

        // Update maps
        Timber.v("*** categoryMap: "+categoryMap.size());
        Timber.v("*** storeMap: "+storeMap.size());
        // The whole new map is swapped in at once, so readers never see a partly built map.
        setStoreCategoryMap(categoryMap);

        syncTime = (System.currentTimeMillis() - syncTime);
        Timber.d("*** syncTime: "+syncTime+"ms");
        // Posted once after each clear(). clear() resets the flag, so the next sync posts the
        // event again.
        if (!firstSyncDone) {
            firstSyncDone = true;
                RxEventBus.post(new StoreCategoryManagerFirstSyncEvent());
        }
    }

    /**
     * Updates the category map, or clears it when no map is given
     * @param newCategoryMap The new category map
     */
    public static void setStoreCategoryMap(SimpleArrayMap<Long, Set<Long>> newCategoryMap) {
        // Null clears the map, which also resets firstSyncDone.
        if (newCategoryMap != null) {
            storeCategoryMap.set(newCategoryMap);
        } else {
            clear();
        }
    }
}
