/*
 * Starts the tasks that add, remove and fetch favorite stores, and tracks when favorites were last
 * updated, treating data older than 15 minutes as stale. The fetch runs only for a logged-in user.
 */
package com.jalvator.util.managers;

import com.jalvator.data.UserAccount;
import com.jalvator.task.AddFavoriteStoreTask;
import com.jalvator.task.FetchFavoriteStoresTask;
import com.jalvator.task.RemoveFavoriteStoreTask;

public final class FavoriteApiManager {

    public static void addFavoriteStores(boolean requiresLogin, long[] storeIds, int source, FavoriteStoresCallback callback, String logName) {
        new AddFavoriteStoreTask(callback).start(storeIds, source, logName);
    }

    public static void addFavoriteStoresDefault(boolean requiresLogin, long[] storeIds, int source, String logName) {
        addFavoriteStores(requiresLogin, storeIds, source, null, logName);
    }

    public static void removeFavoriteStore(boolean requiresLogin, long storeId, String logName) {
        new RemoveFavoriteStoreTask().start(storeId, logName);
    }

    public static void fetchFavoriteStoresIfLoggedIn() {
        if (UserAccount.getInstance().isLoggedIn()) {
            new FetchFavoriteStoresTask().fetchFavoriteStores();
        }
    }

    public static long lastUpdateTime;

    public static long elapsedSinceLastUpdate(long currentTime) {
        // Taking the absolute difference means a current time earlier than lastUpdateTime also
        // counts as elapsed.
        return Math.abs(currentTime - lastUpdateTime);
    }

    public static void setLastUpdateTime(long timeInMillis) {
        lastUpdateTime = timeInMillis;
    }

    // Stale after 15 minutes
    public static boolean isUpdateStale(long currentTime) {
        // Example: a last update at 1,000,000 and a current time of 1,900,001 give 900,001, which
        // exceeds 900000 ms, so the data is stale; a difference of exactly 900000 is not stale.
        return elapsedSinceLastUpdate(currentTime) > 900000L;
    }

    public interface FavoriteStoresCallback {

    }

}
