package com.jalvator.util

import android.Manifest
import android.app.ActivityThread
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import com.jalvator.AppStart
import backend.BackendServer
import com.jalvator.AppStartRunner
import com.jalvator.activity.DrawerActivity
import jp.co.valvilio.rebates.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.annotation.experimental.LazyApplication
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** Error reports, third-party tracking and the receivers that the app registers, as the app starts them. */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppReportingTest {
    companion object {
        private val backend by lazy { BackendServer.start() }
    }

    /**
     * The proxy requests (first lines) that the app makes while [send] runs, until one is for [host]:
     * the internet's hosts are reached through the machine's HTTPS proxy, here a socket of the test.
     */
    private fun proxyRequests(host: String, send: () -> Unit): List<String> {
        val proxy = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        val requests = CopyOnWriteArrayList<String>()
        thread { runCatching { while (true) proxy.accept().use { requests += it.getInputStream().bufferedReader().readLine() } } }
        val closedPort = System.getProperty("https.proxyPort")
        System.setProperty("https.proxyPort", proxy.localPort.toString())
        try {
            send()
            AppStart.settle { requests.any { it.startsWith("CONNECT $host:443 ") } }
        } finally {
            System.setProperty("https.proxyPort", closedPort)
            proxy.close()
        }
        return requests
    }

    /** API errors go to Loggly. */
    @Test
    fun apiErrorsAreReportedToLoggly() {
        AppStart.startApp(backend = backend)
        val requests = proxyRequests("logs-01.loggly.com") {
            TrackingHelper.logApiError("http://127.0.0.1/apis/v1/stores", "api-error", "Server error", 500, "request-1")
        }
        assertTrue(requests.toString(), requests.contains("CONNECT logs-01.loggly.com:443 HTTP/1.1"))
    }

    @Test
    fun receiversTakeConnectivityAndInstallReferrer() {
        AppStart.startApp(backend = backend)
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true))
        AppStart.settle { !NetworkHelper.isConnected }
        assertFalse(NetworkHelper.isConnected)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        AppStart.settle { NetworkHelper.isConnected }
        assertTrue(NetworkHelper.isConnected)

        // The store's install referrer reaches Adjust through the manifest's receiver
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName).putExtra("referrer", "utm_source=partner-site"))
        val adjust = app.getSharedPreferences("adjust_preferences", Context.MODE_PRIVATE)
        AppStart.settle { adjust.all.values.any { it.toString().contains("partner-site") } }
        assertTrue(adjust.all.toString(), adjust.all.values.any { it.toString().contains("partner-site") })
    }

    /**
     * Segment, as the app starts it (Android grants the manifest's INTERNET permission at install,
     * which Segment checks): it reaches Segment's server through the app's proxy host, and a member's
     * sign-in is queued for it with the app's properties.
     */
    @Test
    fun signInIsTrackedThroughSegment() {
        val instrumentation = Shadow.extract<ShadowInstrumentation>((RuntimeEnvironment.getActivityThread() as ActivityThread).instrumentation)
        ShadowInstrumentation::class.java.getDeclaredMethod("grantPermissions", Array<String>::class.java).apply { isAccessible = true }
            .invoke(instrumentation, arrayOf(Manifest.permission.INTERNET))
        val requests = proxyRequests("qa-events.engager.service-cloud.example") { AppStart.startApp(backend = backend) }
        assertTrue(requests.toString(), requests.contains("CONNECT qa-events.engager.service-cloud.example:443 HTTP/1.1"))

        // A member past the onboarding signs in through the profile tab's gate
        SharedPreferencesHelper.saveAppFirstLaunch(false)
        val app = RuntimeEnvironment.getApplication()
        val drawer = AppStart.open(Intent(app, DrawerActivity::class.java)) { it is DrawerActivity }
        AppStart.settle { drawer.findViewById<View>(R.id.menu_item_profile_page) != null }
        drawer.findViewById<View>(R.id.menu_item_profile_page).performClick()
        AppStart.signIn(drawer, backend)
        // Segment's own queue of the events it uploads
        val queued = { app.getDir("segment-disk-queue", Context.MODE_PRIVATE).listFiles().orEmpty().joinToString { it.readBytes().decodeToString() } }
        AppStart.settle { queued().contains("\"event\":\"Complete Log In\"") }
        val signIn = queued().split("{\"channel\"").firstOrNull { it.contains("\"event\":\"Complete Log In\"") }.orEmpty()
        // the member's id, and the app's properties
        assertTrue(queued(), signIn.contains("\"userId\":\"rjp_700001\"") && signIn.contains("\"app_name\":\"App\"") &&
            signIn.contains("\"user_id\":\"700001\""))
        assertTrue(queued(), queued().contains("\"type\":\"identify\""))
    }
}
