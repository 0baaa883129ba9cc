package com.jalvator

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.jalvator.activity.DrawerActivity
import jp.co.valvilio.rebates.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/** The start command's path: the launcher, the onboarding of a first launch, then the top page with the backend's tabs. */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {
    @Test
    fun topPageShowsTheTabsOfTheBackend() {
        AppStart.startApp()
        val app = RuntimeEnvironment.getApplication()
        // The launcher goes on to the main screen, with the onboarding of a first launch
        val drawer = AppStart.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertTrue(drawer is DrawerActivity)
        drawer.findViewById<View>(R.id.onboarding_image_container).performClick()
        // "All stores" is the app's own tab; the others come from the backend
        AppStart.settle { drawer.findViewById<TabLayout>(R.id.tab_layout)?.tabCount ?: 0 > 1 }

        val tabs = drawer.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("All stores", "Fashion", "Electronics", "Home & Living", "Travel", "Books & Media", "Beauty & Health"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }
}
