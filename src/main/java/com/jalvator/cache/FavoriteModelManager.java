package com.jalvator.cache;

import com.jalvator.data.StoreModel;
import com.jalvator.feature.favorite.FavoriteStoreLocalRepository;
import com.jalvator.feature.favorite.FavoriteStoreModel;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.comparator.StoreModelFavoriteComparator;
import com.jalvator.util.comparator.StoreModelNameComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

/**
 * Helper class to store and retrieve favorite models
 * The id set is initialized with ids from database.
 */
public final class FavoriteModelManager {

    /**
     * Holds null until clear() or sync() sets a set. Most methods read the set directly and need
     * one of those to have run first.
     */
    public static AtomicReference<Set<Long>> favoriteIds = new AtomicReference<>();
    public static boolean initialized;

    /**
     * Adds multiple favorites to the set
     * @param storeIds The store ids to be added
     * @return true if the set was updated, false otherwise
     */
    public static boolean addFavorites(long... storeIds) {
        boolean isModified = false;
        if (!ArrayHelper.isLongArrayEmpty(storeIds)) {
            // The current set is changed in place. The later update republishes the same object.
            Set<Long> storeIdSet = favoriteIds.get();
            for (Long storeId : storeIds) {
                if (storeIdSet.add(storeId)) {
                    isModified = true;
                }
            }
            // Returns true only if at least one id was new. Duplicates and an empty array give
            // false.
            if (isModified) {
                updateFavoriteIds(storeIdSet);
            }
        }
        return isModified;
    }

    /**
     * Checks if a certain store is favorite
     * @param storeId The store id
     * @return true if the store is a favorite, false otherwise
     */
    public static boolean isFavorite(long storeId) {
        return favoriteIds.get().contains(storeId);
    }

    /**
     * Gets the favorite store ids
     * @return The set of favorite store ids
     */
    public static Set<Long> getFavoriteIds() {
        return favoriteIds.get();
    }

    /**
     * Generates the favorite stores list
     * @param sortBy The sorting order
     * @return The favorite stores list
     */
    public static List<StoreModel> getFavoriteStores(int sortBy) {
        List<StoreModel> favoriteStores = new ArrayList<>();
        Set<Long> currentIds = favoriteIds.get();
        Set<Long> storeIds = currentIds != null ? Collections.synchronizedSet(currentIds) : null;
        if (storeIds != null && !storeIds.isEmpty()) {
            // Ids with no available store in the all-stores map are skipped, so the result can be
            // shorter than the id set.
            Map<Long, StoreModel> storesById = StoreModelManager.getAllStores();
            if (!storesById.isEmpty()) {
                for (Long storeId : storeIds) {
                    StoreModel store = StoreModelManager.getAvailableStoreFromMap(storesById, storeId);
                    if (store != null) {
                        favoriteStores.add(store);
                    }
                }
            }
        }
        // Called for empty lists too, and sortStores does nothing for them.
        sortStores(favoriteStores, sortBy);
        return favoriteStores;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Removes a single favorite from the set
     * @param storeId The store id to be removed
     */
    public static void removeFavorite(long storeId) {
        Set<Long> storeIdSet = favoriteIds.get();
        // Republishes only when the id was actually present.
        if (storeIdSet.contains(storeId)) {
            storeIdSet.remove(storeId);
            updateFavoriteIds(storeIdSet);
        }
    }

    /**
     * Removes multiple stores from the set
     * @param storeIds The store ids
     */
    public static void removeFavorites(long[] storeIds) {
        Set<Long> storeIdSet = favoriteIds.get();
        // Nothing happens if either the set or the ids are empty. Otherwise the set is republished
        // even when no id matched.
        if (!ArrayHelper.isCollectionEmpty(storeIdSet) && !ArrayHelper.isLongArrayEmpty(storeIds)) {
            for (Long storeId : storeIds) {
                if (storeIdSet.contains(storeId)) {
                    storeIdSet.remove(storeId);
                }
            }
            updateFavoriteIds(storeIdSet);
        }
    }

    /**
     * Resets the set and the initialization flag
     */
    public static void clear() {
        initialized = false;
        // Uses an empty set rather than null, so reads after clear() still work.
        favoriteIds.set(new HashSet<Long>());
    }

    public static void setInitialized(boolean initialized) {
        FavoriteModelManager.initialized = initialized;
    }

    public static void sortStores(List<StoreModel> stores, int sortMode) {
        if (!stores.isEmpty()) {
            // 2 sorts by name and 1 uses the favorite comparator. Any other mode keeps the HashSet
            // iteration order, which has no defined order.
            switch (sortMode) {
                case 2:
                    Collections.sort(stores, new StoreModelNameComparator());
                    break;
                case 1:
                    Collections.sort(stores, new StoreModelFavoriteComparator());
                    break;
            }
        }
    }

    /**
     * Updates the set with the data in database
     */
    public static void sync() {
        Timber.d("sync");
        long syncTime = System.currentTimeMillis();

        // Builds a fresh set and swaps it in whole, so readers never see a half-filled set.
        Set<Long> newIds = new HashSet<>();

        // Sync favorites from database
        List<FavoriteStoreModel> favorites = FavoriteStoreLocalRepository.getInstance().getAllStores();
        // Populate set
        if (!ArrayHelper.isCollectionEmpty(favorites)) {
            for (FavoriteStoreModel favorite : favorites) {
                newIds.add(favorite.getStoreId());
            }

            Timber.d("*** storeCount: "+favorites.size());
        }
        updateFavoriteIds(newIds);

        syncTime = (System.currentTimeMillis() - syncTime);
        Timber.d("*** syncTime: "+syncTime+"ms");
    }

    /**
     * Replaces the reference. Passing the current set just republishes it.
     */
    public static void updateFavoriteIds(Set<Long> newIds) {
        Timber.d("updateMaps");
        Timber.d("*** storeCount: "+newIds.size());
        favoriteIds.set(newIds);
    }

}
