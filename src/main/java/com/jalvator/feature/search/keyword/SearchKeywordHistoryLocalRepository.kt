package com.jalvator.feature.search.keyword

import com.jalvator.JalvatorApp
import com.jalvator.app.di.entrypoint.getSearchKeywordHistoryLocalRepository
import com.jalvator.database.room.RebatesRoomDatabase
import com.jalvator.database.room.SearchKeywordHistoryEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@Singleton
class SearchKeywordHistoryLocalRepository @Inject constructor(
    database: RebatesRoomDatabase,
) {

    private val dao = database.searchKeywordHistoryDao

    /** Clears all stored search keywords. */
    fun clear(): Unit = runBlocking {
        dao.deleteAll()
    }

    /** Returns the search history as a list of models, skipping entries without a keyword. */
    fun getHistory(): List<SearchKeywordHistoryModel> = runBlocking {
        // Null or empty keywords are dropped, so the list can be shorter than the stored rows.
        dao.getAll().mapNotNull { entity ->
            entity.keyword?.takeIf { it.isNotEmpty() }?.let(::SearchKeywordHistoryModel)
        }
    }

    /** Removes entries whose keywords are in [keywords]. */
    fun removeByKeywords(keywords: Set<String>): Unit = runBlocking {
        dao.deleteByKeywords(keywords)
    }

    /** Saves [keyword] to history with the current timestamp. */
    fun save(keyword: String) = saveWithTime(keyword, System.currentTimeMillis())

    /** Saves [keyword] to history with an explicit [timestamp]. */
    fun saveWithTime(keyword: String, timestamp: Long): Unit = runBlocking {
        val existing = dao.getByKeyword(keyword)
        if (existing != null) {
            // The copy keeps every other field of the stored row, including its id, and changes
            // only the timestamp.
            dao.insert(existing.copy(timestamp = timestamp))
        } else {
            dao.insert(SearchKeywordHistoryEntity(keyword = keyword, timestamp = timestamp))
        }
    }

    /**
     * Keeps only the first [size] entries returned by the DAO, deleting the rest.
     * No-op if the current count is at or below [size].
     */
    fun trimToSize(size: Int) = runBlocking {
        val all = dao.getAll()
        if (all.size > size) {
            // Entries from index size onward are deleted, e.g. 12 entries with size 10 removes
            // indices 10 and 11. Entries without an id are never deleted, and a negative size
            // makes subList throw.
            val idsToDelete = all.subList(size, all.size).mapNotNull { it.id }.toSet()
            dao.deleteByIds(idsToDelete)
        }
    }

    companion object {

        /**
         * Returns the instance provided through the app's dependency entry point,
         * for callers that cannot have it injected.
         */
        fun getInstance(): SearchKeywordHistoryLocalRepository = runBlocking(Dispatchers.IO) {
            // Blocks the calling thread until the lookup finishes on the IO dispatcher.
            val app = JalvatorApp.getInstance()
            app.getSearchKeywordHistoryLocalRepository()
        }

    }
}
