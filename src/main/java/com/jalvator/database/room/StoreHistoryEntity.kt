/*
 * Maps a StoreHistory row; storeId and timestamp default to 0, not null.
 */
package com.jalvator.database.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id lacks autoGenerate, so Room does not assign it.
 */
@Entity(tableName = "StoreHistory")
data class StoreHistoryEntity(@PrimaryKey val id: Long? = null,
                              @ColumnInfo(name = "StoreId") val storeId: Long? = 0,
                              @ColumnInfo(name = "Timestamp") val timestamp: Long? = 0)
