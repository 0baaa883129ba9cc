/*
 * Keeps a local history of viewed products in the Room database, and each DAO call blocks the
 * calling thread through runBlocking. Saving looks a product up by productId and either refreshes
 * the stored row's timestamp or builds a new entity from the product's fields. Trimming deletes
 * every row past a given count, in the order getAll returns them. Callers without injection reach
 * the shared instance through getInstance.
 */
package com.jalvator.feature.history

import com.jalvator.JalvatorApp
import com.jalvator.api.responses.JPProduct
import com.jalvator.app.di.entrypoint.getProductHistoryLocalRepository
import com.jalvator.database.room.ProductHistoryDao
import com.jalvator.database.room.ProductHistoryEntity
import com.jalvator.database.room.RebatesRoomDatabase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@Singleton
class ProductHistoryLocalRepository @Inject constructor(
    database: RebatesRoomDatabase
) {

    private val productHistoryDao: ProductHistoryDao = database.productHistoryDao

    fun clear() = runBlocking {
        productHistoryDao.deleteAll()
    }

    fun removeByMerchantId(merchantId: Long) = runBlocking {
        productHistoryDao.deleteByMerchantId(merchantId)
    }

    fun save(product: JPProduct) {
        saveWithTime(product, System.currentTimeMillis())
    }

    /**
     * A product that is already stored keeps its saved fields, so newer price, name or image
     * values from the product are not written; only timeStamp changes.
     */
    fun saveWithTime(product: JPProduct, timeStamp: Long) = runBlocking {
        val entity = productHistoryDao.getByProductId(product.productId)
        if (entity != null) {
            // Already stored: only refresh the timestamp
            productHistoryDao.insert(entity.copy(timestamp = timeStamp))
        } else {
            val newEntity = ProductHistoryEntity(
                productId = product.productId,
                skuNumber = product.skuNumber,
                price = product.productPrice?.toLong(),
                productImageUrl = product.image,
                productShoppingUrl = product.productShoppingUrl,
                storeId = product.storeId,
                timestamp = timeStamp,
                productDescription = product.longDescription,
                productName = product.name,
                availability = product.availability?.toInt()
            )
            productHistoryDao.insert(newEntity)
        }
    }

    /**
     * With size 3 and five rows, the rows at positions 3 and 4 are deleted, and rows whose id is
     * null are skipped.
     */
    fun trimToSize(size: Int) = runBlocking {
        productHistoryDao.getAll().run {
            if (count() > size)
                productHistoryDao.deleteByIds(
                    subList(size, count()).mapNotNull { it.id }.toSet()
                )
        }
    }

    companion object {
        /**
         * Blocks the caller while the instance is resolved on Dispatchers.IO through the
         * application's entry point.
         */
        fun getInstance(): ProductHistoryLocalRepository {
            return runBlocking(Dispatchers.IO) {
                val app = JalvatorApp.getInstance()
                app.getProductHistoryLocalRepository()
            }
        }
    }
}
