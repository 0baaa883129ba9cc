/*
 * Wraps the favorite-store DAO of the Room database in a blocking API: each instance method runs
 * its DAO call inside runBlocking and returns only when that call finishes, so callers wait on
 * database work on their own thread.
 */
package com.jalvator.feature.favorite

import com.jalvator.JalvatorApp
import com.jalvator.app.di.entrypoint.getFavoriteStoreLocalRepository
import com.jalvator.database.room.FavoriteStoreDao
import com.jalvator.database.room.FavoriteStoreEntity
import com.jalvator.database.room.RebatesRoomDatabase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@Singleton
class FavoriteStoreLocalRepository @Inject constructor(database: RebatesRoomDatabase) {
    private val dao: FavoriteStoreDao = database.favoriteStoreDao

    companion object {
        @JvmStatic
        fun getInstance() = runBlocking(Dispatchers.IO) {
            val repository = JalvatorApp.getInstance().getFavoriteStoreLocalRepository()

            repository
        }
    }
    fun getAllStores(): List<FavoriteStoreModel> = runBlocking {
        // Entities without a store id are skipped
        val stores = dao.getAllFavoriteStores().mapNotNull { it.storeId?.let { storeId ->
            FavoriteStoreModel(
                storeId
            )
        } }

        return@runBlocking stores
    }

    fun clearAll() = runBlocking {
        dao.deleteAll()
    }

    fun save(storeId: Long) = runBlocking {
        // A lookup by storeId that returns an entity with a non-null id counts as already saved,
        // so saving the same store twice inserts no duplicate row.
        val entity = dao.getById(storeId)
        if (entity?.id != null)
            return@runBlocking

        val newEntity = FavoriteStoreEntity(storeId = storeId)

        dao.insert(newEntity)
    }

    fun removeByStoreId(storeId: Long) = runBlocking {
        dao.deleteByStoreId(storeId)
    }
}
