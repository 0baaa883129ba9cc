/*
 * Records a store visit in local browse history on a background IO coroutine: it saves the id with
 * the current time, trims the history and then syncs the cache manager.
 */
package com.jalvator.util

import com.jalvator.cache.StoreHistoryModelManager
import com.jalvator.feature.history.StoreHistoryLocalRepository
import com.jalvator.feature.history.StoreHistoryModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object StoreHistoryHelper {

    /**
     * Ids of zero or below are ignored and launch nothing.
     */
    fun saveStoreHistory(storeId: Long) {
        // Add store to history
        if (storeId > 0L) {
            // Each call starts a new scope that is not tied to any lifecycle and returns at once.
            CoroutineScope(Dispatchers.IO).launch {
                val storeHistoryLocalRepository =
                    StoreHistoryLocalRepository.getInstance()
                storeHistoryLocalRepository.save(
                    StoreHistoryModel(
                        storeId,
                        System.currentTimeMillis()
                    )
                )
                // Trimming runs after the save, so the size cap of 20 is applied with the new
                // entry included.
                storeHistoryLocalRepository.trimToSize(20)
                // The sync runs last, so it sees both the save and the trim.
                StoreHistoryModelManager.sync()
            }
        }
    }

}
