package com.jalvator.util

import android.text.TextUtils
import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.api.responses.StoreDetailListResponse
import com.jalvator.api.responses.StoreDetailListResponseFEC
import com.jalvator.api.responses.StoreDetailResponse
import com.jalvator.api.responses.StoreRewardResponse
import com.jalvator.data.StoreSyncData
import com.jalvator.data.SyncRewardsData
import com.jalvator.data.UserAccount
import com.jalvator.feature.category.store.StoreCategoryLocalRepository
import com.jalvator.feature.coupon.CouponLocalRepository
import com.jalvator.feature.favorite.FavoriteStoreLocalRepository
import com.jalvator.feature.history.ProductHistoryLocalRepository
import com.jalvator.feature.history.StoreHistoryLocalRepository
import com.jalvator.feature.store.StoreLocalRepository
import com.jalvator.model.StoreReward
import com.jalvator.util.mapper.StoreMapper
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber
import java.io.IOException

/**
 * Merges a server store list into the client store list, then refreshes store details in batches.
 * Null arrays are treated as empty. The merge walk assumes both arrays are sorted by ascending
 * store id.
 */
class StoreSyncHelper(serverStores: Array<StoreRewardResponse<*>?>?, clientStores: Array<StoreReward?>?) {

    private var serverStores: Array<StoreRewardResponse<*>?>
    private var clientStores: Array<StoreReward?>

    private var needsDetailSync: Boolean
    private var detailSyncComplete: Boolean
    private var interrupted: Boolean

    // MARK: - Constructor

    init {
        this.serverStores = serverStores ?: arrayOf()
        this.clientStores = clientStores ?: arrayOf()

        needsDetailSync = true
        detailSyncComplete = false

        interrupted = false
    }

    // MARK: - Public Methods

    fun interruptAllSync() {
        // Also marks the detail sync complete, so isDetailSyncComplete reports true; interruptSync
        // leaves that flag alone.
        interrupted = true
        detailSyncComplete = true
    }

    fun interruptSync() {
        // Loops check the flag only at the top of each pass, so the entry in progress still
        // finishes.
        interrupted = true
    }

    val isDetailSyncComplete: Boolean
        /**
         * Returns true if the detail sync request has been completed.
         */
        get() = detailSyncComplete

    fun isSyncInterrupted(): Boolean {
        return interrupted
    }

    val isNeedsDetailSync: Boolean
        /**
         * Returns whether the syncing helper needs the detail sync to be requested.
         */
        get() = needsDetailSync

