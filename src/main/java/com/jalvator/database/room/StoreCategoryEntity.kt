package com.jalvator.database.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Holding objects for persisted data related to store categories for the sqlite db
 */
@Entity(tableName = "StoreCategories")
data class StoreCategoryEntity(@PrimaryKey(autoGenerate = true) val id: Long? = null,
                               val storeId: Long? = null,
                               val categoryId: Long? = null)
