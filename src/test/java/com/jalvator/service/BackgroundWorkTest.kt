/*
 * Starts the app against a backend and checks the background work it triggers, reading results
 * through the helpers' and repositories' shared static state. The backend lives in the companion
 * and is shared by the tests. The first test also seeds preferences in a per-test temporary folder
 * before the app starts, so the app reads them at launch. Waits go through `AppStart.settle`, and
 * `syncState` builds a diagnostic string that failure messages carry. Two of the tests only need
 * the app started: the content-provider test drives the provider's URIs directly through the
 * resolver, and the teardown test calls `tearDownEverything` directly.
 */
package com.jalvator.service

import android.app.job.JobScheduler
import android.content.ContentValues
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.jalvator.AppStart
import backend.BackendServer
import com.jalvator.AppStartRunner
import com.jalvator.activity.DrawerActivity
import com.jalvator.api.EndpointManager
import com.jalvator.cache.MerchantSettingsManager
import com.jalvator.cache.StoreModelManager
import com.jalvator.feature.campaign.ScheduledCampaignLocalRepository
import com.jalvator.feature.store.StoreLocalRepository
import com.jalvator.task.FetchAppSettingsTask
import com.jalvator.util.ScheduledCampaignHelper
import com.jalvator.util.StoreSyncHelper
import com.jalvator.util.StoreSyncServiceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/** The app's background work (store sync, campaign sync, app settings, teardown, legacy provider) as the app starts it. */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BackgroundWorkTest {
    /**
     * The `lazy` delegate starts the server at its first use; from then on the one instance is
     * shared by the tests of this class.
     */
    companion object {
        private val backend by lazy { BackendServer.start() }
    }

    /**
     * A fresh folder for each test. Only the quick-restart test fills it and passes it to the app
     * as its state root.
     */
    @get:Rule
    val state = TemporaryFolder()

    /**
     * Opens `DrawerActivity` directly rather than through the launcher intent.
     */
    private fun launch() {
        AppStart.open(Intent(RuntimeEnvironment.getApplication(), DrawerActivity::class.java))
    }

    /**
     * False both when store 101 is not cached (`getStoreByIdOrNull` gives null) and when it is
     * cached under another name.
     */
    private fun storeShown() = StoreModelManager.getStoreByIdOrNull(101)?.storeName == "Maple Lane Apparel"

    /**
     * Used only in assertion messages, where it reports the sync flags, table sizes, pending job
     * ids, whether a sync is running and the last sync time.
     */
    private fun syncState() = "sync enabled ${StoreSyncHelper.isStoreSyncEnabled}, first done ${StoreSyncHelper.isFirstSyncCompleted}, " +
        "stored ${StoreLocalRepository.getInstance().getAllStores().size}, cached ${StoreModelManager.getAllStores().size}, " +
        "jobs ${RuntimeEnvironment.getApplication().getSystemService(JobScheduler::class.java).allPendingJobs.map { it.id }}, " +
        "running ${StoreSyncServiceHelper.isStoreSyncRunning()}, last ${StoreSyncHelper.lastSyncTime}"

    /**
     * A start soon after the last sync: the start empties the store tables, so the store sync runs at
     * once instead of after the rest of the 3-minute cycle.
     */
    @Test
    fun quickRestartSyncsTheStoresAtOnce() {
        // The previous sync is set one second ago, so a scheduler that honoured the cycle would
        // wait about 179 more seconds.
        val lastSync = System.currentTimeMillis() - 1000
        // The preferences must be on disk before `startApp`: they stand for a previous run that
        // finished its first sync with store sync enabled.
        state.newFolder("shared_prefs").resolve("com.jalvator.xml").writeText("""<map>
            |<boolean name="completed_first_sync" value="true" />
            |<boolean name="store_sync_enabled" value="true" />
            |<long name="last_store_sync_time" value="$lastSync" />
            |</map>""".trimMargin())
        AppStart.startApp(state.root, backend)
        // `syncedAt` is measured on the same uptime clock, so the difference between the two is
        // the delay the test checks.
        val start = SystemClock.uptimeMillis()
        var syncedAt = 0L
        Robolectric.buildActivity(DrawerActivity::class.java, Intent(RuntimeEnvironment.getApplication(), DrawerActivity::class.java)).setup()
        // Records the uptime at the first poll where the sync time has moved past the seeded
        // value.
        AppStart.settle { (StoreSyncHelper.lastSyncTime > lastSync).also { if (it) syncedAt = SystemClock.uptimeMillis() } }
        // The 60-second window is well under the roughly 179 seconds a wait for the cycle would
        // take. If the sync time never moves, `syncedAt` stays 0, which lies outside the window.
        assertTrue("store sync after ${syncedAt - start} ms", syncedAt in start until start + 60_000)
        AppStart.settle { storeShown() }
        assertTrue(syncState(), storeShown())
    }

    @Test
    fun appSettingsBringMerchantSettingsAndScheduledCampaigns() {
        AppStart.startApp(backend = backend)
        launch()
        // The settings fetch is started explicitly, after the launch.
        FetchAppSettingsTask().start()
        AppStart.settle { ScheduledCampaignHelper.getCurrentCampaignName() == "year-end-bonus" }
        // The ids are sorted, so the order in which the backend lists merchants does not matter.
        assertEquals(listOf(101L, 106L, 116L), MerchantSettingsManager.getInstance().settings.map { it.merchantId }.sorted())
        // Unlike the merchant ids, the campaign list is compared in its stored order.
        assertEquals(listOf("year-end-bonus", "new-year-double"), ScheduledCampaignLocalRepository.getInstance().getAllCampaigns().map { it.campaignName })
        // The current campaign is the one under way, not the later one
        assertEquals(syncState() + ", campaign sync " + ScheduledCampaignHelper.getLastSyncTime() + ", has " + ScheduledCampaignHelper.hasCampaign() +
            ", " + ScheduledCampaignLocalRepository.getInstance().getAllCampaigns(), "year-end-bonus", ScheduledCampaignHelper.getCurrentCampaignName())
    }

    /** The first store sync after a launch, then the teardown of caches and stored data. */
    @Test
    fun storeSyncBringsTheStoresAndTeardownClearsThem() {
        AppStart.startApp(backend = backend)
        launch()
        // A plain launch is enough to trigger the first store sync.
        AppStart.settle { storeShown() }
        assertTrue(syncState(), storeShown())
        assertTrue(StoreSyncHelper.isFirstSyncCompleted)

        // Teardown must empty the memory cache and the stored table and clear the first-sync flag,
        // yet leave store sync enabled.
        EndpointManager.getInstance().tearDownEverything()
        assertNull(StoreModelManager.getStoreByIdOrNull(101))
        assertTrue(StoreLocalRepository.getInstance().getAllStores().isEmpty())
        assertFalse(StoreSyncHelper.isFirstSyncCompleted)
        assertTrue(StoreSyncHelper.isStoreSyncEnabled)
    }

    @Test
    fun legacyContentProviderServesItsTables() {
        AppStart.startApp(backend = backend)
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // The observer below watches exactly this URI; `false` means changes reported only on
        // child URIs do not reach it.
        val stores = Uri.parse("content://com.jalvator/stores")
        var storesChanged = false
        resolver.registerContentObserver(stores, false, object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) { storesChanged = true }
        })
        // The two store rows differ only in name, id and `AppAttributeAndroidNativeAppId` (1
        // against 0).
        resolver.insert(stores, ContentValues().apply { put("StoreId", 101L); put("Name", "Maple Lane Apparel"); put("AppAttributeAndroidNativeAppId", 1) })
        resolver.insert(stores, ContentValues().apply { put("StoreId", 102L); put("Name", "Northfield Outfitters"); put("AppAttributeAndroidNativeAppId", 0) })
        // Reset after the store inserts, so that only the favorite inserts can set it again.
        storesChanged = false
        resolver.insert(Uri.parse("content://com.jalvator/favoritestores"), ContentValues().apply { put("StoreId", 101L) })
        resolver.insert(Uri.parse("content://com.jalvator/favoritestores"), ContentValues().apply { put("StoreId", 102L) })
        AppStart.settle { storesChanged }
        // A favorite's change is also a change of the stores queried with it
        assertTrue(storesChanged)
        // Both stores were made favorites, yet only store 101 comes back, and its `Name` is read
        // through the favorites URI.
        val favorites = resolver.query(Uri.parse("content://com.jalvator/favoritestores"), null, null, null, null)!!
        // Reads rows until `moveToNext` fails, and `use` closes the cursor afterwards.
        val names = favorites.use { c -> generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("Name")) else null }.toList() }
        assertEquals(listOf("Maple Lane Apparel"), names)

        // The joined lists: a campaign's coupons, coupon results, similar stores, top stores and the personalized push stores
        fun insert(table: String, vararg values: Pair<String, Any>) = resolver.insert(Uri.parse("content://com.jalvator/$table"),
            ContentValues().apply { values.forEach { (k, v) -> put(k, (v as Number).toLong()) } })
        // Store 101 gets the flags that the search-result and personalized-push lists below select
        // on.
        resolver.update(stores, ContentValues().apply { put("AndroidTrackable", 1); put("SortOrder", 1); put("PersonalizedPushCampaignStore", 1) }, "StoreId = ?", arrayOf("101"))
        insert("coupons", "CouponId" to 7, "CouponStoreId" to 101)
        insert("campaigncoupons", "CampaignId" to 9, "CouponId" to 7, "SortOrder" to 1)
        insert("couponresults", "CouponId" to 7, "SortOrder" to 1)
        insert("similarstores", "StoreId" to 102, "SimilarStoreId" to 101)
        // Collects one long column from every row a path returns.
        fun ids(path: String, column: String) = resolver.query(Uri.parse("content://com.jalvator/$path"), null, null, null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getLong(c.getColumnIndexOrThrow(column)) else null }.toList() }
        // The path segment picks the campaign (9) or the store (102) whose joined rows are listed.
        assertEquals(listOf(7L), ids("campaigncoupons/9", "CouponId"))
        assertEquals(listOf(7L), ids("couponresults", "CouponId"))
        assertEquals(listOf(101L), ids("similarstores/102", "StoreId"))
        assertEquals(listOf(101L), ids("stores/search_results", "StoreId"))
        assertEquals(listOf(101L), ids("stores/personalized_push_campaign", "StoreId"))
    }
}
