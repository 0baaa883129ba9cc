package com.jalvator.feature.history

import com.jalvator.database.room.StoreHistoryEntity

/**
 * Throws IllegalStateException when a stored row lacks storeId or timestamp.
 */
fun StoreHistoryEntity.toModel(): StoreHistoryModel = StoreHistoryModel(
    storeId = checkNotNull(storeId){
        "storeId is null in StoreHistoryEntity"
    },
    timestamp = checkNotNull(timestamp){
        "timestamp is null in StoreHistoryEntity"
    }
)

/**
 * Without an explicit id, the entity carries null.
 */
fun StoreHistoryModel.toEntity(id: Long? = null): StoreHistoryEntity = StoreHistoryEntity(
    id = id,
    storeId = storeId,
    timestamp = timestamp
)
