package com.jalvator.database.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Holding objects for persisted data related to store promotions for the sqlite db
 */
@Entity(tableName = "StorePromotions")
data class StorePromotionEntity(@PrimaryKey(autoGenerate = true) val id: Long? = null,
                                val storeId: Long? = 0,
                                val isPrimaryEssential: Boolean? = false)
