/*
 * Maps one browsing-history entry to a StoreBrowsingHistory row that holds only a store id, read
 * through getStoreId.
 */
package com.jalvator.database

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "StoreBrowsingHistory", id = "_id")
class StoreBrowsingHistoryModel: Model() {

    @Column(name = "StoreId")
    private var storeId: Long = 0

    fun getStoreId(): Long {
        return storeId
    }

    companion object
}
