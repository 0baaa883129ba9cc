package com.jalvator.cache;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.jalvator.data.StoreModel;
import com.jalvator.feature.store.LocalStoreModel;
import com.jalvator.feature.store.StoreLocalRepository;
import com.jalvator.model.StoreReward;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StoreSyncHelper;
import com.jalvator.util.comparator.StoreModelNameComparator;
import com.jalvator.util.comparator.StoreModelRewardComparator;
import com.jalvator.util.mapper.StoreMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import rx.subjects.BehaviorSubject;

import timber.log.Timber;

/**
 * Process-wide store cache. Readers take one map snapshot per call. Writers replace the whole map,
 * so a caller's snapshot never changes under it.
 */
public final class StoreModelManager {
    /**
     * Emits 1 when syncStores starts and 2 when it has swapped in the new maps. As a
     * BehaviorSubject it replays the latest value to new subscribers.
     */
    public static final BehaviorSubject<Integer> syncState = BehaviorSubject.create();
    // Thread-safe store data -- all methods will work off the current set of data when started. They will not
    // affected by any a replacement of a map while the call is in progress.
    public static AtomicReference<Map<Long, StoreModel>> allStores = new AtomicReference<>();
    public static AtomicReference<Map<Long, StoreModel>> activeStores = new AtomicReference<>();
    public static boolean syncDone = false;
    /**
     * The order here is the order getFeaturedStores returns. Ids that are missing or not
     * tracking-enabled are skipped, not replaced.
     */
    public static final long[] featuredStoreIds = new long[]{
            1L, 3993L, 8333L, 2946L, 7206L, 10634L, 4548L, 8378L, 4767L, 5246L,
            3930L, 10722L, 69L, 4646L, 4207L, 9388L, 3726L, 9154L, 9528L, 8052L
    };

    /******* sync *****/

    /**
     * Load store list from database. Set synced flag if data loaded successfully.
     *
     * @param syncCategories True to sync store categories
     */
    public static void syncStores(boolean syncCategories) {
        // Sync started
        syncState.onNext(1);
        Timber.d("sync: " + syncCategories);
        long startTime = System.currentTimeMillis();

        // Both maps hold the same StoreModel instances. The active map is a subset of the full
        // map, keyed by the same store id.
        Map<Long, StoreModel> storeMap = new HashMap<>();
        Map<Long, StoreModel> activeStoreMap = new HashMap<>();
        List<LocalStoreModel> storeList = StoreLocalRepository.Companion.getInstance().getAllStores();
        Timber.v("*** database accessTime: " + (System.currentTimeMillis() - startTime) + "ms");

        for (LocalStoreModel localStore : storeList) {
            StoreModel model = StoreMapper.toStoreModel(localStore);
            storeMap.put(model.getStoreId(), model);
            if (model.getEnabled()) {
                activeStoreMap.put(model.getStoreId(), model);
            }
        }

        Timber.v("*** storeCount: " + storeList.size());
        // Categories are refreshed before the maps are swapped. Category lookups may briefly name
        // stores that are not in the map yet, but they tolerate misses.
        if (syncCategories) {
            StoreCategoryManager.sync();
        }

        // Replace store data atomically
        setAllStores(storeMap);
        setActiveStores(activeStoreMap);
        // Sync finished
        syncState.onNext(2);
        Timber.d("*** syncTime: " + (System.currentTimeMillis() - startTime) + "ms");

        // The dependent managers sync and the first-sync event posts once per process, or again
        // after resetStores. An empty store list still counts as synced when StoreSyncHelper
        // reports the store sync as done.
        if (!syncDone) {
            if (!storeMap.isEmpty() || StoreSyncHelper.Companion.isFirstSyncCompleted()) {
                syncDone = true;
                FavoriteModelManager.sync();
                CouponModelManager.sync();
                StorePromotionModelManager.syncPromotions();
                StoreHistoryModelManager.sync();
                RxEventBus.post(new StoreModelManagerFirstSyncEvent());
                Timber.d("*** syncTime*: " + (System.currentTimeMillis() - startTime) + "ms");
            }
        }
    }

