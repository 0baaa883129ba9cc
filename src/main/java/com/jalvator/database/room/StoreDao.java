/*
 * Declares data access for store entities: one blocking id lookup, plus suspend-style reads, an
 * insert returning a Long, and deletes.
 */
package com.jalvator.database.room;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface StoreDao {
  /**
   * The only member without a Continuation, so the caller gets the list directly instead of
   * through suspension.
   */
  List<Long> getStoreIds();

  Object getStoreList(Continuation<? super List<StoreEntity>> continuation);

  Object insert(StoreEntity entity, Continuation<? super Long> continuation);

  Object getByStoreId(long storeId, Continuation<? super StoreEntity> continuation);

  Object getAll(Continuation<? super List<StoreEntity>> continuation);

  Object deleteByStoreId(long storeId, Continuation<? super Unit> continuation);

  Object deleteAll(Continuation<? super Unit> continuation);
}
