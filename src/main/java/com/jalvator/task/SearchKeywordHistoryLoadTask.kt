package com.jalvator.task

import com.jalvator.feature.search.keyword.SearchKeywordHistoryLocalRepository
import com.jalvator.util.RxEventBus
import java.util.concurrent.Executors

/**
 * Reads the saved search keywords and publishes them on RxEventBus as a
 * SearchKeywordHistoryLoadCompletedEvent.
 */
class SearchKeywordHistoryLoadTask {

    data class SearchKeywordHistoryLoadCompletedEvent(val keywords: List<String>)

    fun loadKeywordHistoryAsync() {
        executor.execute { loadKeywordHistory() }
    }

    companion object {
        /**
         * One worker thread shared by all instances, so async loads run one after another, off
         * the caller's thread.
         */
        private val executor = Executors.newSingleThreadExecutor()

        fun loadKeywordHistory() {
            val searchKeywordHistoryModels = SearchKeywordHistoryLocalRepository.getInstance().getHistory()
            // Entries with a null keyword are dropped. For example, three entries with one null
            // keyword give a list of two.
            val keywords = searchKeywordHistoryModels.mapNotNullTo(ArrayList()) { it.keyword }
            RxEventBus.post(SearchKeywordHistoryLoadCompletedEvent(keywords))
        }
    }
}