    /**
     * A null argument is stored as an empty map, so the reference never ends up null after a set.
     */
    public static void setAllStores(Map<Long, StoreModel> stores) {
        if (stores != null) {
            allStores.set(stores);
        } else {
            allStores.set(new HashMap<>());
        }
    }

    /**
     * Copy-on-write: the new maps are built from a snapshot and swapped in only if the snapshot is
     * still current. If another write replaced a map in between, compareAndSet keeps that newer
     * map and this store is not added to it.
     */
    public static void addStore(StoreModel storeModel) {
        Map<Long, StoreModel> currentStoreMap = getAllStores();
        Map<Long, StoreModel> currentActiveStoreMap = getActiveStoreMap();
        Map<Long, StoreModel> storeMap = new HashMap<>(currentStoreMap);
        Map<Long, StoreModel> activeStoreMap = new HashMap<>(currentActiveStoreMap);
        storeMap.put(storeModel.getStoreId(), storeModel);
        // A disabled store goes only into the full map. A disabled store already in the active
        // copy is left there.
        if (storeModel.getEnabled()) {
            activeStoreMap.put(storeModel.getStoreId(), storeModel);
        }
        allStores.compareAndSet(currentStoreMap, storeMap);
        activeStores.compareAndSet(currentActiveStoreMap, activeStoreMap);
    }

    /**
     * A null or empty list, or a cache that has not synced, leaves both maps untouched.
     */
    public static void updateRewards(List<StoreReward> rewardList) {
        if (!ArrayHelper.isCollectionEmpty(rewardList)) {
            Map<Long, StoreModel> currentStoreMap = getAllStores();
            Map<Long, StoreModel> currentActiveStoreMap = getActiveStoreMap();
            if (currentStoreMap.isEmpty()) {
                return;
            }

            // These are shallow copies. updateFromReward mutates the shared StoreModel instance,
            // so the change shows in the current maps even when compareAndSet below fails.
            Map<Long, StoreModel> storeMap = new HashMap<>(currentStoreMap);
            Map<Long, StoreModel> activeStoreMap = new HashMap<>(currentActiveStoreMap);
            boolean updated = false;
            for (StoreReward reward : rewardList) {
                if (currentStoreMap.containsKey(reward.getStoreId())) {
                    updated = true;
                    StoreModel storeModel = storeMap.get(reward.getStoreId());
                    if (storeModel != null) {
                        storeModel.updateFromReward(reward);
                        if (storeModel.getEnabled()) {
                            activeStoreMap.put(storeModel.getStoreId(), storeModel);
                        }
                    }
                }
            }

            // No swap happens unless at least one reward matched a cached store id.
            if (updated) {
                // Update the atomic reference
                allStores.compareAndSet(currentStoreMap, storeMap);
                activeStores.compareAndSet(currentActiveStoreMap, activeStoreMap);
            }
        }
    }

    /**
     * A null argument is stored as an empty map, as in setAllStores.
     */
    public static void setActiveStores(Map<Long, StoreModel> stores) {
        if (stores != null) {
            activeStores.set(stores);
        } else {
            activeStores.set(new HashMap<>());
        }
    }

    /************ get stores *****************/

    /**
     * Get all available stores sorted by name
     *
     * @return ArrayList of all stores, empty if store list has not been populated yet
     */
    public static List<StoreModel> getAvailableStores() {
        List<StoreModel> storeModels = new ArrayList<>();
        Map<Long, StoreModel> currentStores = getAllStores();
        if (!currentStores.isEmpty()) {
            // Load available stores
            storeModels = new ArrayList<>(currentStores.values());
            Iterator<StoreModel> i = storeModels.iterator();
            while (i.hasNext()) {
                StoreModel storeModel = i.next();
                if (!storeModel.isTrackingEnabled()) {
                    i.remove();
                }
            }

            // Sort by name
            Collections.sort(storeModels, new StoreModelNameComparator());
        }

        return storeModels;
    }

