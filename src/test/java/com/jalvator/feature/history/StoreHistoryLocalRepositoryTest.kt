/*
 * Checks StoreHistoryLocalRepository against a fresh in-memory Room database built for each test
 * instance: it saves four visits, one of them a revisit, reads the list back, then trims it. A
 * plain Application runs the test, so the app's own startup class is left out.
 */
package com.jalvator.feature.history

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

/** Recently visited stores, kept in the app's Room database: newest first, one row a store, trimmed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoreHistoryLocalRepositoryTest {

    /**
     * Queries run on the test thread, so Room's main-thread check is turned off. The database
     * lives only as long as this instance.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RebatesRoomDatabase::class.java)
        .allowMainThreadQueries().build()
    private val history = StoreHistoryLocalRepository(database)

    /**
     * Closed after the test. JUnit makes a new instance, and so a new database, for each test.
     */
    @After
    fun close() = database.close()

    @Test
    fun aRevisitMovesTheStoreToTheTopAndTrimKeepsTheNewest() {
        history.save(StoreHistoryModel(storeId = 1, timestamp = 1_000))
        history.save(StoreHistoryModel(storeId = 2, timestamp = 2_000))
        history.save(StoreHistoryModel(storeId = 3, timestamp = 3_000))
        // A revisit to store 1 with timestamp 0, below every other, is still expected first, and
        // store 1 keeps a single row: 1, 3, 2.
        history.save(StoreHistoryModel(storeId = 1, timestamp = 0))

        assertEquals(listOf(1L, 3L, 2L), history.getAllHistory().map { it.storeId })

        // Keeping 2 of the 3 rows drops store 2, the last in the list.
        history.trimToSize(2)
        assertEquals(listOf(1L, 3L), history.getAllHistory().map { it.storeId })
    }
}
