/*
 * Declares suspend-style operations on product history rows: insert returning a row id, lookup by
 * product id, a full listing, and deletes by a set of local ids, by merchant id or of all rows.
 */
package com.jalvator.database.room;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ProductHistoryDao {

    Object insert(ProductHistoryEntity product, Continuation<? super Long> continuation);

    Object getByProductId(String productId, Continuation<? super ProductHistoryEntity> continuation);

    Object getAll(Continuation<? super List<ProductHistoryEntity>> continuation);

    Object deleteByIds(Set<Long> localIds, Continuation<? super Unit> continuation);

    Object deleteByMerchantId(long merchantId, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
