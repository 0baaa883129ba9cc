/*
 * Reads and writes store-category rows for one store or for all stores. Each method takes a Kotlin
 * Continuation and returns Object, so Kotlin code calls these as suspend functions, and Java
 * callers must supply the continuation themselves.
 */
package com.jalvator.database.room;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface StoreCategoryDao {
  Object insert(StoreCategoryEntity entity, Continuation<? super Long> continuation);

  Object getAll(Continuation<? super List<StoreCategoryEntity>> continuation);

  Object getByStoreId(long storeId, Continuation<? super List<StoreCategoryEntity>> continuation);

  Object updateCategoryIds(long storeId, List<Long> categoryIds, Continuation<? super Unit> continuation);

  Object deleteByStoreId(long storeId, Continuation<? super Unit> continuation);
}
