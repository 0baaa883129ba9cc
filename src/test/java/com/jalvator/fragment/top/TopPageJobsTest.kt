package com.jalvator.fragment.top

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.fragment.StoreDetailFragment
import com.jalvator.fragment.rebates.findText
import com.jalvator.fragment.rebates.tapCompose
import backend.BackendServer
import jp.co.valvilio.rebates.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** The top page, as a user reaches it: the launcher, the onboarding closed, the backend's tabs. */
fun openTopPage(backend: BackendServer = AppStart.startApp()): Activity {
    val app = RuntimeEnvironment.getApplication()
    val drawer = AppStart.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    AppStart.settle { drawer.findViewById<View>(R.id.onboarding_image_container) != null }
    drawer.findViewById<View>(R.id.onboarding_image_container).performClick()
    AppStart.settle { drawer.findViewById<TabLayout>(R.id.tab_layout)?.tabCount ?: 0 > 1 }
    return drawer
}

/** Opens an app link as the start command's next run does (`-Dlink`): the onboarding of the first launch is seen. */
fun openLink(link: String, backend: BackendServer = BackendServer.start()): Activity {
    // a new process: no mobile-event ping reported yet (a report defers the link to the ping's end)
    com.jalvator.cache.TrafficDataCacheManager.setReported(false)
    val state = kotlin.io.path.createTempDirectory("seen").toFile()
    state.resolve("shared_prefs").mkdirs()
    state.resolve("shared_prefs/com.jalvator.xml").writeText("<map><boolean name=\"IS_APP_FIRST_LAUNCH\" value=\"false\" /></map>")
    AppStart.startApp(state, backend)
    return AppStart.open(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE))
}

/** What the screen shows: its views' texts and the Compose texts. */
fun shown(activity: Activity): String =
    AppStart.dump(activity.window.decorView) + AppStart.composeTexts(activity.window.decorView).joinToString("\n") +
        "\nfragments: " + (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.map { it.javaClass.simpleName } +
        "\nerrors: " + org.robolectric.shadows.ShadowLog.getLogs().filter { it.type >= android.util.Log.ERROR }.map { "${it.tag}: ${it.msg} ${it.throwable}" }

/** The home feed and a category tab of the top page (a tall screen, so that the feed's rows down to the hot deals are laid out). */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h4000dp")
class TopPageJobsTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rate's lines are measured with real text widths
    fun homeFeedShowsTheHotDeals() {
        val drawer = openTopPage()
        AppStart.settle { shown(drawer).contains("Hot deals") && findText(drawer.window.decorView, "1500 JPY cash back") != null }
        val text = shown(drawer)
        assertTrue(text, text.contains("\"Hot deals\""))
        assertTrue(text, text.contains("15% off your first order at Urban Satchel"))
        // a top store's row: its rate (Skyline Air Tickets' 1500 JPY) reads on one or two lines beside the shop button
        val rate = findText(drawer.window.decorView, "1500 JPY cash back") as android.widget.TextView
        assertTrue("${rate.width} px, ${rate.lineCount} lines", rate.lineCount in 1..2)
    }

    @Test
    fun homeAndLivingTabShowsItsCategory() {
        val drawer = openTopPage()
        // once the home feed has loaded (the stores are synced)
        AppStart.settle { shown(drawer).contains("Products picked for you") }
        drawer.findViewById<TabLayout>(R.id.tab_layout).getTabAt(3)!!.select()
        // the tab's page draws the category's sections and their stores (not a second home feed)
        AppStart.settle { "Oakridge Furniture" in AppStart.composeTexts(drawer.window.decorView) }
        val texts = AppStart.composeTexts(drawer.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Top cash back in Home & Living", "All of Home & Living", "Furniture", "Oakridge Furniture")))
        // a store tile opens its store page
        assertTrue(tapCompose(drawer.window.decorView, "Oakridge Furniture"))
        val page = { (drawer as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_container) }
        AppStart.settle { page() is StoreDetailFragment }
        assertEquals(shown(drawer), 111L, page()!!.requireArguments().getLong("store_id"))
    }
}
