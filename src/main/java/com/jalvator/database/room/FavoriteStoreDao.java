/*
 * Declares asynchronous favorite store operations: insert, read all, fetch by id, delete by store
 * id and delete all, each delivering its result through a Continuation.
 */
package com.jalvator.database.room;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface FavoriteStoreDao {

    Object insert(FavoriteStoreEntity entity, Continuation<? super Long> continuation);

    Object getAllFavoriteStores(Continuation<? super List<FavoriteStoreEntity>> continuation);

    Object getById(long id, Continuation<? super FavoriteStoreEntity> continuation);

    Object deleteByStoreId(long id, Continuation<? super Integer> continuation);

    Object deleteAll(Continuation<? super Integer> continuation);
}