    /**
     * Syncs stores
     *
     *
     * This section that merges the differences is based on a set of rules to try and make sure nothing
     * unwanted is deleted. Duplicates are removed server side, so the client has to make sure not to
     * add stores that have already been added. However, sometimes there can be a small enough duplication
     * that will go undetected, in which case the following compare simply follows these rules as it compares
     * store by store until one of the arrays are out of entries.
     *
     *  1. If the client is missing the server store then add it
     * 2. If the client and server ids match test if it needsUpdate()
     * 3. If the server is missing the client store then delete it
     *
     * When entries are added the compare needs to increase the server index and when deleted it
     * needs to increase the client index. In any of these cases the comparison is then redone.
     */
    fun syncStoresAndRewards(): SyncRewardsData {
        // The local database is changed during the walk by compareStores, needsUpdate and the
        // leftover loops; the returned sets only report ids. Example: server [1, 3, 4] and client
        // [2, 3, 5] add 1, delete 2, compare 3, add 4, then delete 5 in the leftover loop.
        Timber.d("*** syncStoresAndRewards")

        // Setup data helpers
        val added: MutableSet<Long?> =
            HashSet()
        // The sets accept null, because a null server entry left over after the walk adds a null
        // id.
        val deleted: MutableSet<Long?> =
            HashSet()
        val updated: MutableSet<Long?> =
            HashSet()

        var sIndex = 0
        var cIndex = 0
        while (sIndex < serverStores.size && cIndex < clientStores.size) {
            // An interrupt stops the walk and skips both leftover loops' remaining work, leaving
            // later entries untouched.
            if (interrupted) {
                Timber.d("*** storeSyncInterrupted!")
                break
            }

            // Get both input variables to compare based on the current set of indexes
            val s = StoreReward(serverStores[sIndex])
            val c: StoreReward? = clientStores[cIndex]

            // comparison method
            when (compareStores(s, c)) {
                SYNC_NO_CHANGE -> {
                    // No changes made, increment both indexes
                    sIndex++
                    cIndex++
                }
                // Server entries with an id of zero or less land here and are skipped without any
                // change.
                SYNC_WHATS_NEWZ -> {
                    // Invalid server store, increment the server index
                    sIndex++
                }
                // Reached for a null client entry: it is skipped, not deleted.
                SYNC_NO_CLIENT_STORE -> {
                    // Missing client store, increment the client index
                    cIndex++
                }
                // The store was already saved in compareStores; here only its id is recorded.
                SYNC_ADD_STORE -> {
                    // Add to added set and increment the server index
                    added.add(s.storeId)
                    sIndex++
                }
                // Local rows were already removed in compareStores.
                SYNC_DELETE_STORE -> {
                    // Add to deleted set and increment the client index
                    deleted.add(c?.storeId)
                    cIndex++
                }
                // needsUpdate has already saved the server values.
                SYNC_UPDATE_STORE -> {
                    // Add to updated set and increment both indexes
                    updated.add(s.storeId)
                    sIndex++
                    cIndex++
                }
                else -> throw AssertionError("Invalid increment indicator enum type")
            }
        }

        // Add whatever is left from either server or client
        if (sIndex < serverStores.size) {
            // These indexes don't need to be synced. They weren't updated with any compare operation,
            //	when one list overflows and the other doesn't, the addition or removal of a store is apparent.
            while (sIndex < serverStores.size) {
                // If there is an interrupt just skip the rest of the sync
                if (interrupted) {
                    Timber.d("*** storeSyncInterrupted!")
                    break
                }

                // Add store
                added.add(serverStores[sIndex]?.getStoreId())
                addStore(StoreReward(serverStores[sIndex]))
                sIndex++
            }
        } else if (cIndex < clientStores.size) {
            while (cIndex < clientStores.size) {
                // If there is an interrupt just skip the rest of the sync
                if (interrupted) {
                    Timber.d("*** storeSyncInterrupted!")
                    break
                }

                // Remove store
                clientStores[cIndex]?.let {
                    // Null client entries are skipped.
                    deleted.add(it.storeId)
                    removeStore(it.storeId)
                }
                cIndex++
            }
        }

        Timber.v("*** added: " + added.size)
        Timber.v("*** deleted: " + deleted.size)
        Timber.v("*** updated: " + updated.size)

        // Create the data object
        return SyncRewardsData(added, deleted, updated)
    }

    /**
     * Updates the detail on stores that are store locally and outdated
     */
    fun syncStoreDetails(): StoreSyncData {
        Timber.d("*** syncStoreDetails")

        // Sync details for store that need them
        val updated = if (!interrupted) {
            updateStoresNeedingUpdate()
        } else {
            HashSet<Long>()
        }

        // Store has performed it's initial detail sync so from now on syncs will be incremental and store by store
        needsDetailSync = false

        // Build the data object
        return StoreSyncData(updated)
    }

    // MARK: - Private Methods

    /**
     * Compare the store data for potential updates
     */
    private fun compareStores(s: StoreReward?, c: StoreReward?): Int {
        // If a server store has an id of 0 it's either bad data or they are out of stores to send
        if (s != null && s.storeId > 0L) {
            // If the client is out then move on to the next client entry
            if (c == null) {
                return SYNC_NO_CLIENT_STORE
            }

            // If ids don't match the server has a store that the client is missing, add it
            if (s.storeId < c.storeId) {
                // Add store to local db
                addStore(s)
                // A server id below the client id means the client lacks it, which relies on
                // ascending order in both arrays. Only the server index advances, so the same
                // client entry is compared again.
                return SYNC_ADD_STORE
            }

            // If ids don't match the server is missing a store that the client has, delete it
            if (s.storeId > c.storeId) {
                // Remove store locally
                removeStore(c.storeId)
                // A server id above the client id means the server no longer has the client store;
                // its local rows are removed and only the client index advances.
                return SYNC_DELETE_STORE
            }

            // If this method hasn't exited yet, the ids are the same, check for an update
            return if (needsUpdate(s, c)) SYNC_UPDATE_STORE else SYNC_NO_CHANGE
        }
        return SYNC_WHATS_NEWZ
    }

