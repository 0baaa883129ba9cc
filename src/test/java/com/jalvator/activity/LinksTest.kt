package com.jalvator.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.api.EndpointManager
import com.jalvator.fragment.top.openTopPage
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.event.LaunchNativeBrowserEvent
import com.jalvator.event.SearchQuerySubmittedEvent
import com.jalvator.fragment.WebViewFragment
import com.jalvator.fragment.top.TopPageFragment
import com.jalvator.util.DeepLinkingHelper
import com.jalvator.util.RxEventBus
import com.jalvator.task.rebates.PingMobileEventFinish
import jp.co.valvilio.rebates.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Links, launcher shortcuts, the assistant's search and intents that open a screen of the main activity; web pages in and out of the app. */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LinksTest {
    private val backend = AppStart.startApp()
    private val app = RuntimeEnvironment.getApplication()

    /** The main screen of a user past the onboarding, the top page loaded. */
    private fun mainScreen() = openTopPage(backend) as DrawerActivity

    private fun shown(activity: Activity) = (activity as DrawerActivity).supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** Opens [intent] as the host does and waits for the main screen to show a fragment named [name]. */
    private fun openUntilShown(intent: Intent, name: String): DrawerActivity {
        val drawer = AppStart.open(intent) { it is DrawerActivity } as DrawerActivity
        AppStart.settle { shown(drawer)?.javaClass?.simpleName == name }
        return drawer
    }

    @Test
    fun deepLinkRouterOpensTheLinkedScreen() {
        mainScreen()
        // A link opened from another app, while the app runs: the launch screen routes it after the app's ping
        val drawer = openUntilShown(Intent(Intent.ACTION_VIEW, Uri.parse("jalvator:///categories")).addCategory(Intent.CATEGORY_BROWSABLE), "ParentCategoryFragment")
        assertEquals("ParentCategoryFragment", shown(drawer)?.javaClass?.simpleName)

        // Each destination of the list names the screen that the main activity launches
        val routes = listOf("store/101", "shop/101", "campaign/9003", "search", "account/pending", "wb?url=https%3A%2F%2Fexample.com%2F",
            "categories/1", "account/notification_settings").associateWith { link ->
            val intent = DeepLinkingHelper.buildIntentFromUri(app, Intent(), Uri.parse("jalvator:///$link"), false, 0, 0L)
            (intent?.getSerializableExtra("fragment_to_launch") as Class<*>?)?.simpleName
        }
        assertEquals(mapOf("store/101" to "StoreDetailFragment", "shop/101" to "BrowseFragment", "campaign/9003" to "PersonalizedPushCampaignFragment",
            "search" to "RebatesProductSearchResultFragment", "account/pending" to "MyJalvatorDetailsFragment",
            "wb?url=https%3A%2F%2Fexample.com%2F" to "WebViewFragment", "categories/1" to "ParentCategoryFragment",
            "account/notification_settings" to "NotificationSettingsFragment"), routes)
    }

    @Test
    fun intentExtrasLaunchTheirFragment() {
        mainScreen()
        val intent = Intent(app, DrawerActivity::class.java).putExtra("fragment_to_launch", WebViewFragment::class.java)
            .putExtra("fragment_to_launch_args", Bundle().apply { putString("url", backend.baseUrl() + "/help") })
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val drawer = openUntilShown(intent, "WebViewFragment")
        assertEquals("WebViewFragment", shown(drawer)?.javaClass?.simpleName)
    }

    @Test
    fun otherAppsOpenNoFragmentThroughTheExportedEntry() {
        mainScreen()
        // Another app reaches the main activity only through its exported alias; the extras it adds name no screen
        val intent = Intent().setClassName(app, "com.jalvator.activity.AssistantSearchActivity")
            .putExtra("fragment_to_launch", WebViewFragment::class.java)
            .putExtra("fragment_to_launch_args", Bundle().apply { putString("url", "https://example.com/") })
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pinged = mutableListOf<Any>()
        RxEventBus.getInstance().subject.filter { it is PingMobileEventFinish }.subscribe { pinged.add(it) }
        // The running main screen reads the intent after the app's ping
        val drawer = AppStart.open(intent) { it is DrawerActivity } as DrawerActivity
        AppStart.settle { pinged.isNotEmpty() }
        var rounds = 0
        AppStart.settle { ++rounds > 4 || shown(drawer) !is TopPageFragment }
        assertEquals("TopPageFragment", shown(drawer)?.javaClass?.simpleName)
    }

    @Test
    fun silentLoginLinkSendsTheTokenToTheAppsOwnHostOnly() {
        val drawer = mainScreen()
        drawer.findViewById<View>(R.id.menu_item_profile_page).performClick()
        AppStart.signIn(drawer, backend)
        fun opened(url: String) = DeepLinkingHelper.buildIntentFromUri(app, Intent(), Uri.parse("jalvator:///alwb?url=" + Uri.encode(url)), false, 0, 0L)
            ?.getBundleExtra("fragment_to_launch_args")?.getString("url")
        val own = "https://" + EndpointManager.getInstance().rebatesDomain + "/mypage"
        assertEquals(true, opened(own)?.contains("apiautologintoken="))
        assertEquals("https://example.com/", opened("https://example.com/"))
    }

    @Test
    fun appShortcutsArePublishedAndOpenTheirScreen() {
        mainScreen()
        // The launcher shows the shortcuts that the launch published; a tap on "search" hands the app its intent
        val shortcuts = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        assertEquals(setOf("search_shortcut", "my_account_shortcut", "favorite_shortcut"), shortcuts.map { it.id }.toSet())
        val drawer = openUntilShown(shortcuts.first { it.id == "search_shortcut" }.intent!!, "RebatesProductSearchResultFragment")
        assertEquals("RebatesProductSearchResultFragment", shown(drawer)?.javaClass?.simpleName)
    }

    @Test
    fun assistantSearchShowsTheResultsOfItsQuery() {
        mainScreen()
        val intent = Intent(app, DrawerActivity::class.java).setAction("com.google.android.gms.actions.SEARCH_ACTION").putExtra("query", "shoes")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The running main screen takes the query after the app's ping; it is submitted as the screen next resumes
        val drawer = AppStart.open(intent) { it is DrawerActivity } as DrawerActivity
        AppStart.settle { (drawer.pendingEvent as? SearchQuerySubmittedEvent)?.query == "shoes" || shown(drawer)?.javaClass?.simpleName == "RebatesProductSearchResultFragment" }
        assertTrue(drawer.pendingEvent.toString(), (drawer.pendingEvent as? SearchQuerySubmittedEvent)?.query == "shoes" ||
            shown(drawer)?.javaClass?.simpleName == "RebatesProductSearchResultFragment")
    }

    @Test
    fun webPageLoadsItsUrlInTheAppsWebView() {
        val drawer = mainScreen()
        val url = backend.baseUrl() + "/help"
        RxEventBus.post(LaunchFragmentEvent(WebViewFragment::class.java, Bundle().apply { putString("url", url); putString("title", "Help") }))
        var web: WebView? = null
        AppStart.settle { drawer.findViewById<WebView>(R.id.web_viewer)?.takeIf { shadowOf(it).lastLoadedUrl != null }?.also { web = it } != null }
        assertEquals(url, shadowOf(web!!).lastLoadedUrl)
        assertTrue(web!!.settings.javaScriptEnabled && web!!.settings.domStorageEnabled)
    }

    @Test
    fun openOutsideHandsTheUrlToTheBrowser() {
        val drawer = mainScreen()
        shadowOf(app).clearNextStartedActivities()
        RxEventBus.post(LaunchNativeBrowserEvent("https://www.example.com/page"))
        var started: Intent? = null
        AppStart.settle { shadowOf(drawer).nextStartedActivity?.also { started = it } != null }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        assertEquals("https://www.example.com/page", started!!.dataString)
    }
}
