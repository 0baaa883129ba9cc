package com.valvilio.tech.mobile.analytics

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jalvator.AppStart
import backend.BackendServer
import com.jalvator.AppStartRunner
import com.jalvator.activity.DrawerActivity
import com.jalvator.rat.RATTrackingHelper
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetwork
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The analytics SDK as its manifest provider starts it, its RAT endpoint (manifest meta-data) pointed
 * at a server of the test, which answers with the rp cookie and records the event batches.
 */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AnalyticsSdkTest {
    companion object {
        private val backend by lazy { BackendServer.start() }
    }

    private val batches = CopyOnWriteArrayList<String>()
    private val requests = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestMethod + " " + exchange.requestURI
            if (exchange.requestMethod == "POST") {
                batches += URLDecoder.decode(exchange.requestBody.readBytes().decodeToString(), "UTF-8")
            } else {
                exchange.responseHeaders.add("Set-Cookie", "Rp=rp-cookie-1; Path=/")
            }
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }
    private val endpoint = "http://127.0.0.1:${server.address.port}/"

    @After
    fun stop() = server.stop(0)

    /**
     * Starts the app, then the SDK again from its manifest provider, as in a new process, with its RAT
     * endpoint (manifest meta-data) at the test's server, on a network that Android reports.
     */
    private fun startSdk() {
        AppStart.startApp(backend = backend)
        val app = RuntimeEnvironment.getApplication()
        // Android grants the manifest's normal permissions at install
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
            .putString("com.valvilio.tech.mobile.analytics.RATEndpoint", endpoint)
        Robolectric.setupContentProvider(AnalyticsInitContentProvider::class.java, "com.jalvator.analyticsinitprovider")
        // Android calls the SDK's network callbacks back once a network is up
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork ?: ShadowNetwork.newInstance(1)) }
    }

    /** The first batch with an event of [etype] (RAT events may carry a prefix), once it has arrived. */
    private fun sent(etype: String): String? {
        val pattern = Regex("\"etype\":\"([a-z]+\\.)?$etype\"")
        AppStart.settle { batches.any { pattern.containsMatchIn(it) } }
        return batches.firstOrNull { pattern.containsMatchIn(it) }
    }

    private fun launchApp() {
        AppStart.open(Intent(RuntimeEnvironment.getApplication(), DrawerActivity::class.java))
    }

    /**
     * The SDK's start, its install and lifecycle events with the device context, the endpoint's rp
     * cookie, and the events of the app (event API, search tracking) and of other SDKs (broadcasts).
     */
    @Test
    fun sdkStartsFromItsProviderAndDeliversItsAndTheAppsEvents() {
        startSdk()
        assertNotNull(AnalyticsManager.getInstanceOrReport())
        // RAT takes the app's own events under its "rat." prefix
        Event("rat.custom_event", mapOf("shop" to "sample")).track()
        RATTrackingHelper.trackSearchResultsScroll(null, 0, -1)
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent("jp.co.valvilio.sdtd.analytics.ExternalEvent").putExtra("event-name", "rat.external_event")
            .putExtra("event-data", hashMapOf("from" to "other-sdk")))
        app.sendBroadcast(Intent("com.valvilio.esd.sdk.events.user.login"))
        launchApp()

        val install = sent("_rem_internal_install")
        assertNotNull("$requests $batches", install)
        assertTrue(install!!.contains("\"acc\":477"))
        val launch = sent("_rem_launch")
        assertNotNull("$requests $batches", launch)
        assertNotNull(sent("pv"))
        // Device and network context of each event
        assertTrue(launch, launch!!.contains("\"mos\":\"Android") && launch.contains("\"res\":") && launch.contains("\"ckp\":"))
        val cookie = RpCookieFetcher.create(app, endpoint).cookieStore.cookies.firstOrNull { it.name.equals("rp", true) }
        assertEquals("rp-cookie-1", cookie?.value)

        assertTrue("$requests $batches", sent("custom_event")?.contains("sample") == true)
        assertNotNull("$requests $batches", sent("scroll"))
        assertTrue("$requests $batches", sent("external_event")?.contains("other-sdk") == true)
        assertNotNull("$requests $batches", sent("_rem_login"))

        // A logout (another SDK's local broadcast) clears every user id that the SDK keeps, the broadcast one too
        app.getSharedPreferences("com.valvilio.esd.sdk.analytics.externalInformation", 0).edit()
            .putString("broadcastedUserId", "member-7").commit()
        assertEquals("member-7", LocalCache.instance?.getUserId())
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.valvilio.esd.sdk.events.user.logout"))
        var waits = 0
        AppStart.settle { LocalCache.instance?.getUserId() == null || ++waits > 10 }
        assertEquals(null, LocalCache.instance?.getUserId())
    }
}
