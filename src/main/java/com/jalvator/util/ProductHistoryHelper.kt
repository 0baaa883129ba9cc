/*
 * Records viewed products in a local history off the calling thread and caps it at 20 entries.
 * Each call queues a task on one background thread, and that task saves the product and trims the
 * history inside a single Room database transaction.
 */
package com.jalvator.util

import com.jalvator.JalvatorApp
import com.jalvator.api.responses.JPProduct
import com.jalvator.database.room.RebatesRoomDatabase
import com.jalvator.feature.history.ProductHistoryLocalRepository
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ProductHistoryHelper {
    /**
     * A single thread runs the tasks one at a time in submission order, so concurrent recordings
     * never interleave.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private const val DEFAULT_SIZE = 20

    fun recordProduct(product: JPProduct) {
        executor.execute {
            insertProductInDatabase(product)
        }
    }

    /**
     * Wraps save and trim in one runInTransaction call on the Room database, so the two steps run
     * as a unit.
     */
    private fun insertProductInDatabase(product: JPProduct) =
        RebatesRoomDatabase.getInstance(JalvatorApp.getInstance()).runInTransaction(Runnable {
            addProductToHistory(product)
        })

    private fun addProductToHistory(product: JPProduct) {
        ProductHistoryLocalRepository.getInstance().save(product)
        ProductHistoryLocalRepository.getInstance().trimToSize(DEFAULT_SIZE)
    }
}
