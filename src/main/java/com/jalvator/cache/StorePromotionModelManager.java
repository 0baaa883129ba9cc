/*
 * Caches promotion entries in an atomic reference and turns them into ordered lists of store
 * models taken from StoreModelManager's store map. Entries come either from the local repository
 * through syncPromotions or from API responses through applyPromotionResponses;
 * buildPromotionStores keeps only trackable stores with cash back, separates primary-essential
 * ones, pads the rest under the campaign debug override, then orders the result by sort type.
 * Several sort modes read favorite ids, store history and active reward stores from other
 * managers, so their output depends on those being synced first.
 */
package com.jalvator.cache;

import com.jalvator.api.responses.StorePromotionResponse;
import com.jalvator.data.StoreModel;
import com.jalvator.feature.store.promotion.StorePromotionLocalRepository;
import com.jalvator.feature.store.promotion.StorePromotionModel;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.ScheduledCampaignHelper;
import com.jalvator.util.comparator.StoreModelFavoriteComparator;
import com.jalvator.util.comparator.StoreModelNameComparator;
import com.jalvator.util.comparator.StoreModelRewardComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

public final class StorePromotionModelManager {
    /**
     * Replaced as a whole by every setter and never changed in place here; readers take one
     * snapshot with get and work from it.
     */
    public static AtomicReference<List<StorePromotionModel>> promotions = new AtomicReference<>();

    /***** Promotions ******/

    public static List<StoreModel> getPromotionStores(int selectedSortType) {
        // Passing true means primary-essential stores are merged into the result before sorting.
        return buildPromotionStores(selectedSortType, true);
    }

    /**
     * Repeats the promotion stores until the list reaches the size set by the campaign override.
     */
    public static void repeatToCampaignSize(List<StoreModel> promotionStores) {
        if (ScheduledCampaignHelper.isDebugOverrideEnabled()) {
            int debugStressLimit = ScheduledCampaignHelper.getDebugOverrideStressType();

            // The empty check keeps the loop below from spinning forever, since adding an empty
            // copy never grows the list.
            if (debugStressLimit != 0 && !promotionStores.isEmpty() && promotionStores.size() < debugStressLimit) {
                // Each round appends only the original items, so growth is linear: 3 stores with a
                // limit of 7 become 6, then 9, overshooting the limit. Appending the growing list
                // itself would instead give 3, 6, 12.
                List<StoreModel> copy = new ArrayList<>(promotionStores);
                while (promotionStores.size() < debugStressLimit) {
                    promotionStores.addAll(copy);
                }
            }
        }
    }

    public static List<StoreModel> buildPromotionStores(int sortType, boolean shouldBePrimary) {
        List<StoreModel> stores = new ArrayList<>();
        List<StoreModel> primaryStores = new ArrayList<>();
        List<StorePromotionModel> promotionList = promotions.get();

        if (ArrayHelper.isCollectionEmpty(promotionList)) {
            return stores;
        }

        Map<Long, StoreModel> storeMap = StoreModelManager.getAllStores();
        if (storeMap.isEmpty()) {
            return stores;
        }

        // An entry is dropped when its id is not positive, the store is missing or not tracking,
        // or it has no cash back; a store id repeated in the promotions appears repeatedly in the
        // result.
        for (StorePromotionModel promotion : promotionList) {
            // Ensure this merchant is available to track:
            StoreModel store = StoreModelManager.getAvailableStoreFromMap(storeMap, promotion.getStoreId());

            if (store != null && store.isCashBackAvailable()) {
                if (promotion.getIsPrimaryEssential()) {
                    primaryStores.add(store);
                } else {
                    stores.add(store);
                }
            }
        }

        // Repeat the stores when the campaign size override is on
        repeatToCampaignSize(stores);

        if (shouldBePrimary) {
            stores.addAll(primaryStores);
        }

        // Sorting runs on the merged list, so primary stores are not kept at any fixed position.
        sortPromotionStores(stores, sortType);

        return stores;
    }

    public static void clearPromotions() {
        promotions.set(new ArrayList<>());
    }

    public static void sortPromotionStores(List<StoreModel> stores, int selectedSortType) {
        if (stores.isEmpty()) return;

        // Type 3 and any unlisted value leave the order as built.
        switch (selectedSortType) {
            case 0:
                StorePromotionModelManager.prioritizeFavoritesAndHistory(stores);
                break;
            case 1:
                Collections.sort(stores, new StoreModelRewardComparator());
                break;
            case 2:
                Collections.sort(stores, new StoreModelNameComparator());
                break;
            case 4:
                // This mode also removes stores that are neither favorites nor in the store
                // history.
                StorePromotionModelManager.prioritizeFavorites(stores);
                break;
            default:
                break;
        }
    }

