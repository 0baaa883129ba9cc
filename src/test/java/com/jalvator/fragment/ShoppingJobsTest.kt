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
import com.jalvator.util.RxEventBus
import com.jalvator.widget.BrowseWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import timber.log.Timber
import java.util.Collections

/** A signed-in member's shopping: shop now on a store page, the capture of an order confirmation, pending points. */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ShoppingJobsTest {
    private val backend = AppStart.startApp()

    private fun shown(drawer: DrawerActivity, id: Int) = drawer.findViewById<View>(id)?.isShown == true

    private fun shownFragment(drawer: DrawerActivity) = drawer.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** The main screen past the onboarding, signed in through the profile tab's sign-in. */
    private fun signedIn(): DrawerActivity {
        val app = RuntimeEnvironment.getApplication()
        val drawer = AppStart.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as DrawerActivity
        drawer.findViewById<View>(R.id.onboarding_image_container).performClick()
        AppStart.settle { drawer.findViewById<View>(R.id.menu_item_profile_page) != null }
        drawer.findViewById<View>(R.id.menu_item_profile_page).performClick()
        AppStart.signIn(drawer, backend)
        AppStart.settle { shownFragment(drawer) is com.jalvator.fragment.profile.ProfilePageFragment }
        return drawer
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
        val drawer = signedIn()
        AppStart.settle { StoreModelManager.getStoreById(101L) != null }
        RxEventBus.post(LaunchFragmentEvent(StoreDetailFragment::class.java, Bundle().apply { putLong("store_id", 101L) }))
        AppStart.settle { shown(drawer, R.id.shop_now_promo_button) }
        // shop now: the store's site opens in the app's browser through a tracking ticket
        drawer.findViewById<View>(R.id.shop_now_promo_button).performClick()
        AppStart.settle { shownFragment(drawer) is BrowseFragment && requests.any { "/apis/v1/shopping/tickets/stores/101/" in it } }
        val web = drawer.findViewById<WebView>(R.id.browse_view_webview)
        AppStart.settle { shadowOf(web).lastLoadedUrl != null }
        assertTrue(shownFragment(drawer) is BrowseFragment)
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith(backend.baseUrl() + "/shop/maple-lane-apparel?trk="))

        // order capture: the store's confirmation page loads, the page's script hands its content back
        val confirmation = backend.baseUrl() + "/shop/maple-lane-apparel/order-complete"
        shadowOf(web).webViewClient.onPageFinished(web, confirmation)
        AppStart.settle { shadowOf(web).lastLoadedUrl.startsWith("javascript:") }
        BrowseWebView.BrowseJavascriptInterface().evaluateOrderConfirmation("<html><body>Order number 4711</body></html>", "Mozilla/5.0", confirmation)
        AppStart.settle { requests.any { "/capture" in it } }
        assertTrue(requests.joinToString("\n"), requests.any { it.contains("https://qa-capture.service-cloud.example/capture") })
        Timber.uprootAll()
    }

    @Test
    fun pendingPointsShowTheAwardedPointsLink() {
        val drawer = signedIn()
        RxEventBus.post(LaunchFragmentEvent(MyJalvatorDetailsFragment::class.java,
            Bundle().apply { putSerializable("keyMode", MyJalvatorDetailsFragment.JalvatorDetailsMode.PENDING) }))
        // the empty state's link to the awarded points, in place of its title
        AppStart.settle { drawer.findViewById<View>(R.id.composeView)?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, drawer.findViewById<View>(R.id.composeView).visibility)
        assertTrue(AppStart.composeTexts(drawer.findViewById(R.id.composeView)).any { "awarded" in it })
    }
}
