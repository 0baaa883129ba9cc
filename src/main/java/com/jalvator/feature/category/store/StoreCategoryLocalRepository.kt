/*
 * Wraps a Room DAO for store-to-category links in blocking calls, so callers get results
 * synchronously. Reads turn entities into StoreCategoryModel and drop any row whose store or
 * category id is null. Writes pass their arguments straight to the DAO. getInstance gives code
 * without injection the app's shared instance.
 */
package com.jalvator.feature.category.store

import com.jalvator.JalvatorApp
import com.jalvator.app.di.entrypoint.getStoreCategoryLocalRepository
import com.jalvator.database.room.RebatesRoomDatabase
import com.jalvator.database.room.StoreCategoryDao
import com.jalvator.database.room.StoreCategoryEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StoreCategoryLocalRepository @Inject constructor(
    database: RebatesRoomDatabase
) {
    /**
     * The DAO is taken from the database once, when the repository is built.
     */
    private val dao: StoreCategoryDao = database.storeCategoryDao

    fun getAllStoreCategories(): List<StoreCategoryModel> {
        // runBlocking holds the calling thread until the DAO's suspend query returns.
        return runBlocking {
            // Entities missing either id are skipped
            dao.getAll().mapNotNull { entity ->
                if (entity.storeId != null && entity.categoryId != null) {
                    StoreCategoryModel(entity.storeId, entity.categoryId)
                } else null
            }
        }
    }

    fun getCategoriesByStoreId(storeId: Long): List<StoreCategoryModel> {
        return runBlocking {
            // Uses the same null filtering as getAllStoreCategories, but only for one store's
            // rows.
            dao.getByStoreId(storeId).mapNotNull { entity ->
                if (entity.storeId != null && entity.categoryId != null) {
                    StoreCategoryModel(entity.storeId, entity.categoryId)
                } else null
            }
        }
    }

    fun removeByStoreId(storeId: Long) {
        runBlocking {
            dao.deleteByStoreId(storeId)
        }
    }

    fun removeCategoriesUnderStoreId(storeId: Long, categoryIds: List<Long>) {
        runBlocking {
            dao.updateCategoryIds(storeId, categoryIds)
        }
    }

    fun save(storeId: Long, categoryId: Long): Long {
        return runBlocking {
            // Returns the DAO's insert result unchanged.
            dao.insert(StoreCategoryEntity(storeId = storeId, categoryId = categoryId))
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): StoreCategoryLocalRepository {
            // The app lookup runs on Dispatchers.Default, and the caller blocks until it returns.
            return runBlocking(Dispatchers.Default) {
                JalvatorApp.getInstance().getStoreCategoryLocalRepository()
            }
        }
    }
}
