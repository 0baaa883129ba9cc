/*
 * Queues changes to the search keyword history on one background thread, so they run one at a time
 * in call order. addKeyword removes the keyword from the stored history and then runs the
 * callback. addKeywordAndTrim saves the keyword and cuts the history down to 50 entries.
 */
package com.jalvator.util

import com.jalvator.feature.search.keyword.SearchKeywordHistoryLocalRepository
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object SearchKeywordHistoryHelper {

    private val executor: Executor = Executors.newSingleThreadExecutor()
    private const val DEFAULT_SIZE = 50

    /**
     * onComplete runs on the executor thread, after the removal, not on the caller's thread; a UI
     * caller has to switch threads itself.
     */
    fun addKeyword(keyword: String, onComplete: (() -> Unit)?) {
        executor.execute { insertKeyword(keyword, onComplete) }
    }

    fun addKeywordAndTrim(keyword: String) {
        executor.execute { insertKeywordAndTrim(keyword) }
    }

    private fun insertKeyword(keyword: String, onComplete: (() -> Unit)?) {
        SearchKeywordHistoryLocalRepository.getInstance().removeByKeywords(setOf(keyword))
        onComplete?.invoke()
    }

    /**
     * Save and trim are separate repository calls with no transaction around them.
     */
    private fun insertKeywordAndTrim(keyword: String) {
        SearchKeywordHistoryLocalRepository.getInstance().save(keyword)
        SearchKeywordHistoryLocalRepository.getInstance().trimToSize(DEFAULT_SIZE)
    }
}
