/*
 * Declares suspend-style operations on store history entities; StoreHistoryDao_Impl implements
 * them with Room, and each Object return carries either the result or Kotlin's suspension marker.
 */
package com.jalvator.database.room;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface StoreHistoryDao {
  Object insert(StoreHistoryEntity entity, Continuation<? super Long> continuation);

  Object getAll(Continuation<? super List<StoreHistoryEntity>> continuation);

  /**
   * The implementation completes with null when no row matches.
   */
  Object getByStoreId(long storeId, Continuation<? super StoreHistoryEntity> continuation);

  Object deleteByStoreId(long storeId, Continuation<? super Unit> continuation);

  Object deleteByIds(Set<Long> ids, Continuation<? super Unit> continuation);

  Object deleteAll(Continuation<? super Unit> continuation);
}
