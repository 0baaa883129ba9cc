package com.jalvator.feature.store

import com.jalvator.JalvatorApp
import com.jalvator.app.di.entrypoint.getStoreLocalRepository
import com.jalvator.database.room.RebatesRoomDatabase
import com.jalvator.database.room.StoreDao
import com.jalvator.database.room.StoreEntity
import com.jalvator.model.StoreDetail
import com.jalvator.model.StoreReward
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@Singleton
class StoreLocalRepository @Inject constructor(database : RebatesRoomDatabase) {
    companion object {
        const val cacheLimit = 8
        fun getInstance() : StoreLocalRepository {
            // Lets callers outside dependency injection get the singleton, blocking until the
            // entry point returns it.
            return runBlocking(Dispatchers.IO) {
                // from entry point
                JalvatorApp.getInstance().getStoreLocalRepository()
            }
        }
    }

    private val storeDao = database.storeDao()

    /**
     * Every method here blocks the calling thread until the DAO call finishes.
     */
    fun clear() = runBlocking {
        storeDao.deleteAll()
    }

    fun getAllStores() : List<LocalStoreModel> = runBlocking {
        storeDao.getAll().map {
            it.toLocalStoreModel()
        }
    }

    fun getAllStoresSortedByStoreId() : List<LocalStoreModel> = runBlocking {
        storeDao.getStoreList().map {
            it.toLocalStoreModel()
        }
    }

    fun getStoreByStoreId(storeId: Long) : LocalStoreModel? = runBlocking {
        storeDao.getByStoreId(storeId)?.toLocalStoreModel()
    }

    fun getStoreIdsNeedingDetailsUpdate() : List<Long?> = runBlocking {
        storeDao.getStoreIds()
    }

    fun removeByStoreId(storeId: Long) = runBlocking {
        storeDao.deleteByStoreId(storeId)
    }

    /**
     * Starts from the stored row when one exists, so fields written earlier by saveFromStoreReward
     * are kept. A blank StoreEntity is used only for a new storeId.
     */
    fun saveFromStoreDetail(detail: StoreDetail) : Long = runBlocking {
        val entity = storeDao.getByStoreId(detail.storeId) ?: StoreEntity()

        storeDao.insert(
            entity.withStoreDetail(detail)
        )
    }

    /**
     * Same merge as saveFromStoreDetail, so stored detail fields survive a reward update.
     */
    fun saveFromStoreReward(reward: StoreReward) : Long = runBlocking {
        val entity = storeDao.getByStoreId(reward.storeId) ?: StoreEntity()

        storeDao.insert(
            entity.withStoreReward(storeReward = reward)
        )
    }
}
