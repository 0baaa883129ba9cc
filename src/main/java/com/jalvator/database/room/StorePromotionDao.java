/*
 * Declares suspend-style insert, single-store lookup, listing and bulk delete for store promotion
 * entities; the insert yields a Long through its continuation.
 */
package com.jalvator.database.room;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface StorePromotionDao {
  Object insert(StorePromotionEntity entity, Continuation<? super Long> continuation);

  Object getByStoreId(long storeId, Continuation<? super StorePromotionEntity> continuation);

  Object getAll(Continuation<? super List<StorePromotionEntity>> continuation);

  Object deleteAll(Continuation<? super Unit> continuation);
}
