/*
 * Keeps a per-store flag in a Room table behind a blocking API, wrapping each DAO call in
 * runBlocking so the caller's thread waits for the result. save reads any existing row for the
 * store, then inserts either a copy with the new flag or a new row. getAll maps rows back to
 * models.
 */
package com.jalvator.feature.store.promotion

import com.jalvator.JalvatorApp
import com.jalvator.app.di.entrypoint.getStorePromotionLocalRepository
import com.jalvator.database.room.RebatesRoomDatabase
import com.jalvator.database.room.StorePromotionDao
import com.jalvator.database.room.StorePromotionEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@Singleton
class StorePromotionLocalRepository @Inject constructor(database: RebatesRoomDatabase) {

    companion object {
        @JvmStatic
        fun getInstance(): StorePromotionLocalRepository = runBlocking(Dispatchers.IO) {
            val app = JalvatorApp.getInstance()
            app.getStorePromotionLocalRepository()
        }
    }

    private val dao: StorePromotionDao = database.storePromotionDao

    fun clear() {
        runBlocking { dao.deleteAll() }
    }

    fun getAll(): List<StorePromotionModel> = runBlocking {
        // Rows with a null storeId are dropped, and a null flag reads as false.
        dao.getAll().mapNotNull { entity ->
            entity.storeId?.let { id ->
                StorePromotionModel(
                    id,
                    entity.isPrimaryEssential ?: false
                )
            }
        }
    }

    fun save(storeId: Long, isPrimaryEssential: Boolean) {
        runBlocking {
            val entity = dao.getByStoreId(storeId)
            // Copying the existing row keeps its other fields, so only the flag changes.
            if (entity != null) {
                dao.insert(entity.copy(isPrimaryEssential = isPrimaryEssential))
            } else {
                dao.insert(
                    StorePromotionEntity(
                        storeId = storeId,
                        isPrimaryEssential = isPrimaryEssential
                    )
                )
            }
        }
    }
}
