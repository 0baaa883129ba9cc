package com.jalvator.database.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Реляционный entity по библиотеке Room.
 * NULL - потому что поле может быть опционально (непроинициализированно)
 *
 * @property [id] id избранного
 * @property [storeId] id избранного магазина
 */
@Entity(tableName = "favorite_stores")
data class FavoriteStoreEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long? = null,

    @ColumnInfo(name = "store_id")
    val storeId: Long?
)