    /**
     * Checks to see if the server has a newer value than the client and returns true if an update should be performed.
     */
    fun needsUpdate(serverStore: StoreReward, clientStore: StoreReward): Boolean {
        // Mark to update if etags don't match
        val updateReward =
            if (RewardHelper.isStringDifferent(serverStore.detailEtag, clientStore.detailEtag)) {
                // Set selectable to true for the sync helper, which will handle inserting if required
                Timber.v("*** Marked for update: " + serverStore.storeId)
                // Only the etag branch marks the store selectable; a change found by
                // hasRewardChanged is saved with its existing flag.
                serverStore.isSelectable = true
                true
            } else {
                // Otherwise compare the related reward data for changes
                RewardHelper.hasRewardChanged(serverStore, clientStore)
            }

        // If anything has changed update the entry locally
        if (updateReward) {
            // Update the item in the shared db
            StoreMapper.saveStoreReward(serverStore)
        }

        // Return whether the reward has been marked for update
        return updateReward
    }

    private fun addStore(store: StoreReward) {
        Timber.v("*** add store: " + store.storeId)

        // Set selectable to true for the sync helper, which will handle inserting if required
        store.isSelectable = true

        // Add store to the shared db
        StoreMapper.saveStoreReward(store)
    }

    /**
     * Removes every local row tied to the id: category links, coupons, favorites, stores, product
     * history and store history. Product history is cleared by merchant id using the same value.
     */
    private fun removeStore(id: Long) {
        Timber.v("*** remove store: " + id)

        // Remove store from store linking table
        StoreCategoryLocalRepository.getInstance()
            .removeByStoreId(id)

        // Remove store from coupon table
        CouponLocalRepository.instance
            .removeByStoreId(id)

        // Remove store from favorite store table
        FavoriteStoreLocalRepository.getInstance()
            .removeByStoreId(id)

        // Remove store from shared
        StoreLocalRepository.getInstance()
            .removeByStoreId(id)

        // Remove store from product history
        ProductHistoryLocalRepository.getInstance()
            .removeByMerchantId(id)

        // Remove store from store browse history
        StoreHistoryLocalRepository.getInstance()
            .removeByStoreId(id)
    }

    /**
     * Query the database for stores needing update and performs the queries
     */
    private fun updateStoresNeedingUpdate(): Set<Long> {
        val updated = HashSet<Long>()

        // Store the starting time
        val startDetailTime = System.currentTimeMillis()

        // Get the stores that need to be synced
        val ids =
            StoreMapper.getStoreIds()
        Timber.d("*** storesNeedingUpdate: " + (ids?.size ?: 0))

        // Chunk the stores into groups and sync
        if (ids != null && ids.isNotEmpty()) {
            // Walks the ids in steps of DEFAULT_SYNC_LIMIT: 450 ids give batches starting at 0,
            // 200 and 400 holding 200, 200 and 50 ids. Each batch is one blocking network request,
            // so this must not run on the main thread.
            var i = 0
            while (i < ids.size) {
                // If there is an interrupt just skip the rest of the sync
                if (interrupted) {
                    Timber.d("*** storeSyncInterrupted!")
                    break
                }

                // Get a batch of ids
                val idBatch = buildIdBatch(ids, i)
                // An empty batch string is skipped without a request.
                if (!TextUtils.isEmpty(idBatch)) {
                    // Save updates from batch and add to list of updated store ids
                    updated.addAll(updateDetailsForStores(idBatch))
                }
                i += DEFAULT_SYNC_LIMIT
            }
        }
        Timber.d("*** storesUpdated: " + updated.size)

        // Store the ending time
        val endDetailTime = System.currentTimeMillis()
        Timber.v("*** *** storesUpdatedTime: " + (endDetailTime - startDetailTime) + "ms")

        // Return the set of stores updated
        return updated
    }

