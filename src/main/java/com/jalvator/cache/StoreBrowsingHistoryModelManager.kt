/*
 * Holds the ids of stores from the browsing history table as a plain list. sync reads every
 * history row, keeps the store ids in query order with duplicates included, and then replaces the
 * list.
 */
package com.jalvator.cache

import com.jalvator.util.ActiveAndroidHelper
import timber.log.Timber

object StoreBrowsingHistoryModelManager {
    var storeIds = mutableListOf<Long>()

    fun resetStores() {
        storeIds = mutableListOf()
    }

    fun setStores(storeIds: MutableList<Long>) {
        this.storeIds = storeIds
    }

    fun sync() {
        Timber.d("sync")
        val syncBeginTime = System.currentTimeMillis()
        val modelStoreIds = mutableListOf<Long>()
        val models = ActiveAndroidHelper.getStoreBrowsingHistory()
        // A null query result leaves the list empty instead of failing.
        if (models != null) {
            for (model in models) {
                modelStoreIds.add(model.getStoreId())
            }
            Timber.d("*** storeCount: ${models.size}")
        }

        setStores(modelStoreIds)
        val syncEndTime = System.currentTimeMillis()
        Timber.d("*** syncTime: ${syncEndTime - syncBeginTime}ms")
    }
}
