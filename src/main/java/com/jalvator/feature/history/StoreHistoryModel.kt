/*
 * Converts between the visit-history model and its Room entity, in both directions.
 */
package com.jalvator.feature.history

import com.jalvator.database.room.StoreHistoryEntity

/**
 * A visited store and when it was visited, in milliseconds.
 */
data class StoreHistoryModel(val storeId: Long, val timestamp: Long)

/**
 * checkNotNull throws IllegalStateException with the given message if either column is null.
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
 * The model carries no row id, so it is null unless the caller supplies one.
 */
fun StoreHistoryModel.toEntity(id: Long? = null): StoreHistoryEntity = StoreHistoryEntity(
    id = id,
    storeId = storeId,
    timestamp = timestamp
)