    /**
     * index must be below storeIds.size, otherwise realLimit is negative and the array allocation
     * throws. Example: size 450 and index 400 give min(200, 50) = 50 ids.
     */
    fun buildIdBatch(storeIds: LongArray, index: Int): String? {
        // Get the real limit which is the index plus the shared limit or the size of the list
        val realLimit = Math.min(DEFAULT_SYNC_LIMIT, storeIds.size - index)

        // Copy store ids into new array
        val idBatch = LongArray(realLimit)
        System.arraycopy(storeIds, index, idBatch, 0, realLimit)
        return StringHelper.joinLongs(",", idBatch)
    }

    private fun updateDetailsForStores(commaSeparatedIds: String?): Set<Long> {
        Timber.d("updateDetailsForStores: $commaSeparatedIds")

        // Store the start time
        val startDetailsTime = System.currentTimeMillis()

        // Keep a list of the updated store ids
        val updated = HashSet<Long>()

        // Fetch the store details from the server
        val responses = fetchStoreDetails(commaSeparatedIds)
        // A null or empty result, including any failed fetch, yields an empty set.
        if (!ArrayHelper.isArrayEmpty(responses) && responses != null) {
            for (detailResponse in responses) {
                if (interrupted) {
                    Timber.d("*** storeSyncInterrupted!")
                    break
                }

                // Responses for stores not already stored locally are ignored; details are only
                // refreshed here, never inserted.
                if (detailResponse != null) {
                    // Locate the store in the shared
                    val detail =
                        StoreMapper.getStoreDetail(detailResponse.storeId)

                    // Apply response values to the store
                    if (detail != null) {
                        detail.applyResponse(detailResponse)

                        // Save updated store information to local database
                        Timber.v("*** Updated: " + detail.storeId + " | " + detail.name)
                        // Overrides whatever applyResponse set for appEnabled before saving.
                        detail.appEnabled = false
                        StoreMapper.saveStoreDetail(detail)

                        // Update the store category relationships
                        updateStoreCategories(detailResponse.storeId, detailResponse.categoryIds)

                        // Add the store id to the updated set
                        updated.add(detailResponse.storeId)
                    }
                }
            }
        }

        // Store the ending time
        val endDetailsTime = System.currentTimeMillis()
        Timber.v("*** *** updateDetailsTime: " + (endDetailsTime - startDetailsTime) + "ms")

        // return the set of store ids
        return updated
    }

    /**
     * Blocking Retrofit call. Returns null on an unsuccessful response, a null body, an
     * IOException or a RuntimeException, each of which is logged. call stays null if building the
     * request throws, so the logged url can be null.
     */
    private fun fetchStoreDetails(commaSeparatedIds: String?): Array<StoreDetailResponse?>? {
        var call: Call<StoreDetailListResponseFEC?>? = null

        try {
            // Execute the store detail request synchronously
            call = JalvatorUpdatedApis.getTunerApiFEC().storeDetails(
                commaSeparatedIds,
                UserAccount.getInstance().getTargetSetPreference()
            )
            val response: Response<StoreDetailListResponseFEC?>? = call?.execute()

            // Parse response
            if (response != null && response.isSuccessful && response.body() != null) {
                val baseResponse =
                    response.body() as StoreDetailListResponse
                return baseResponse.getStoreList()
            } else {
                TrackingHelper.logResponseError(response)
            }
        } catch (e: IOException) {
            val url = call?.request()?.url?.toString()
            TrackingHelper.logException(e, url)
            Timber.e(e, "Unable to fetch store details for store ids: $commaSeparatedIds")
        } catch (e: RuntimeException) {
            // retrofit call threw an error, log more details about the error
            val url = call?.request()?.url?.toString()
            TrackingHelper.logException(e, url)
            Timber.e(e, "Unable to fetch store details for store ids: $commaSeparatedIds")
        }
        return null
    }

