package com.jalvator.activity

import android.content.ComponentCallbacks2
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.activity.rebates.RakutenRegistrationActivity
import com.jalvator.api.EndpointManager
import com.jalvator.cache.MerchantSettingsManager
import com.jalvator.cache.TrafficDataCacheManager
import com.jalvator.event.AppForegroundEvent
import com.jalvator.fragment.ForceUpdateDialogFragment
import com.jalvator.util.AppSettingsHelper
import com.jalvator.util.ForceUpdateHelper
import com.jalvator.util.RxEventBus
import com.jalvator.util.SharedPreferencesHelper
import org.json.JSONObject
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration
import java.util.Collections

/** The start jobs, from the launcher (or a link) on the backend stand-in. */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val launcher get() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** The main screen from the launcher, once it shows its first page. */
    private fun mainScreen(): DrawerActivity = (AppStart.open(launcher) { it is DrawerActivity } as DrawerActivity)
        .also { drawer -> AppStart.settle { drawer.supportFragmentManager.fragments.isNotEmpty() } }

    private val launchScreens = ArrayList<ActivityController<UrlDeepLinkActivity>>()

    /** The launch screen from the launcher, before the remote configs have answered (the one before it is closed). */
    private fun launchScreen(): UrlDeepLinkActivity {
        launchScreens.lastOrNull()?.pause()?.stop()?.destroy()
        return Robolectric.buildActivity(UrlDeepLinkActivity::class.java, launcher).setup().also { launchScreens.add(it) }.get()
    }

    /** The activity the launch goes on to, waiting for it. */
    private fun nextActivity(): Intent? {
        var next: Intent? = null
        AppStart.settle { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next
    }

    /** Firebase Remote Config's answer, as the launch screen's listener gets it. */
    private fun remoteConfig(minimum: String, latest: String) = mapOf("versionMinimum" to minimum, "versionLatest" to latest,
        "upgradeImgUrl" to "", "upgradeButtonTitle" to "Update", "upgradeUrl" to "", "showsAppReviewAfterShoppingStoreIds" to "")

    private fun updateDialog(activity: FragmentActivity): ForceUpdateDialogFragment? =
        activity.supportFragmentManager.findFragmentByTag(ForceUpdateDialogFragment::class.java.canonicalName) as ForceUpdateDialogFragment?

    @Test
    fun updateIsForcedBelowTheMinimumAndRecommendedBelowTheLatest() {
        AppStart.startApp()
        // The app is 1.9.0.3: below a minimum of 1.9.1.0 it cannot go on
        val forced = launchScreen()
        forced.firebaseConfig.onConfigFetched(remoteConfig("1.9.1.0", "1.9.1.0"))
        AppStart.settle { updateDialog(forced)?.view != null }
        assertEquals(View.GONE, updateDialog(forced)!!.requireView().findViewById<View>(R.id.btn_force_update_dialog_cancel).visibility)
        assertNull(shadowOf(app).nextStartedActivity)

        // At the latest version the launch goes straight on
        val current = launchScreen()
        current.firebaseConfig.onConfigFetched(remoteConfig("1.9.0.0", "1.9.0.3"))
        assertNotNull(nextActivity())
        assertNull(updateDialog(current))

        // Below the latest only, the dialog can be put off, and "later" goes on with the launch
        val recommended = launchScreen()
        recommended.firebaseConfig.onConfigFetched(remoteConfig("1.9.0.0", "1.9.1.0"))
        AppStart.settle { updateDialog(recommended)?.view != null }
        updateDialog(recommended)!!.requireView().findViewById<View>(R.id.btn_force_update_dialog_cancel).performClick()
        assertNotNull(nextActivity())

        // At the latest version "later" is forgotten; below it again, a press of the back key puts the dialog off as
        // "later" does: the launch goes on once, and the choice is kept
        launchScreen().firebaseConfig.onConfigFetched(remoteConfig("1.9.0.0", "1.9.0.3"))
        assertNotNull(nextActivity())
        val backed = launchScreen()
        backed.firebaseConfig.onConfigFetched(remoteConfig("1.9.0.0", "1.9.1.0"))
        AppStart.settle { updateDialog(backed)?.view != null }
        val dialog = updateDialog(backed)!!.dialog!!
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertNotNull(nextActivity())
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(ForceUpdateHelper.isMaybeLater())
    }

    @Test
    fun onboardingButtonsOpenSignInAndRegistration() {
        AppStart.startApp()
        val drawer = mainScreen()
        val login = drawer.findViewById<Button>(R.id.onboarding_primary_button)
        val register = drawer.findViewById<Button>(R.id.onboarding_secondary_button)
        assertEquals("Log in", login.text.toString())
        assertEquals("Start", register.text.toString())

        login.performClick()
        val loginPage = shadowOf(drawer).nextStartedActivityForResult
        assertEquals(RakutenRegistrationActivity::class.java.name, loginPage.intent.component?.className)
        assertEquals(EndpointManager.getInstance().rakutenOminiLoginUrl, loginPage.intent.getStringExtra("url"))
        assertEquals(2701, loginPage.requestCode)
        register.performClick()
        assertEquals(EndpointManager.getInstance().rakutenOminiRegisterUrl, shadowOf(drawer).nextStartedActivityForResult.intent.getStringExtra("url"))
        assertFalse(SharedPreferencesHelper.isAppFirstLaunch())
    }

    @Test
    fun branchReferralLinkKeepsTheReferrer() {
        AppStart.startApp()
        val launch = launchScreen()
        // Branch's answer for a referral link that a member shared (BranchHelper.createReferralLink)
        launch.handleBranchResult(JSONObject(mapOf("+clicked_branch_link" to true, "~id" to "1187",
            "~campaign" to "RAF", "\$deeplink_path" to "?referrerId=REF700001&eeid=raf-2026", "eeid" to "raf-2026")), null)
        val target = nextActivity()
        assertNotNull(target)
        assertEquals("REF700001", SharedPreferencesHelper.getReferrerId())
        assertEquals("RAF", TrafficDataCacheManager.getCampaignId())
    }

    @Test
    fun returningAfterAQuarterHourRefreshesTheAppSettings() {
        AppStart.startApp()
        val drawer = mainScreen()
        // The first session has fetched the app settings
        AppStart.settle { MerchantSettingsManager.getInstance().state == 2 }
        val events = Collections.synchronizedList(ArrayList<Any>())
        RxEventBus.getInstance().subject.subscribe { events.add(it) }
        // The user leaves the app: Android stops its activity and tells the app that its UI is hidden
        val host = (RuntimeEnvironment.getActivityThread() as android.app.ActivityThread).instrumentation
        host.callActivityOnPause(drawer)
        host.callActivityOnStop(drawer)
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        // 16 minutes later (the app reads the wall clock: the time it went away is set back) the user comes back
        JalvatorApp.lastForegroundTime -= Duration.ofMinutes(16).toMillis()
        host.callActivityOnRestart(drawer)
        host.callActivityOnStart(drawer)
        host.callActivityOnResume(drawer)
        AppStart.settle { events.any { it is AppSettingsHelper.MerchantSettingsUpdatedEvent } }
        assertTrue(events.toString(), events.any { it is AppForegroundEvent })
        assertTrue(events.toString(), events.any { it is AppSettingsHelper.MerchantSettingsUpdatedEvent })
    }
}