    /**
     * Get a list of stores for a store category
     *
     * @param categoryId
     *         Store category ID
     *
     * @return List of StoreModel objects sorted by store name, empty if category did not have any stores or if store
     *         category map has not been populated
     */
    public static List<StoreModel> getStoresForCategory(int categoryId) {
        List<StoreModel> storeModels = new ArrayList<>();

        // Handle builtin categories
        if (categoryId == -3) {
            return getAvailableStores();
        } else if (categoryId == -5) {
            return getFlaggedStores();
        } else if (categoryId == -6) {
            return getUnflaggedStores();
        } else if (categoryId == -7) {
            return getFeaturedStores();
        }

        SimpleArrayMap<Long, Set<Long>> storeCategoryMap = StoreCategoryManager.getStoreCategoryMap();
        if (storeCategoryMap == null || !storeCategoryMap.containsKey((long) categoryId)) {
            return storeModels;
        }

        Map<Long, StoreModel> storeMap = getAllStores();
        Set<Long> storeCategory = storeCategoryMap.get((long) categoryId);
        if (!storeMap.isEmpty() && storeCategory != null && !storeCategory.isEmpty()) {
            for (Long storeId : storeCategory) {
                // Ids in the category with no store, or one that is not tracking-enabled, are
                // skipped.
                StoreModel store = getAvailableStoreFromMap(storeMap, storeId);
                if (store != null) {
                    storeModels.add(store);
                }
            }

            if (!storeModels.isEmpty()) {
                // Sort by name
                Collections.sort(storeModels, new StoreModelNameComparator());
            }
        }

        return storeModels;
    }

    /**
     * Get a list of all flagged stores
     *
     * @return ArrayList of flagged stores, empty if store list has not been populated yet
     */
    public static List<StoreModel> getFlaggedStores() {
        List<StoreModel> storeModels = new ArrayList<>();
        Map<Long, StoreModel> currentStores = getAllStores();
        if (!currentStores.isEmpty()) {
            for (StoreModel storeModel : currentStores.values()) {
                if (storeModel.localMerchant) {
                    storeModels.add(storeModel);
                }
            }

            if (!storeModels.isEmpty()) {
                Collections.sort(storeModels, new StoreModelNameComparator());
            }
        }

        return storeModels;
    }

    public static Map<Long, StoreModel> getAllStores() {
        Map<Long, StoreModel> allStores = StoreModelManager.allStores.get();
        // The empty fallback is not stored in the reference. Writes into it are not kept.
        if (allStores == null) {
            allStores = new HashMap<>();
        }

        return allStores;
    }

    /**
     * Get a list of all unflagged stores
     *
     * @return ArrayList of unflagged stores, empty if store list has not been populated yet
     */
    public static List<StoreModel> getUnflaggedStores() {
        List<StoreModel> storeModels = new ArrayList<>();
        Map<Long, StoreModel> currentStores = getAllStores();
        if (!currentStores.isEmpty()) {
            for (StoreModel storeModel : currentStores.values()) {
                if (!storeModel.localMerchant) {
                    storeModels.add(storeModel);
                }
            }

            if (!storeModels.isEmpty()) {
                Collections.sort(storeModels, new StoreModelNameComparator());
            }
        }

        return storeModels;
    }

    /**
     * Get store by Id.
     * <p>
     * <b>Note:<b/> Callers must check the store's tracking status using {@link StoreModel#isTrackingEnabled()} before using it.
     *
     * @param id Store ID
     * @return Store model or null if store is not found in the list
     */
    
    public static StoreModel getStoreByIdOrNull(long id) {
        Map<Long, StoreModel> currentStores = getAllStores();
        // Ids of zero or less return null without a lookup.
        if (!currentStores.isEmpty() && id > 0) {
            return currentStores.get(id);
        }

        return null;
    }

    /**
     * Get store by store Id or store name. If the store Id is not positive, the store name is used to find the store.
     * <p>
     * <b>Note:<b/> Callers must check the store's tracking status using {@link StoreModel#isTrackingEnabled()} before using it.
     *
     * @param storeId Store Id
     * @param storeName Store name in category format
     * @return Store model or null if store is not found in the list
     */
    
