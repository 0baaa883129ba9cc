/*
 * Suspending access to the saved search keyword history: each method takes a Kotlin continuation
 * and delivers its result through it.
 */
package com.jalvator.database.room;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SearchKeywordHistoryDao {
  Object insert(SearchKeywordHistoryEntity entity, Continuation<? super Long> continuation);

  /**
   * Newest first, so the repository's trimToSize keeps the most recent keywords.
   */
  Object getAll(Continuation<? super List<SearchKeywordHistoryEntity>> continuation);

  /**
   * Resumes with null when no row has the keyword.
   */
  Object getByKeyword(String keyword, Continuation<? super SearchKeywordHistoryEntity> continuation);

  /**
   * A null keyword in the set matches no row.
   */
  Object deleteByKeywords(Set<String> keywords, Continuation<? super Unit> continuation);

  /**
   * The set must hold no null id.
   */
  Object deleteByIds(Set<Long> ids, Continuation<? super Unit> continuation);

  Object deleteAll(Continuation<? super Unit> continuation);
}
