/*
 * Checks SearchKeywordHistoryLocalRepository on a fresh in-memory Room database for each test:
 * four saves with explicit times, one of them a repeated keyword, then removal of two keywords by
 * a set.
 */
package com.jalvator.feature.search.keyword

import android.app.Application
import androidx.room.Room
import com.jalvator.database.room.RebatesRoomDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Search keyword history in the app's Room database: newest first, one row a keyword, removable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchKeywordHistoryLocalRepositoryTest {

    /**
     * Main-thread queries are allowed because the test calls the repository directly on its own
     * thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RebatesRoomDatabase::class.java)
        .allowMainThreadQueries().build()
    private val history = SearchKeywordHistoryLocalRepository(database)

    @After
    fun close() = database.close()

    @Test
    fun aRepeatedKeywordMovesToTheTopAndRemovedOnesGo() {
        history.saveWithTime("shoes", 1_000)
        history.saveWithTime("bags", 2_000)
        history.saveWithTime("hats", 3_000)
        // Saving shoes again at 4000 leaves a single shoes row, now the newest, so the order
        // becomes shoes, hats, bags.
        history.saveWithTime("shoes", 4_000)

        assertEquals(listOf("shoes", "hats", "bags"), history.getHistory().map { it.keyword })

        // Both keywords of the set go in one call, leaving only shoes.
        history.removeByKeywords(setOf("hats", "bags"))
        assertEquals(listOf("shoes"), history.getHistory().map { it.keyword })
    }
}
