package com.jalvator.cache;

import com.jalvator.database.DatabaseHelper;
import com.jalvator.feature.category.store.StoreCategoryLocalRepository;
import com.jalvator.util.StoreSyncHelper;
import com.jalvator.util.managers.AppFeatureManager;
import com.jalvator.util.managers.CreditCardsApiManager;

/**
 * A simple manager to group all model managers that are cached in the app
 */
public final class ModelCacheManager {

    /**
     * Clears all the caches of model managers to force their reloading from database
     */
    public static void clearAllCaches() {
        // Model caches are cleared first and user caches last, through resetUserCaches.
        CategoryModelManager.clear();
        CouponModelManager.reset();
        StoreCategoryManager.clear();
        StoreHistoryModelManager.clear();
        StoreLogoCache.clearInstance();
        StoreModelManager.resetStores();
        StorePromotionModelManager.clearPromotions();
        resetUserCaches();
    }

    /**
     * Clears caches sensitive to a user change
     */
    public static void resetUserCaches() {
        CreditCardsApiManager.getInstance().reset();
        FavoriteModelManager.clear();
        MemberProfileManager.Companion.getInstance().reset();
        TermsPrivacyModelManager.Companion.getInstance().clearModels();
    }

    /**
     * Clears all caches and resets their model data from scratch
     */
    public static void refreshCaches() {
        clearAllCaches();
        if (!AppFeatureManager.Companion.isFeatureEnabled()) {
            // Runs off the calling thread, so refreshCaches returns before the stores and
            // categories are reloaded.
            new Thread(new Runnable() {
                public void run() {
                    // Caution, the order of these sync methods is important to ensure that stores map is updated
                    // before categories
                    StoreModelManager.syncStores(false);
                    StoreCategoryManager.sync();
                }
            }).start();
        } else {
            // In this branch the database is cleared, with the store sync state, and only category ids
            // are requested. No local sync runs here.
            DatabaseHelper.INSTANCE.clearAll();
            // The stores are gone with the tables: the next store sync runs at once, as a first sync
            StoreSyncHelper.Companion.resetSyncState();
            //Request category ids
            StoreCategoryLocalRepository.getInstance().getCategoriesByStoreId(System.currentTimeMillis());
        }
    }

}
