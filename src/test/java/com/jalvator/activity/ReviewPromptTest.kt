package com.jalvator.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.R
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.fragment.BrowseFragment
import com.jalvator.fragment.StoreDetailFragment
import com.jalvator.fragment.top.shown
import com.jalvator.presenter.BrowsePresenter
import com.jalvator.util.RxEventBus
import com.jalvator.util.StoreSyncServiceHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

/** Google Play's answer to the app's review requests: the review library's own fake manager, whose calls are kept. */
@Implements(ReviewManagerFactory::class)
class PlayReviewShadow {
    companion object {
        val calls: MutableList<String> = Collections.synchronizedList(ArrayList())

        @JvmStatic
        @Implementation
        fun create(context: Context): ReviewManager = object : FakeReviewManager(context) {
            override fun requestReviewFlow(): Task<ReviewInfo> = super.requestReviewFlow().also { calls += "request" }
            override fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void> =
                super.launchReviewFlow(activity, info).also { calls += "launch" }
        }
    }
}

/** The review prompt after shopping at a store that the remote config names: the order's confirmation page asks Play for a review. */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [PlayReviewShadow::class])
class ReviewPromptTest {
    @Test
    fun orderConfirmationAtANamedStoreLaunchesTheReviewFlow() {
        val storesSynced = AtomicBoolean()
        RxEventBus.observeEvents().subscribe { if ((it as? StoreSyncServiceHelper.StoreSyncCompletedEvent)?.source == "Details") storesSynced.set(true) }
        val backend = AppStart.startApp()
        val app = RuntimeEnvironment.getApplication()
        // Firebase Remote Config's answer at the launch: a review after shopping at store 102
        val config = mapOf("versionMinimum" to "1.9.0.0", "versionLatest" to "1.9.0.3", "upgradeImgUrl" to "",
            "upgradeButtonTitle" to "Update", "upgradeUrl" to "", "showsAppReviewAfterShoppingStoreIds" to "102")
        val drawer = AppStart.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) {
            (it as? UrlDeepLinkActivity)?.firebaseConfig?.onConfigFetched(config)
            it is DrawerActivity
        } as DrawerActivity
        AppStart.settle { drawer.findViewById<View>(R.id.onboarding_image_container) != null }
        drawer.findViewById<View>(R.id.onboarding_image_container).performClick()
        AppStart.settle { storesSynced.get() }
        // A member signs in (the profile tab's sign-in)
        drawer.findViewById<View>(R.id.menu_item_profile_page).performClick()
        AppStart.signIn(drawer, backend)

        // The store page's shop now opens the store's site in the app's browser
        RxEventBus.post(LaunchFragmentEvent(StoreDetailFragment::class.java, Bundle().apply { putLong("store_id", 102L) }))
        AppStart.settle { drawer.findViewById<View>(R.id.shop_now_promo_button)?.isShown == true }
        drawer.findViewById<View>(R.id.shop_now_promo_button).performClick()
        var web: WebView? = null
        AppStart.settle { drawer.findViewById<WebView>(R.id.browse_view_webview)?.takeIf { shadowOf(it).lastLoadedUrl != null }?.also { web = it } != null }
        assertEquals(shown(drawer), BrowseFragment::class.java, drawer.supportFragmentManager.findFragmentById(R.id.fragment_container)?.javaClass)

        // The store's order confirmation page loads: the app asks Play for a review, then shows it
        shadowOf(web!!).webViewClient.onPageFinished(web, backend.baseUrl() + "/shop/northfield-outfitters/order-complete")
        AppStart.settle { "launch" in PlayReviewShadow.calls }
        assertEquals(listOf("request", "launch"), PlayReviewShadow.calls)

        // Shopping at store 10, whose id is only a part of the named 102, asks for no review
        drawer.requestInAppReview(BrowsePresenter.ShowInAppReviewAfterShoppingEvent(10L))
        assertEquals(listOf("request", "launch"), PlayReviewShadow.calls)
    }
}
