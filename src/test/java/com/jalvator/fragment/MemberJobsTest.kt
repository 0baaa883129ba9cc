package com.jalvator.fragment

import android.os.Bundle
import backend.BackendServer
import android.view.View
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.R
import com.jalvator.activity.DrawerActivity
import com.jalvator.cache.StoreHistoryModelManager
import com.jalvator.cache.StoreModelManager
import com.jalvator.cache.TrafficDataCacheManager
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.fragment.profile.ProfilePageFragment
import com.jalvator.util.RxEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/** The main screen past the onboarding, signed in through the profile tab's sign-in. */
fun signedIn(backend: BackendServer): DrawerActivity {
    val app = RuntimeEnvironment.getApplication()
    val drawer = AppStart.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as DrawerActivity
    drawer.findViewById<View>(R.id.onboarding_image_container).performClick()
    AppStart.settle { drawer.findViewById<View>(R.id.menu_item_profile_page) != null }
    drawer.findViewById<View>(R.id.menu_item_profile_page).performClick()
    AppStart.signIn(drawer, backend)
    AppStart.settle { drawer.supportFragmentManager.findFragmentById(R.id.fragment_container) is ProfilePageFragment }
    return drawer
}

/**
 * A signed-in member (the stand-in's member 700001): the traffic ping of the start, the stores
 * visited, and the shopping trips.
 */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MemberJobsTest {
    private val backend = AppStart.startApp()

    private fun shownFragment(drawer: DrawerActivity) = drawer.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** The texts the screen shows, in views and in Compose. */
    private fun seen(drawer: DrawerActivity) = AppStart.dump(drawer.window.decorView) + AppStart.composeTexts(drawer.window.decorView)


    /** The store page as a tap on a store tile opens it, once its heart shows. */
    private fun openStore(drawer: DrawerActivity, storeId: Long) {
        RxEventBus.post(LaunchFragmentEvent(StoreDetailFragment::class.java, Bundle().apply { putLong("store_id", storeId) }))
        AppStart.settle { shownFragment(drawer) is StoreDetailFragment && drawer.findViewById<View>(R.id.img_heart_filled)?.isShown == true }
    }

    @Test
    fun pingAndStoreHistory() {
        val drawer = signedIn(backend)
        // traffic ping: the home feed of the first start tells the backend of the visit
        AppStart.settle { TrafficDataCacheManager.isPingSent() }
        assertTrue(TrafficDataCacheManager.isPingSent())

        // history: a store page visited is the last of the stores visited
        AppStart.settle { StoreModelManager.getStoreById(106L) != null }
        openStore(drawer, 106L)
        AppStart.settle { StoreHistoryModelManager.getStoreHistory().firstOrNull()?.storeId == 106L }
        assertEquals(106L, StoreHistoryModelManager.getStoreHistory().first().storeId)
    }

    @Test
    fun shoppingTrips() {
        val drawer = signedIn(backend)
        // the lists wait for the app's store catalog
        AppStart.settle { StoreModelManager.isSynced() }
        // shopping trips (profile STORE_VISIT_HISTORY): the stores the member went to through the app
        RxEventBus.post(LaunchFragmentEvent(MyJalvatorDetailsFragment::class.java,
            Bundle().apply { putSerializable("keyMode", MyJalvatorDetailsFragment.JalvatorDetailsMode.TRACKING) }))
        AppStart.settle { (shownFragment(drawer) as? MyJalvatorDetailsFragment)?.mode == MyJalvatorDetailsFragment.JalvatorDetailsMode.TRACKING &&
            "Paper Lantern Books" in seen(drawer) }
        assertTrue(seen(drawer), "Paper Lantern Books" in seen(drawer))
    }
}