    public static StoreModel getStoreByIdOrName(long storeId, String storeName) {
        Map<Long, StoreModel> currentStores = getAllStores();
        if (!currentStores.isEmpty()) {
            // A positive id takes precedence. The name is ignored even when the id is not found.
            if (storeId > 0) {
                return currentStores.get(storeId);
            } else if (!TextUtils.isEmpty(storeName)) {
                // Look for the matching store category name
                for (StoreModel storeModel : currentStores.values()) {
                    if (storeName.equals(storeModel.getStoreCategory())) {
                        return storeModel;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Get store by id, if tracking is enabled for it.
     *
     * @param storeId Store Id
     * @return Store model or null if store is not found in the list or tracking is not enabled
     */
    
    public static StoreModel getStoreById(long storeId) {
        Map<Long, StoreModel> storeMap = getAllStores();
        return getAvailableStoreFromMap(storeMap, storeId);
    }

    
    public static StoreModel getAvailableStoreByIdOrName(long storeId, String storeCategory) {
        Map<Long, StoreModel> currentStores = getAllStores();
        return findAvailableStore(currentStores, storeId, storeCategory);
    }

    public static StoreModel findAvailableStore(Map<Long, StoreModel> currentStores, long storeId,
            String storeCategory) {
        if (!currentStores.isEmpty()) {
            // Same lookup order as getStoreByIdOrName, but it returns only tracking-enabled
            // stores.
            if (storeId > 0) {
                return getAvailableStoreFromMap(currentStores, storeId);
            } else if (!TextUtils.isEmpty(storeCategory)) {
                // Look for the matching category name and tracking is enabled.
                for (StoreModel storeModel : currentStores.values()) {
                    if (storeCategory.equals(storeModel.getStoreCategory())
                            && storeModel.isTrackingEnabled()) {
                        return storeModel;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Get store by store category slug.
     *
     * @param slug Store category slug
     * @return Store model or null if store is not found in the list or tracking is not available for the store.
     */
    
    public static StoreModel getStoreBySlug(String slug) {
        return findStoreBySlug(slug, true);
    }

    /**
     * When shouldReturnNull is false, the store is returned whatever its tracking status. The scan
     * stops at the first slug match even if that store is not tracking-enabled.
     */
    public static StoreModel findStoreBySlug(String slug, boolean shouldReturnNull) {
        if (!TextUtils.isEmpty(slug)) {
            Map<Long, StoreModel> currentStores = getAllStores();
            if (!currentStores.isEmpty()) {
                for (StoreModel storeModel : currentStores.values()) {
                    if (slug.equals(storeModel.storeCategory)) {
                        return !shouldReturnNull || storeModel.isTrackingEnabled() ? storeModel : null;
                    }
                }
            }
        }

        return null;
    }

    public static BehaviorSubject<Integer> getSyncState() {
        return syncState;
    }

    /**
     * Get store by store Id. Returns only available stores.:
     *
     * @param storeIds List of store Ids
     *
     * @return List of Store model for available stores only,
     * or empty list if store list has not been populated yet
     */
    
    public static List<StoreModel> getStoresByIds(List<Long> storeIds) {
        List<StoreModel> stores = new ArrayList<>();
        if (ArrayHelper.isCollectionEmpty(storeIds)) {
            return stores;
        }

        Map<Long, StoreModel> storeMap = getAllStores();
        if (storeMap.isEmpty()) {
            return stores;
        }

        // Input order is kept. Ids that are missing or not tracking-enabled are dropped.
        for (Long storeId : storeIds) {
            StoreModel storeModel = getAvailableStoreFromMap(storeMap, storeId);
            if (storeModel != null) {
                stores.add(storeModel);
            }
        }

        return stores;
    }

    
    /**
     * This does not filter by tracking status, unlike getStoresByIds. Every id present in the map
     * is returned, in array order.
     */
    public static List<StoreModel> getStoresByIdArray(long[] storeIds) {
        List<StoreModel> stores = new ArrayList<>();
        if (storeIds == null || storeIds.length <= 0) {
            return stores;
        }

        Map<Long, StoreModel> allStores = getAllStores();
        if (allStores.isEmpty()) {
            return stores;
        }

        for (long storeId : storeIds) {
            if (allStores.containsKey(storeId)) {
                stores.add(allStores.get(storeId));
            }
        }

        return stores;
    }

    /**
     * <p>
     * Returns {@link Set<Long>} of active store ids.
     *
     * @return The {@link Set<Long>} of active store ids, empty if there are none
     */
    
    public static Set<Long> getRewardStoreIds() {
        Set<Long> storeIds = new HashSet<>();
        // Load available stores
        Map<Long, StoreModel> storeMap = getActiveStoreMap();
        if (!storeMap.isEmpty()) {
            // This is the active map's live key view, not a copy. Removing from it would remove
            // stores from the shared active map.
            storeIds = storeMap.keySet();
        }

        return storeIds;
    }

    
    public static List<StoreModel> getActiveStoresSortedByReward() {
        // Load available stores
        List<StoreModel> currentStores = new ArrayList<>();
        Map<Long, StoreModel> storeMap = getActiveStoreMap();
        if (!storeMap.isEmpty()) {
            currentStores = new ArrayList<>(storeMap.values());
        }

        // Sorting a fresh list copy leaves the shared map untouched. An empty list sorts to
        // itself.
        Collections.sort(currentStores, new StoreModelRewardComparator());

        return currentStores;
    }

    public static Map<Long, StoreModel> getActiveStoreMap() {
        Map<Long, StoreModel> activeStores = StoreModelManager.activeStores.get();
        if (activeStores == null) {
            activeStores = new HashMap<>();
        }

        return activeStores;
    }

    
    public static List<StoreModel> getFeaturedStores() {
        List<StoreModel> storeModels = new ArrayList<>();
        Map<Long, StoreModel> storeMap = getAllStores();
        if (!storeMap.isEmpty()) {
            for (long storeId : featuredStoreIds) {
                StoreModel model = getAvailableStoreFromMap(storeMap, storeId);
                if (model != null) {
                    storeModels.add(model);
                }
            }
        }

        return storeModels;
    }

    
    public static List<StoreModel> getRewardStoresByIds(List<Long> storeIds) {
        List<StoreModel> stores = new ArrayList<>();
        if (ArrayHelper.isCollectionEmpty(storeIds)) {
            return stores;
        }

        Map<Long, StoreModel> storeMap = getAllStores();
        if (storeMap.isEmpty()) {
            return stores;
        }

        for (Long storeId : storeIds) {
            StoreModel storeModel = getRewardStoreFromMap(storeMap, storeId);
            if (storeModel != null) {
                stores.add(storeModel);
            }
        }

        return stores;
    }

    /********* Store by id ********/

    /**
     * Get store by id, if tracking is enabled for it
     *
     * @param storeId Store id
     * @return Store model or null if not found or not available in the list
     */
    
    public static StoreModel findStoreById(long storeId) {
        Map<Long, StoreModel> allStores = getAllStores();
        return getAvailableStoreFromMap(allStores, storeId);
    }

    /********* support methods ********/

    /**
     * Load a store via id, if tracking is enabled for it
     *
     * @param storeMap Map of all stores
     * @param storeId Store id
     * @return Store model or null if not found or not available in the list
     */
    
    public static StoreModel getAvailableStoreFromMap(Map<Long, StoreModel> storeMap, long storeId) {
        if (storeId > 0) {
            StoreModel storeModel = storeMap.get(storeId);
            return storeModel != null && storeModel.isTrackingEnabled() ? storeModel : null;
        }

        return null;
    }

    
    /**
     * This filters on cash-back availability rather than tracking status.
     */
    public static StoreModel getRewardStoreFromMap(Map<Long, StoreModel> storeMap, long storeId) {
        if (storeId > 0) {
            StoreModel storeModel = storeMap.get(storeId);
            return storeModel != null && storeModel.isCashBackAvailable() ? storeModel : null;
        }

        return null;
    }

    /********* Supporting methods *****/

    public static boolean isSynced() {
        return syncDone;
    }

    public static boolean hasStore(long storeId) {
        // True only for a positive id whose store is cached and tracking-enabled.
        return storeId > 0 && getStoreById(storeId) != null;
    }

    /**
     * Resets all stores from the current list.
     */
    public static void resetStores() {
        // Clearing syncDone makes the next syncStores rerun the dependent syncs and post the
        // first-sync event again.
        allStores.set(new HashMap<>());
        activeStores.set(new HashMap<>());
        syncDone = false;
    }

    public static class StoreModelManagerFirstSyncEvent { }
}
