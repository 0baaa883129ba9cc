/*
 * Runs a store synchronisation as a blocking sequence: it fetches the server store list, sorts it
 * by store id, pairs it with the locally stored store rewards in a StoreSyncHelper, then syncs
 * rewards and details and announces progress on RxEventBus. The static volatile currentSync holds
 * the helper for the run in progress; runStoreSync assigns it before the reward step and sets it
 * back to null at its end, and the status, cancel and interrupt methods read it from any caller.
 * Listeners get a StoreSyncStartedEvent first, then up to two StoreSyncCompletedEvent posts tagged
 * "Rewards" and "Details".
 */
package com.jalvator.util;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.responses.StoreListResponseFEC;
import com.jalvator.api.responses.StoreRewardResponse;
import com.jalvator.cache.StoreLogoCache;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.StoreSyncData;
import com.jalvator.data.SyncRewardsData;
import com.jalvator.data.UserAccount;
import com.jalvator.model.StoreReward;
import com.jalvator.util.mapper.StoreMapper;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class StoreSyncServiceHelper {

    /**
     * Assigned only when the fetched server list is non-empty; volatile so threads calling the
     * status checks or cancelSync see the latest helper.
     */
    public static volatile StoreSyncHelper currentSync = null;

    public static void cancelSync() {
        Timber.d("cancelStoreSync");
        // Copied to a local so the null check and the call use the same helper even if
        // runStoreSync clears the field between them.
        StoreSyncHelper sync = currentSync;
        if (sync != null && sync.isNeedsDetailSync()) {
            sync.interruptAllSync();
        } else {
            Timber.d("*** Store sync is not running. Cancellation Ignored.");
        }
    }

    /**
     * Retrofit's execute() blocks, so this must not run on the main thread. It returns null when
     * the request fails or the response is unsuccessful or has no body, and otherwise the body's
     * store list as given.
     */
    public static StoreRewardResponse[] fetchServerStores() {
        Timber.d("*** fetchServerStores");
        long fetchStartTimeMs = System.currentTimeMillis();
        StoreRewardResponse[] serverStores = null;
        Call<StoreListResponseFEC> listFecCall =
                JalvatorUpdatedApis.getTunerApiFEC().storeList(UserAccount.getInstance().getTargetSetPreference());
        try {
            Response<StoreListResponseFEC> response = listFecCall.execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                serverStores = response.body().getStoreList();
                if(!ArrayHelper.isArrayEmpty(serverStores)) {
                    // Ascending store id; StoreComparator puts null entries last.
                    Arrays.sort(serverStores, new StoreComparator());
                }
            } else {
                TrackingHelper.logResponseError(response);
            }
        } catch (IOException | RuntimeException e) {
            TrackingHelper.logException(e, listFecCall.request().url().toString());
            Timber.e(e, "Failed to fetch store list");
        }
        Timber.v("*** *** fetchServerStoresTime: %dms", System.currentTimeMillis() - fetchStartTimeMs);

        return serverStores;
    }

    public static void runStoreSync() {
        Timber.d("onHandleIntent");

        // Both early returns happen before the start event, so an ignored request posts nothing.
        if (!StoreSyncHelper.Companion.isStoreSyncEnabled()) {
            Timber.d("*** Store sync is not enabled! Ignored.");
            return;
        }
        if (isStoreSyncRunning()) {
            Timber.d("*** Store sync already running! Ignored.");
            return;
        }

        RxEventBus.post(new StoreSyncStartedEvent());

        long syncStartTimeMs = System.currentTimeMillis();
        StoreRewardResponse[] serverStores = fetchServerStores();
        Timber.d("StoreSyncServiceHelper *** serverStores: %s", serverStores != null ? serverStores.length : 0);

        SyncRewardsData syncRewardsData;
        StoreSyncData storeSyncData;
        // With a null or empty server list, empty result objects are used and currentSync is not
        // assigned in this run.
        if (!ArrayHelper.isArrayEmpty(serverStores)) {
            long fetchClientStoresStartTimeMs = System.currentTimeMillis();
            StoreReward[] clientStores = StoreMapper.getStoreRewards();
            Timber.d("StoreSyncServiceHelper *** clientStores: %s", clientStores != null ? clientStores.length : 0);
            Timber.v("StoreSyncServiceHelper *** *** fetchClientStoresTime(db): %dms", System.currentTimeMillis() - fetchClientStoresStartTimeMs);
            currentSync = new StoreSyncHelper(serverStores, clientStores);
            // syncRewards and syncDetails dereference currentSync, so they depend on the
            // assignment just above.
            syncRewardsData = syncRewards();

            // The "Rewards" event needs isRewardsSyncing to be false and the reward result to
            // carry store ids.
            if (!isRewardsSyncing() && syncRewardsData.hasStoreIds()) {
                StoreModelManager.syncStores(false);
                long durationMs = System.currentTimeMillis() - syncStartTimeMs;
                Set<Long> rewardIds = syncRewardsData.getRewardIds();
                Set<Long> detailsIds = syncRewardsData.getRemovedIds();
                Set<Long> logosIds = syncRewardsData.getStoreIds();
                // The constructor takes the reward ids as addedIds, the removed ids as updatedIds
                // and the store ids as removedIds.
                RxEventBus.post(new StoreSyncCompletedEvent("Rewards",
                        durationMs,
                        rewardIds,
                        detailsIds,
                        logosIds));
            }

            storeSyncData = syncDetails();
        } else {
            Timber.d("*** serverStores are EMPTY! Nothing to update.");
            syncRewardsData = new SyncRewardsData();
            storeSyncData = new StoreSyncData();
        }
        // After the details step, stores are synced again with true and the logos for the returned
        // store ids are dropped from StoreLogoCache.
        if (!isRewardsSyncing() && storeSyncData.hasStoreIds()) {
            StoreModelManager.syncStores(true);
            StoreLogoCache.removeLogos(storeSyncData.getStoreIds());
        }
        // The first-sync flag is set only when isDetailsSyncing is false, so a run whose helper
        // reports itself interrupted leaves it unset.
        if (!StoreSyncHelper.Companion.isFirstSyncCompleted() && !isDetailsSyncing()) {
            StoreSyncHelper.Companion.setFirstSyncCompleted(true);
        }

        long syncEndTimeMs = System.currentTimeMillis();
        if (!isRewardsSyncing()) {
            Set<Long> logoIds = syncRewardsData.getStoreIds();
            // The detail step's store ids are added to the set taken from the reward result, so
            // the "Details" event carries both steps' store ids in its removedIds slot.
            logoIds.addAll(storeSyncData.getStoreIds());
            Set<Long> rewardIds = syncRewardsData.getRewardIds();
            Set<Long> detailsIds = syncRewardsData.getRemovedIds();
            RxEventBus.post(new StoreSyncCompletedEvent("Details",
                    syncEndTimeMs - syncStartTimeMs,
                    rewardIds,
                    detailsIds,
                    logoIds));
        }
        Timber.i("*** syncTime: %dms", syncEndTimeMs - syncStartTimeMs);

        // Clearing the field ends the running state seen by isStoreSyncRunning and the other
        // status checks.
        currentSync = null;
    }

    /**
     * Same snapshot-and-check pattern as cancelSync, but calls interruptSync instead of
     * interruptAllSync.
     */
    public static void interruptSync() {
        Timber.d("interruptStoreSync");
        StoreSyncHelper sync = currentSync;
        if (sync != null && sync.isNeedsDetailSync()) {
            sync.interruptSync();
        } else {
            Timber.d("*** Store sync is not running. Interruption Ignored.");
        }
    }

    /**
     * True when a helper exists and reports its detail sync complete; runStoreSync then skips both
     * completion events and the second syncStores call.
     */
    public static boolean isRewardsSyncing() {
        return currentSync != null && currentSync.isDetailSyncComplete();
    }

    /**
     * True when a helper exists and reports itself interrupted; this keeps the first-sync flag
     * from being set.
     */
    public static boolean isDetailsSyncing() {
        return currentSync != null && currentSync.isSyncInterrupted();
    }

    /**
     * True when a helper exists and reports it still needs detail sync; runStoreSync ignores new
     * requests while this holds.
     */
    public static boolean isStoreSyncRunning() {
        return currentSync != null && currentSync.isNeedsDetailSync();
    }

    /**
     * Throws NullPointerException if currentSync is null; runStoreSync calls it only after
     * assigning the helper.
     */
    public static StoreSyncData syncDetails() {
        Timber.d("syncDetails");
        long syncStartTimeMs = System.currentTimeMillis();
        StoreSyncData storeSyncData = currentSync.syncStoreDetails();
        Timber.d("*** syncDetailsTime: %dms", System.currentTimeMillis() - syncStartTimeMs);
        return storeSyncData;
    }

    /**
     * Same precondition as syncDetails: currentSync must be non-null.
     */
    public static SyncRewardsData syncRewards() {
        Timber.d("syncRewards");
        long syncStartTimeMs = System.currentTimeMillis();
        SyncRewardsData syncRewardsData = currentSync.syncStoresAndRewards();
        Timber.d("*** syncRewardsTime: %dms", System.currentTimeMillis() - syncStartTimeMs);

        return syncRewardsData;
    }

    /**
     * Posted on RxEventBus when a sync step finishes; source names the step and the three id sets
     * are stored as passed in.
     */
    public static final class StoreSyncCompletedEvent {

        public long durationMs;
        public String source;

        public final Set<Long> addedIds;
        public final Set<Long> updatedIds;
        public final Set<Long> removedIds;

        public StoreSyncCompletedEvent(String source,
                                       long durationMs,
                                       Set<Long> addedIds,
                                       Set<Long> updatedIds,
                                       Set<Long> removedIds) {
            this.source = source;
            this.durationMs = durationMs;
            this.addedIds = addedIds;
            this.updatedIds = updatedIds;
            this.removedIds = removedIds;
        }

        public Set<Long> getUpdatedIds() {
            return updatedIds;
        }

        public Set<Long> getRemovedIds() {
            return removedIds;
        }

        /**
         * Each of the three sets must be non-null, or this throws.
         */
        public boolean hasChanges() {
            return !addedIds.isEmpty()
                    || !updatedIds.isEmpty()
                    || !removedIds.isEmpty();
        }
    }

    public static final class StoreSyncStartedEvent {
    }

    /**
     * A null response counts as Long.MAX_VALUE, so nulls sort last and tie with a store whose id
     * is Long.MAX_VALUE; Long.compare avoids the overflow a subtraction could cause.
     */
    public static final class StoreComparator implements Comparator<StoreRewardResponse> {
        @Override
        public int compare(StoreRewardResponse o1, StoreRewardResponse o2) {
            final long idMax = Long.MAX_VALUE;
            final long id1 = o1 != null ? o1.getStoreId() : idMax;
            final long id2 = o2 != null ? o2.getStoreId() : idMax;
            return Long.compare(id1, id2);
        }
    }

}
