package com.jalvator.fragment

import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.R
import com.jalvator.activity.DrawerActivity
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.model.MultiListHeaderModel
import com.jalvator.model.MultiListShowMoreModel
import com.jalvator.util.RxEventBus
import com.jalvator.util.StoreSyncServiceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The store page of the stand-in's store 101 as a tap on a store opens it (a LaunchFragmentEvent on
 * the app's bus), signed out: the page with its tiers, its coupon list with the copy of a code, and
 * its products. Native graphics give the test a sandbox of its own: the store page waits for the
 * app's first store sync, which a sandbox shared with earlier starts of the app does not show it.
 */
@RunWith(AppStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StoreDetailJobsTest {
    /** Set when this start's app has synced the details of its store catalog. */
    private val storesSynced = AtomicBoolean()

    init {
        RxEventBus.observeEvents().subscribe { if ((it as? StoreSyncServiceHelper.StoreSyncCompletedEvent)?.source == "Details") storesSynced.set(true) }
        AppStart.startApp()
    }

    private fun shown(drawer: DrawerActivity, id: Int) = drawer.findViewById<View>(id)?.isShown == true

    /** Scrolls the store page's list to its first item of [type], until the view [id] shows. */
    private fun scrollTo(drawer: DrawerActivity, type: Class<*>, id: Int) {
        val list = drawer.findViewById<ListView>(R.id.content_listview)
        AppStart.settle {
            list.setSelection((0 until list.adapter.count).indexOfFirst { type.isInstance(list.adapter.getItem(it)) })
            shown(drawer, id)
        }
    }

    private fun shownFragment(drawer: DrawerActivity) = drawer.supportFragmentManager.findFragmentById(R.id.fragment_container)

    @Test
    fun storePageTiersCouponsAndProducts() {
        val drawer = openStore101()
        // store detail: the store's name, its shop-now banner and its reward tiers
        assertEquals("Maple Lane Apparel", drawer.findViewById<TextView>(R.id.storeNameTextView).text.toString())
        // the stand-in's two tiers of the store, with the one StoreUtils.addTiers adds
        assertEquals(3, drawer.findViewById<ListView>(R.id.rebates_campaign_tiers_list).adapter.count)

        // terms and tiers: "See all" shows the tier summary
        drawer.findViewById<View>(R.id.btn_see_all).performClick()
        val tag = StoreSummaryDialogFragment::class.java.canonicalName
        AppStart.settle { drawer.supportFragmentManager.findFragmentByTag(tag) != null }
        (drawer.supportFragmentManager.findFragmentByTag(tag) as StoreSummaryDialogFragment).dismiss()

        // coupons: the coupon header's "See all" (shown for a store with more coupons than the page's four)
        // lists the store's coupons; a tap on a code copies it
        scrollTo(drawer, MultiListHeaderModel::class.java, R.id.see_all_text_view)
        assertTrue(shown(drawer, R.id.see_all_text_view))
        drawer.findViewById<View>(R.id.see_all_text_view).performClick()
        AppStart.settle { shownFragment(drawer) is StoreCouponsFragment && shown(drawer, R.id.offerdesc_textview) }
        assertTrue(shown(drawer, R.id.shop_button))
        drawer.findViewById<View>(R.id.offerdesc_textview).performClick()
        AppStart.settle { clipboard() != null }
        assertEquals("SAVE11", clipboard())
        drawer.supportFragmentManager.popBackStack()
        AppStart.settle { shownFragment(drawer) is StoreDetailFragment && shown(drawer, R.id.content_listview) }

        // store products: the product list's "show more" opens the store's products
        scrollTo(drawer, MultiListShowMoreModel::class.java, R.id.show_more_layout)
        drawer.findViewById<View>(R.id.show_more_layout).performClick()
        AppStart.settle { (shownFragment(drawer) as? StoreProductsFragment)?.view?.isShown == true }
        assertTrue(shownFragment(drawer) is StoreProductsFragment)
    }

    private fun clipboard(): String? = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        .primaryClip?.getItemAt(0)?.text?.toString()

    /** The main screen past the onboarding, then the store page of store 101 as a store tile's tap opens it. */
    private fun openStore101(): DrawerActivity {
        val app = RuntimeEnvironment.getApplication()
        val drawer = AppStart.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as DrawerActivity
        drawer.findViewById<View>(R.id.onboarding_image_container).performClick()
        // the store tiles show once the app has synced its store catalog
        AppStart.settle { shown(drawer, R.id.tab_layout) && storesSynced.get() }
        RxEventBus.post(LaunchFragmentEvent(StoreDetailFragment::class.java, Bundle().apply { putLong("store_id", 101L) }))
        AppStart.settle {
            shown(drawer, R.id.shop_now_promo_button) && shown(drawer, R.id.rebates_campaign_tiers_list) &&
                drawer.findViewById<TextView>(R.id.storeNameTextView).text.isNotEmpty()
        }
        return drawer
    }
}