    /**
     * Applies only the difference. Existing [1, 2, 3] and incoming [2, 3, 4] give common [2, 3]; 1
     * is removed and 4 is saved. A null or empty incoming list removes every existing link.
     */
    private fun updateStoreCategories(storeId: Long, categoryIds: List<Long>?) {
        // Check incoming category ids for nullity and size
        var localCategoryIds =
            if (categoryIds?.isNotEmpty() == true) categoryIds.toMutableList() else ArrayList()

        // Get the current list of category relationships for the store
        val storeModel: MutableList<Long> =
            getCategoryIds(storeId).toMutableList()

        // Get the common categories between the current store categories and new ones (*** working store category list is reused to remove categories ***)
        val commonCategories =
            storeModel.toMutableList()
        commonCategories.retainAll(localCategoryIds)

        // Get the shared db instance of the store category helper instance
        val storeCategoryLocalRepository =
            StoreCategoryLocalRepository.getInstance()

        // Remove extra categories from the store entity
        storeModel.removeAll(commonCategories)
        storeCategoryLocalRepository.removeCategoriesUnderStoreId(storeId, storeModel)

        // Remove common categories from incoming categories
        localCategoryIds.removeAll(commonCategories)

        // Add categories that were not included in the old database entry. This covers brand new stores starting off with an empty list as well.
        for (id in localCategoryIds) {
            storeCategoryLocalRepository.save(storeId, id)
        }
    }

    /**
     * Ids of zero or less return an empty list, so no existing links are removed for them.
     */
    private fun getCategoryIds(storeId: Long): List<Long> {
        return if (storeId > 0) {
            val categories =
                StoreCategoryLocalRepository.getInstance()
                    .getCategoriesByStoreId(storeId)
            val categoryIds: MutableList<Long> = ArrayList(categories.size)
            for (category in categories) {
                categoryIds.add(category.categoryId)
            }
            categoryIds
        } else {
            listOf()
        }
    }

    companion object {
        private const val DEFAULT_SYNC_LIMIT: Int = 200 // we are going to cap the queries at 200 store ids

        // Results of comparing a server store with a client store
        private const val SYNC_WHATS_NEWZ: Int = 0
        private const val SYNC_NO_CLIENT_STORE: Int = 1
        private const val SYNC_NO_CHANGE: Int = 2
        private const val SYNC_ADD_STORE: Int = 3
        private const val SYNC_DELETE_STORE: Int = 4
        private const val SYNC_UPDATE_STORE: Int = 5

        /**
         * These strings are persisted preference keys; renaming one loses the stored value for
         * existing installs.
         */
        private const val KEY_SYNC_COMPLETED: String =
            "completed_first_sync" // key used to store the first sync completed flag in its related shared preference
        private const val KEY_LAST_SYNC_TIME: String =
            "last_store_sync_time" // key used to store the last related sync time in its related shared preference
        private const val KEY_SYNC_ENABLED: String =
            "store_sync_enabled" // key used to store whether or not the user is logged into a store sync appropriate server endpoint

        val isStoreSyncEnabled: Boolean
            get() = SharedPreferencesHelper.getPreferences()
                .getBoolean(KEY_SYNC_ENABLED, false)

        /**
         * Returns whether the first sync has been competed for this user
         *
         */
        val isFirstSyncCompleted: Boolean
            get() = SharedPreferencesHelper.getPreferences()
                .getBoolean(KEY_SYNC_COMPLETED, false)

        /**
         * Reads 0 when never set or after resetSyncState.
         */
        val lastSyncTime: Long
            /**
             * Returns the last sync time recorded in the shared preference
             *
             */
            get() = SharedPreferencesHelper.getPreferences()
                .getLong(KEY_LAST_SYNC_TIME, 0)

        /**
         * Sets whether the first sync has been completed in the shared preferences
         */
        fun setFirstSyncCompleted(value: Boolean): Boolean {
            // commit() writes synchronously, blocking the caller, and returns whether the write
            // succeeded.
            return SharedPreferencesHelper.getPreferences().edit()
                .putBoolean(KEY_SYNC_COMPLETED, value)
                .commit()
        }

        /**
         * Sets the last sync time in the shared preferences
         *
         */
        fun setLastSyncTime(value: Long): Boolean {
            return SharedPreferencesHelper.getPreferences().edit()
                .putLong(KEY_LAST_SYNC_TIME, value)
                .commit()
        }

        /**
         * Clears out the sync state
         *
         */
        fun resetSyncState() {
            // Leaves the sync-enabled flag as it is.
            setFirstSyncCompleted(false)
            setLastSyncTime(0)
        }

        fun setStoreSyncEnabled(enabled: Boolean): Boolean {
            return SharedPreferencesHelper.getPreferences().edit()
                .putBoolean(KEY_SYNC_ENABLED, enabled)
                .commit()
        }

    }
}
