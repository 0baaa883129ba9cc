/*
 * Runs the SQLite event queue under Robolectric. Each test gets its own queue instance and checks
 * that load returns the oldest events without removing them, and that delete removes that many of
 * the oldest.
 */
package com.valvilio.tech.mobile.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The analytics queue: events wait in SQLite and leave it in batches, oldest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SqlEventDatabaseTest {

    /**
     * A field initializer, so each test creates its own queue.
     */
    private final SqlEventDatabase queue =
            SqlEventDatabase.Companion.create(RuntimeEnvironment.getApplication(), null);

    @Test
    public void batchesLeaveOldestFirst() {
        queue.add("{\"etype\":\"pv\"}");
        queue.add("{\"etype\":\"click\"}");
        queue.add("{\"etype\":\"launch\"}");
        assertEquals(3, queue.size());

        // load(2) returns the two oldest events, and the remaining one is still loaded after
        // delete(2).
        assertEquals(Arrays.asList("{\"etype\":\"pv\"}", "{\"etype\":\"click\"}"), new ArrayList<>(queue.load(2)));
        assertTrue(queue.delete(2));

        assertEquals(Arrays.asList("{\"etype\":\"launch\"}"), new ArrayList<>(queue.load(10)));
        assertEquals(1, queue.size());
    }

    @Test
    public void deletingFromAnEmptyQueueFails() {
        // Deleting from an empty queue returns false.
        assertFalse(queue.delete(1));
        assertEquals(0, queue.size());
    }
}
