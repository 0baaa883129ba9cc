package com.jalvator.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.R
import com.jalvator.activity.DrawerActivity
import com.jalvator.cache.StoreModelManager
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.fragment.MyJalvatorDetailsFragment.JalvatorDetailsMode
import com.jalvator.fragment.rebates.RebatesMemberRewardDetailDialogFragment
import com.jalvator.fragment.rebates.tapText
import com.jalvator.fragment.top.shown
import com.jalvator.util.RxEventBus
import com.jalvator.widget.BrowseWebView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import timber.log.Timber
import java.util.Collections

/** A signed-in member's shopping: shop now on a store page, the capture of an order confirmation, pending points, payment history. */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2000dp")
class ShoppingJobsTest {
    private val backend = AppStart.startApp()

    private fun shownFragment(drawer: DrawerActivity) = drawer.supportFragmentManager.findFragmentById(R.id.fragment_container)


    /** The profile page's entry for [mode], as its row opens it. */
    private fun openDetails(drawer: DrawerActivity, mode: JalvatorDetailsMode, vararg texts: String): String {
        RxEventBus.post(LaunchFragmentEvent(MyJalvatorDetailsFragment::class.java, Bundle().apply { putSerializable("keyMode", mode) }))
        AppStart.settle { (shownFragment(drawer) as? MyJalvatorDetailsFragment)?.mode == mode && texts.all { "\"$it\"" in shown(drawer) } }
        return shown(drawer)
    }

    @Test
    fun shopNowTracksTheTripAndCapturesTheOrder() {
        // The requests the app's HTTP clients make, as they log them
        val requests = Collections.synchronizedList(ArrayList<String>())
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message.startsWith("CookieJar loadForRequest")) requests.add(message)
            }
        })
        val drawer = signedIn(backend)
        // store 102 opens in the app's browser (store 101's merchant setting hands it to the device's browser)
        AppStart.settle { StoreModelManager.getStoreById(102L) != null }
        RxEventBus.post(LaunchFragmentEvent(StoreDetailFragment::class.java, Bundle().apply { putLong("store_id", 102L) }))
        AppStart.settle { drawer.findViewById<View>(R.id.shop_now_promo_button)?.isShown == true }
        // shop now: the store's site opens in the app's browser through a tracking ticket
        drawer.findViewById<View>(R.id.shop_now_promo_button).performClick()
        var web: WebView? = null
        AppStart.settle { drawer.findViewById<WebView>(R.id.browse_view_webview)?.takeIf { shadowOf(it).lastLoadedUrl != null }?.also { web = it } != null }
        assertTrue(shown(drawer), shownFragment(drawer) is BrowseFragment)
        assertTrue(requests.any { "/apis/v1/shopping/tickets/stores/102/" in it })
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith(backend.baseUrl() + "/shop/northfield-outfitters?trk="))

        // order capture: the store's confirmation page loads, the page's script hands its content back
        val confirmation = backend.baseUrl() + "/shop/northfield-outfitters/order-complete"
        shadowOf(web).webViewClient.onPageFinished(web, confirmation)
        AppStart.settle { shadowOf(web).lastLoadedUrl.startsWith("javascript:") }
        BrowseWebView.BrowseJavascriptInterface().evaluateOrderConfirmation("<html><body>Order number 4711</body></html>", "Mozilla/5.0", confirmation)
        AppStart.settle { requests.any { "/capture" in it } }
        assertTrue(requests.joinToString("\n"), requests.any { it.contains("https://qa-capture.service-cloud.example/capture") })
        Timber.uprootAll()
    }

    @Test
    fun pendingPointsAndPaymentHistory() {
        val drawer = signedIn(backend)
        // pending points (profile POINT_BACK_BALANCE): the order's points confirmed for the next payment
        val pending = openDetails(drawer, JalvatorDetailsMode.PENDING, "Echo Valley Audio", "744")
        assertTrue(pending, "\"Echo Valley Audio\"" in pending && "Awarded on" in pending && "\"Pending points\"" in pending)
        // a tap on the reward opens its details: approved, reported in about the store's (107) average 72 hours
        tapText(drawer, "Echo Valley Audio")
        AppStart.settle { AppStart.dialog(drawer, RebatesMemberRewardDetailDialogFragment::class.java) != null }
        val dialog = AppStart.dialog(drawer, RebatesMemberRewardDetailDialogFragment::class.java)!!
        val reward = AppStart.dump(dialog.window!!.decorView)
        assertTrue(reward, "\"Approved\"" in reward && "\"Reported in about 72 hours\"" in reward)
        dialog.dismiss()
        // payment history (profile POINT_BACK_HISTORY): the member's two payments, each the sum of its rewards
        val paid = openDetails(drawer, JalvatorDetailsMode.HISTORY, "2,296", "599")
        assertTrue(paid, listOf("\"2,296\"", "\"599\"", "\"Bank transfer\"", "\"Points paid\"").all { it in paid })
        // a payment's details, as a tap on its row opens them: the date it was paid on, and its bonus titled as a bonus
        tapText(drawer, "599")
        AppStart.settle { (shownFragment(drawer) as? MyJalvatorDetailsFragment)?.mode == JalvatorDetailsMode.HISTORY_DETAILS && "Paid on" in shown(drawer) }
        val details = shown(drawer)
        assertTrue(details, Regex("\"Paid on \\d{1,2}/\\d{1,2}\"").containsMatchIn(details) && "\"Bonus 300\"" in details)
    }
}
