package com.jalvator.util

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.jalvator.AppStart
import backend.BackendServer
import com.jalvator.AppStartRunner
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** Error reports and the receivers that the app registers, as the app starts them. */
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
}
