/*
 * Runs the signed-in member's profile screens end to end against the backend started for each
 * test. Every test goes through `profile()`: the top page opens, the profile tab is tapped, the
 * sign-in gate is passed and the Compose list is awaited. `tap` then drives Compose by semantics:
 * it finds the node that shows a text and climbs toward the root until some subtree offers a click
 * action. Results are read from three places: the fragment in `fragment_container` (by simple
 * class name), `SubscriptionHelper`'s subscription state, and the Robolectric shadows' record of
 * started activities and permission requests.
 */
package com.jalvator.fragment.profile

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.fragment.top.openTopPage
import com.jalvator.activity.DrawerActivity
import com.jalvator.enums.NavigationItem
import com.jalvator.util.CCPAHelper
import com.jalvator.util.SubscriptionHelper
import jp.co.valvilio.rebates.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The signed-in member's settings and help: notification settings and the permission prompt, help center, rating and the legal pages. */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2000dp") // a screen that shows the whole profile list
class ProfileJobsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own app start and
     * its own backend.
     */
    private val backend = AppStart.startApp()
    private val app = RuntimeEnvironment.getApplication()

    /** The profile tab of the member signed in through its gate, the top page loaded before. */
    private fun profile(): DrawerActivity {
        // The same backend is passed on, so the sign-in below talks to the server this app was
        // started against.
        val drawer = openTopPage(backend) as DrawerActivity
        // The profile tab comes first: the sign-in gate shows only once it is tapped.
        drawer.findViewById<View>(R.id.menu_item_profile_page).performClick()
        AppStart.signIn(drawer, backend)
        // "Rate app" serves as the marker that the profile list has composed. The tall screen in
        // `@Config` is what lets the list's lower rows compose at all.
        AppStart.settle { "Rate app" in texts(drawer) }
        return drawer
    }

    /**
     * Returns the fragment currently in the main container, or null if none is attached.
     */
    private fun shown(drawer: DrawerActivity) = drawer.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun texts(drawer: DrawerActivity) = AppStart.composeTexts(drawer.window.decorView)

    /**
     * Searches depth first in pre-order: `n` itself wins over its children, and an earlier child
     * wins over a later one. Returns null when nothing in the subtree matches.
     */
    private fun find(n: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(n)) n else n.children.firstNotNullOfOrNull { find(it, match) }

    /** A tap on what a user taps for [text]: the nearest clickable node around it. */
    private fun tap(drawer: DrawerActivity, text: String) {
        // Each Compose root is tried in turn; a dialog, for example, has a root of its own.
        for (root in AppStart.composeRoots(drawer.window.decorView)) {
            // The unmerged tree keeps a text node apart from the clickable container that merging
            // would fold it into.
            var n = find(root.semanticsOwner.unmergedRootSemanticsNode) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            // Climbs from the text node one parent at a time. At each level the whole subtree is
            // searched, so a clicking parent wins over its children, and at higher levels a
            // clickable sibling of the text can be hit.
            while (n != null) {
                val clickable = find(n) { it.config.getOrNull(SemanticsActions.OnClick) != null }
                if (clickable != null) {
                    // The `!!` makes a click entry without an action fail the test at once.
                    clickable.config[SemanticsActions.OnClick].action!!.invoke()
                    return
                }
                n = n.parent
            }
        }
        // Reached when no root both shows the text and has a clickable node somewhere above it.
        // The message lists every visible text.
        throw AssertionError("nothing to tap for $text in ${texts(drawer)}")
    }

    @Test
    fun notificationSettingsShowAndChangeTheSubscriptions() {
        // The permission is granted up front here; the prompt test below leaves it to the system
        // prompt instead.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val drawer = profile()
        tap(drawer, "Notification settings")
        AppStart.settle { "Offers" in texts(drawer) }
        assertEquals("NotificationSettingsFragment", shown(drawer)?.javaClass?.simpleName)
        // The starting state, as the backend holds it: subscription 9 off and subscription 8 on.
        assertFalse(SubscriptionHelper.isSubscribed(9))
        assertTrue(SubscriptionHelper.isSubscribed(8))

        // The "Offers" row is expected to turn subscription 9 on.
        tap(drawer, "Offers")
        AppStart.settle { SubscriptionHelper.isSubscribed(9) }
        assertTrue(SubscriptionHelper.isSubscribed(9))
    }

    @Test
    fun permissionPromptAfterShoppingSubscribesWhenAllowed() {
        val drawer = profile()
        // Closing a shopping page schedules the prompt
        drawer.scheduleReviewPrompt()
        // Found by simple name, because the dialog class is not referenced directly.
        AppStart.settle { drawer.supportFragmentManager.fragments.any { it.javaClass.simpleName == "RebatesNotificationSettingDialogFragment" } }
        val dialog = drawer.supportFragmentManager.fragments.first { it.javaClass.simpleName == "RebatesNotificationSettingDialogFragment" }
        dialog.requireView().findViewById<View>(R.id.button_confirm).performClick()
        // Waits until the confirm button has led the activity to request a permission.
        AppStart.settle { shadowOf(drawer).lastRequestedPermission != null }

        // The system's prompt: the user allows
        val request = shadowOf(drawer).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The grant comes before the result is delivered, so any permission check the app makes
        // while handling the result sees it allowed.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The framework's callback is invoked directly, with the request code the app itself used.
        drawer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // What the backend now holds, as the app fetches it
        AppStart.settle { SubscriptionHelper.fetchSubscriptions(); SubscriptionHelper.isSubscribed(9) }
        // All three subscriptions, not only 9, must be on after the allow.
        assertTrue(listOf(8, 9, 10).all { SubscriptionHelper.isSubscribed(it) })

        // The answer to another prompt (the browser's location) leaves the subscriptions as they are
        drawer.onRequestPermissionsResult(255, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Ten rounds of settling give any reaction to the second result time to run. The next ten
        // rounds refetch from the backend, so a change made on the server side would show as well.
        repeat(10) { AppStart.settle { true } }
        repeat(10) { AppStart.settle { SubscriptionHelper.fetchSubscriptions(); true } }
        assertTrue(listOf(8, 9, 10).all { SubscriptionHelper.isSubscribed(it) })
    }

    @Test
    fun helpCenterOpensItsTopicsAsWebPages() {
        val drawer = profile()
        tap(drawer, "Help")
        AppStart.settle { "Faq" in texts(drawer) }
        assertEquals("HelpCenterFragment", shown(drawer)?.javaClass?.simpleName)
        tap(drawer, "Faq")
        AppStart.settle { shown(drawer)?.javaClass?.simpleName == "WebViewFragment" }
        // Both `!!`s make a missing fragment or a missing `url` argument fail the test.
        val url = shown(drawer)!!.requireArguments().getString("url")!!
        assertTrue(url, url.startsWith("http"))
    }

    @Test
    fun rateTheAppOpensTheStoreListing() {
        val drawer = profile()
        // Cleared so that the next started activity read below is the one the tap starts.
        shadowOf(app).clearNextStartedActivities()
        tap(drawer, "Rate app")
        var started: Intent? = null
        // `nextStartedActivity` removes what it returns, so the intent is kept in `started` the
        // moment it appears.
        AppStart.settle { shadowOf(drawer).nextStartedActivity?.also { started = it } != null }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        assertTrue(started!!.dataString, started!!.dataString!!.endsWith("details?id=" + app.packageName))
    }

    @Test
    fun ccpaAndAdvertisingDisclosureShowTheirWebPages() {
        val drawer = profile()
        // The privacy flow is entered through its helper, not through a tap on the list.
        CCPAHelper.openPrivacyFlow(R.string.drawer_privacy_settings)
        AppStart.settle { shown(drawer)?.javaClass?.simpleName == "CCPAWebViewFragment" }
        assertEquals("CCPAWebViewFragment", shown(drawer)?.javaClass?.simpleName)

        drawer.navigateToItem(NavigationItem.ADVERTISING_DISCLOSURE)
        AppStart.settle { shown(drawer)?.javaClass?.simpleName == "AdvertisingDisclosureFragment" }
        assertEquals("AdvertisingDisclosureFragment", shown(drawer)?.javaClass?.simpleName)
        // `orEmpty` turns a missing `url` into a failed assertion rather than a null-pointer
        // error.
        assertTrue(shown(drawer)!!.requireArguments().getString("url").orEmpty().startsWith("http"))
    }
}
