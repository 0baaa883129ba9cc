package com.jalvator.fragment

import android.app.AlarmManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jalvator.AppStart
import backend.BackendServer
import com.jalvator.AppStartRunner
import com.jalvator.JalvatorAppVars
import com.jalvator.activity.DrawerActivity
import com.jalvator.api.EndpointManager
import com.jalvator.cache.MerchantSettingsManager
import com.jalvator.feature.campaign.ScheduledCampaignLocalRepository
import com.jalvator.util.ScheduledCampaignHelper
import com.jalvator.util.SharedPreferencesHelper
import com.jalvator.view.AppboyInAppMessageView
import com.jalvator.view.AppboyPlayStoreInAppMessageView
import com.google.android.material.snackbar.Snackbar
import com.jalvator.view.filter.price_range_filter_widget.PriceRangeSliderDemoActivity
import jp.co.valvilio.rebates.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowBuild

/** The debug menu as DrawerActivity opens it (`fragment_to_launch=DebugFragmentWrapper`), and the screens its rows open. */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DebugScreensTest {
    companion object {
        private val backend by lazy { BackendServer.start() }
    }

    private lateinit var drawer: DrawerActivity

    private fun top(): Fragment? = drawer.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun openMenu() {
        AppStart.startApp(backend = backend)
        // A first launch shows the onboarding instead of the intent's screen: the onboarding was seen
        SharedPreferencesHelper.saveAppFirstLaunch(false)
        val app = RuntimeEnvironment.getApplication()
        drawer = AppStart.open(Intent(app, DrawerActivity::class.java).putExtra("fragment_to_launch", DebugFragmentWrapper::class.java)) as DrawerActivity
        AppStart.settle { top() is DebugFragmentWrapper && top()!!.view != null }
    }

    /** The texts of the debug menu's rows (section titles included), each bound as the list binds it. */
    private fun rows(): List<TextView> {
        val list = top()!!.requireView().findViewById<ListView>(R.id.debugListView)
        return (0 until list.adapter.count).mapNotNull { texts(list.adapter.getView(it, null, list)).firstOrNull() }
    }

    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the menu row [name] and waits for the screen it opens. */
    private fun openRow(name: String): Fragment {
        rows().first { it.text == name }.performClick()
        AppStart.settle { top() !is DebugFragmentWrapper && top()?.view != null }
        return top()!!
    }

    private fun tap(text: String) = texts(top()!!.requireView()).first { it.text.toString() == text }.performClick()

    private fun restartScheduled() = shadowOf(drawer.getSystemService(AlarmManager::class.java)).nextScheduledAlarm

    /** Back to the debug menu (the app's own navigation opens it again when back leads elsewhere). */
    private fun back() {
        val screen = top()
        drawer.onBackPressed()
        AppStart.settle { top() !== screen && top()?.view != null }
        if (top() !is DebugFragmentWrapper) {
            drawer.launchFragmentClass(DebugFragmentWrapper::class.java, null)
            AppStart.settle { top() is DebugFragmentWrapper && top()!!.view != null }
        }
    }

    /** The menu's rows, and the endpoint switcher saving CUSTOM URLs (then the app restarts). */
    @Test
    fun menuRowsOpenTheirScreensAndTheEndpointSwitcherSavesCustomUrls() {
        openMenu()
        val other = rows().map { it.text.toString() }.dropWhile { it != "Other" }.drop(1)
        assertEquals(listOf("Endpoints", "Scheduled campaigns", "Campaigns", "Engager", "Partner status", "Merchant settings",
            "Profile settings", "Braze in-app messages", "Onboarding", "Custom views", "Shared preferences", "Set ebtoken",
            "Crash app", "Force app settings call", "Clear database", "Copy deep link page URL", "EEID", "Show fragment name",
            "Force password reset", "Email subscription", "Tracking param", "Nonprod employee cookie", "Price range filter demo"), other)
        // A stored override is the campaign sync's now: 8 h before the later campaign ends, that one runs, with its counter
        rows().first { it.text == "Force app settings call" }.performClick()
        AppStart.settle { ScheduledCampaignLocalRepository.getInstance().getAllCampaigns().size == 2 }
        val list = (openRow("Scheduled campaigns") as DebugScheduledCampaignFragment).campaignListView
        tap("8 h")
        list.adapter.getView(1, null, list).performClick()
        AppStart.settle { ScheduledCampaignHelper.getCurrentCampaignName() == "new-year-double" }
        assertEquals("new-year-double", ScheduledCampaignHelper.getCurrentCampaignName())
        assertTrue(ScheduledCampaignHelper.hasCampaignCounter())
        back()

        val screen = openRow("Endpoints").requireView()
        // The app runs on the CUSTOM environment (the stand-in): its fields show the stand-in's URLs
        val secure = screen.findViewById<EditText>(R.id.etDebugSecureUrl)
        assertEquals(EndpointManager.getInstance().jalvatorSecureApi, secure.text.toString())
        // Another name of the same server, so that the tests after this one still reach it
        val changed = secure.text.toString().replace("127.0.0.1", "localhost")
        secure.setText(changed)
        tap("Save")
        assertEquals(6, EndpointManager.getInstance().currentEndpoint)
        assertEquals(changed, EndpointManager.getInstance().jalvatorSecureApi)
        assertNotNull(restartScheduled())
        assertTrue(drawer.isFinishing)
    }

    /** Campaign by id, status override, the config viewers and the Braze in-app tester. */
    @Test
    fun campaignStatusConfigAndBrazeTools() {
        openMenu()
        // Campaign by id
        openRow("Campaigns").requireView().findViewById<EditText>(R.id.campaign_id).setText("9001")
        tap("Launch")
        val shown = { "${drawer.supportActionBar?.title} ${drawer.title} " + AppStart.dump(drawer.window.decorView) }
        AppStart.settle { top() is PersonalizedPushCampaignFragment && shown().contains("App Exclusive Week") }
        assertTrue(shown(), top() is PersonalizedPushCampaignFragment && shown().contains("App Exclusive Week"))
        back()

        // Status override: saved, then the screen closes
        openRow("Partner status")
        tap("500 ms")
        tap("Submit")
        assertEquals(500, SharedPreferencesHelper.getPreferences().getInt("RakutenStatusType", -1))
        AppStart.settle { top() is DebugFragmentWrapper }
        assertTrue(top() is DebugFragmentWrapper)

        // Config viewers: the merchant settings of the backend's app settings; signed out, no profile ids
        rows().first { it.text == "Force app settings call" }.performClick()
        AppStart.settle { MerchantSettingsManager.getInstance().settings.size == 3 }
        val merchants = openRow("Merchant settings").requireView().findViewById<RecyclerView>(R.id.rvDebugMerchantSettings)
        @Suppress("UNCHECKED_CAST")
        val adapter = merchants.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val rowsShown = (0 until adapter.itemCount).map { adapter.createViewHolder(merchants, adapter.getItemViewType(it)).apply { adapter.bindViewHolder(this, it) } }
        assertTrue("settings ${MerchantSettingsManager.getInstance().settings.size}: " + rowsShown.joinToString { AppStart.dump(it.itemView) }, rowsShown.size == 3 && rowsShown.any { AppStart.dump(it.itemView).contains("supportsAppToAppLinking: true") })
        back()
        assertEquals(View.GONE, openRow("Profile settings").requireView().findViewById<View>(R.id.tv_debug_profile_ids_list).visibility)
        back()

        // Braze in-app tester: Braze shows the test message in the view that the app's view factory makes
        openRow("Braze in-app messages")
        tap("Promo")
        AppStart.settle { find(drawer.window.decorView, AppboyInAppMessageView::class.java)?.isShown == true }
        val message = find(drawer.window.decorView, AppboyInAppMessageView::class.java)
        assertTrue(AppStart.dump(drawer.window.decorView), message?.isShown == true)
        assertTrue(AppStart.dump(message!!), AppStart.dump(message).contains("Promo Description."))
    }

    private fun <T : View> find(v: View, type: Class<T>): T? = type.takeIf { it.isInstance(v) }?.cast(v)
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    /** A member (instant cash back is for members) in the Braze in-app tester: instant cash back shows its snackbar, version upgrade the app's Play Store view. */
    @Test
    fun brazeTesterInstantCashBackAndVersionUpgrade() {
        AppStart.startApp(backend = backend)
        drawer = signedIn(backend)
        // then the debug menu, through the app's own navigation
        drawer.launchFragmentClass(DebugFragmentWrapper::class.java, null)
        AppStart.settle { top() is DebugFragmentWrapper && top()!!.view != null }
        openRow("Braze in-app messages")
        tap("Instant cash back")
        val snackbarText = { find(drawer.window.decorView, Snackbar.SnackbarLayout::class.java)?.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) }
        AppStart.settle { snackbarText()?.isShown == true }
        // with the instant deposit icon on its text
        assertTrue(AppStart.dump(drawer.window.decorView), snackbarText()?.isShown == true && snackbarText()!!.compoundDrawables[0] != null)
        tap("Version upgrade")
        val upgrade = { find(drawer.window.decorView, AppboyPlayStoreInAppMessageView::class.java) }
        AppStart.settle { upgrade()?.isShown == true }
        assertTrue(AppStart.dump(drawer.window.decorView), upgrade()?.isShown == true)
    }

    /** Custom views, the shared-prefs tool, ebtoken and EEID. */
    @Test
    fun customViewsPrefsEbtokenAndEeidTools() {
        openMenu()
        openRow("Custom views")
        tap("Both URLs")
        AppStart.settle { drawer.supportFragmentManager.fragments.any { it is TermsPrivacyDialogFragment } }
        assertTrue(drawer.supportFragmentManager.fragments.any { it is TermsPrivacyDialogFragment })
        drawer.supportFragmentManager.fragments.filterIsInstance<TermsPrivacyDialogFragment>().forEach { it.dismissAllowingStateLoss() }
        back()

        SharedPreferencesHelper.saveHasViewedTutorial(true)
        openRow("Shared preferences")
        tap("Set referrer id")
        tap("Reset viewed tutorial")
        assertEquals("X", SharedPreferencesHelper.getReferrerId())
        assertFalse(SharedPreferencesHelper.hasViewedTutorial())
        back()

        val ebtoken = openRow("Set ebtoken").requireView()
        ebtoken.findViewById<EditText>(R.id.ebtoken_edit_text).setText("token-123")
        tap("High auth")
        tap("Save")
        assertEquals("token-123", SharedPreferencesHelper.getPreferences().getString("KEY_DEBUG_HIGH_AUTH_EB_TOKEN", null))
        assertEquals("token-123", ebtoken.findViewById<TextView>(R.id.current_ebtoken).text.toString())
        back()

        openRow("EEID").requireView().findViewById<EditText>(R.id.eeid_edit_text).setText("eeid-42")
        tap("Save")
        assertEquals("eeid-42", JalvatorAppVars.getInstance().screenName)
        tap("Clear")
        assertNull(JalvatorAppVars.getInstance().screenName)
    }

    /** The price slider demo, then a debug flag that is saved and restarts the app. */
    @Test
    fun priceSliderDemoAndDebugFlags() {
        openMenu()
        rows().first { it.text == "Price range filter demo" }.performClick()
        val started = shadowOf(drawer).nextStartedActivity
        assertEquals(PriceRangeSliderDemoActivity::class.java.name, started.component!!.className)
        val demo = Robolectric.buildActivity(PriceRangeSliderDemoActivity::class.java, started).setup().get()
        AppStart.settle { AppStart.composeTexts(demo.window.decorView).isNotEmpty() }
        assertTrue(AppStart.composeTexts(demo.window.decorView).isNotEmpty())

        openRow("Nonprod employee cookie").requireView().findViewById<EditText>(R.id.e_CookieName).setText("employee-1")
        tap("Save")
        assertEquals("employee-1", SharedPreferencesHelper.getDebugNonprodCookie())
        assertNotNull(restartScheduled())
        assertTrue(drawer.isFinishing)
    }

    /** On a rooted device (a test-keys build) the Braze messages tool's card-linked offer gives way to the app's warning. */
    @Test
    fun cardLinkedOfferWarnsOnARootedDevice() {
        ShadowBuild.setTags("test-keys")
        openMenu()
        openRow("Braze in-app messages").requireView().findViewById<View>(R.id.clo_button).performClick()
        val warning = { (drawer.supportFragmentManager.findFragmentByTag("rootedDeviceTag") as ConfirmationDialogFragment?)?.view }
        AppStart.settle { warning() != null }
        assertEquals(drawer.getString(R.string.app_is_rooted),
            warning()!!.findViewById<TextView>(R.id.message_dialog_fragment_message_label).text.toString())
    }
}
