package com.jalvator.feature.history

import com.jalvator.JalvatorApp
import com.jalvator.app.di.entrypoint.getStoreHistoryLocalRepository
import com.jalvator.database.room.RebatesRoomDatabase
import com.jalvator.database.room.StoreHistoryDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@Singleton
class StoreHistoryLocalRepository @Inject constructor(database: RebatesRoomDatabase) {
    private val dao = database.storeHistoryDao

    fun save(model: StoreHistoryModel) {
        runBlocking {
            // Blocks the calling thread until the lookup and write finish. When a row exists, its
            // id is kept and the passed model's timestamp is ignored.
            val existing = dao.getByStoreId(model.storeId)
            if (existing != null) {
                // If a record with the same storeId exists, update only the timestamp to the current time.
                dao.insert(existing.copy(timestamp = System.currentTimeMillis()))
            } else {
                // If no record with this storeId exists, insert the new model.
                dao.insert(model.toEntity())
            }
        }
    }

    /**
     * Keeps the first [maxSize] entries returned by the DAO and deletes the rest.
     * It works by calculating which IDs exceed the size limit and then deleting them in a single batch.
     */
    fun trimToSize(maxSize: Int) {
        runBlocking {
            // Fetch all history entries.
            val history = dao.getAll()
            val currentSize = history.size

            // If the current size is already within the limit, no action is needed.
            // If there are more items than `maxSize`, we skip the first `maxSize` items
            // and collect the IDs of all subsequent items to be deleted.
            if (currentSize > maxSize) {
                // Keeps indices below maxSize in getAll() order. For example, 12 rows with maxSize
                // 10 delete indices 10 and 11. Rows with a null id are never deleted, and a
                // negative maxSize throws.
                val idsToDelete = history.subList(maxSize, currentSize)
                    .mapNotNull { it.id } // Extract the non-null IDs of the items to remove.
                    .toSet() // Convert to a set.

                dao.deleteByIds(idsToDelete)
            }
        }
    }

    fun getAllHistory(): List<StoreHistoryModel> {
        return runBlocking {
            dao.getAll().map { it.toModel() }
        }
    }

    fun removeByStoreId(storeId: Long) {
        runBlocking {
            dao.deleteByStoreId(storeId)
        }
    }

    fun clear() {
        runBlocking {
            dao.deleteAll()
        }
    }

    companion object {
        @JvmStatic
        fun getInstance() = runBlocking(Dispatchers.IO) {
            // Resolves the repository on Dispatchers.IO while blocking the caller until it is
            // returned.
            JalvatorApp.getInstance().getStoreHistoryLocalRepository()
        }
    }

}