    public static void sortStoresByFavorite(List<StoreModel> stores, int sortType) {
        if (stores.isEmpty()) return;

        // Only types 1 and 2 reorder; any other value leaves the list unchanged.
        switch (sortType) {
            case 1:
                Collections.sort(stores, new StoreModelFavoriteComparator());
                break;
            case 2:
                Collections.sort(stores, new StoreModelNameComparator());
                break;
        }
    }

    /**
     * Rebuilds the list in place as reward stores, then favorites, then history, then the rest,
     * each group keeping its input order.
     */
    public static void prioritizeFavoritesAndHistory(List<StoreModel> source) {
        if (source.isEmpty()) {
            return;
        }

        // Load all favorites
        Set<Long> favorites = FavoriteModelManager.getFavoriteIds();
        Set<Long> rewards = StoreModelManager.getRewardStoreIds();
        List<StoreModel> stores = StoreHistoryModelManager.getStoreHistory();

        List<StoreModel> favoriteStores = new ArrayList<>();
        List<StoreModel> historyStores = new ArrayList<>();
        List<StoreModel> otherStores = new ArrayList<>();
        // Iterate through promotion stores to build
        // favorite stores, history stores, rewards, and non favorite stores

        // Distribute into lists in initial order
        for (StoreModel store : source) {
            // Every store that is in the active store set is removed here, whether or not it is
            // also a favorite.
            if (!rewards.isEmpty() && rewards.contains(store.getStoreId())) {
                // This store is added back with the reward stores below.
                continue;
            }

            if (favorites != null && favorites.contains(store.getStoreId())) {
                favoriteStores.add(store);
            } else if (stores.contains(store)) {
                historyStores.add(store);
            } else {
                otherStores.add(store);
            }
        }

        // Clear the source
        source.clear();

        if (!rewards.isEmpty()) {
            // The whole active store list is added, including active stores that were not in the
            // source, so the result can be longer than the input.
            List<StoreModel> rewardStores = StoreModelManager.getActiveStoresSortedByReward();
            source.addAll(rewardStores);
        }

        // Add back favorites, history, and non favorites
        if (!favoriteStores.isEmpty()) {
            source.addAll(favoriteStores);
        }

        if (!historyStores.isEmpty()) {
            source.addAll(historyStores);
        }

        if (!otherStores.isEmpty()) {
            source.addAll(otherStores);
        }
    }

    public static void prioritizeFavorites(List<StoreModel> stores) {
        if (stores.isEmpty()) return;

        // Load all favorites
        Set<Long> favorites = FavoriteModelManager.getFavoriteIds();
        List<StoreModel> history = StoreHistoryModelManager.getStoreHistory();
        // Ids are collected once so each store check below is a set lookup rather than a scan of
        // the history list.
        Set<Long> historyIds = new HashSet<>();
        for (final StoreModel store : history) {
            historyIds.add(store.getStoreId());
        }
        List<StoreModel> favoriteStores = new ArrayList<>();
        List<StoreModel> historyStores = new ArrayList<>();

        // Iterate through promotion stores to build
        // favorite stores and history stores; other stores are dropped
        for (final StoreModel store : stores) {
            // A store that is both a favorite and in history is placed only with the favorites.
            if (favorites != null && favorites.contains(store.getStoreId())) {
                favoriteStores.add(store);
            } else if (historyIds.contains(store.getStoreId())) {
                historyStores.add(store);
            }

        }

        // Clear the source
        stores.clear();

        // Add back favorites and history
        if (!favoriteStores.isEmpty()) {
            stores.addAll(favoriteStores);
        }

        if (!historyStores.isEmpty()) {
            stores.addAll(historyStores);
        }
    }

    /****** sync **********/

    public static void syncPromotions() {
        Timber.d("sync");
        // Despite the name, this holds wall-clock milliseconds, matching the subtraction in the
        // log line below.
        long startTimeNs = System.currentTimeMillis();
        List<StorePromotionModel> localPromotions = StorePromotionLocalRepository.getInstance().getAll();
        setPromotions(localPromotions);
        Timber.d("*** syncTime: " + (System.currentTimeMillis() - startTimeNs) + "ms");
    }

    /**
     * A null argument is stored as an empty list so later reads of promotions see an empty list
     * rather than null.
     */
    public static void setPromotions(List<StorePromotionModel> promotions) {
        if (promotions != null) {
            Timber.d("*** storeCount: " + promotions.size());
            StorePromotionModelManager.promotions.set(promotions);
        } else {
            StorePromotionModelManager.promotions.set(new ArrayList<>());
        }
    }

    public static void applyPromotionResponses(List<StorePromotionResponse> promotionResponses) {
        List<StorePromotionModel> models = new ArrayList<>();
        for (StorePromotionResponse response : promotionResponses) {
            // Each response keeps only its store id and primary-essential flag; the new list
            // replaces the previous promotions entirely.
            models.add(new StorePromotionModel(response.getStoreId(), response.isPrimaryEssential()));
        }

        promotions.set(models);
    }
}
