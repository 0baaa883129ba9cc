/*
 * Drives the account flows of the app through its screens under Robolectric, against the backend
 * that AppStart.startApp returns when the test instance is built. Each test reaches the main
 * screen from the launcher or a link, signs in through AppStart.signIn, then works on Android
 * views or Compose semantics nodes, waiting with AppStart.settle before each check. The helpers
 * build on each other: onboarding waits for the onboarding buttons, signedIn taps one and passes
 * the sign-in page, profile opens the profile page, and tap finds Compose nodes by their text.
 * UserAccount is a singleton, so signOut runs before and after every test.
 */
package com.jalvator.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.R
import com.jalvator.api.EndpointManager
import com.jalvator.cache.DeleteAccountTextManager
import com.jalvator.data.UserAccount
import com.jalvator.fragment.rebates.RebatesConfirmationDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The account jobs after a sign-in on the stand-in's partner page (AppStart.signIn): log out and rate the app,
 * delete account, and the ebtoken link.
 */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AccountJobsTest {
    /**
     * A getter, so the application is looked up on each access rather than once when the instance
     * is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val backend = AppStart.startApp()
    /**
     * The !! throws if the package declares no launcher activity.
     */
    private val launcher get() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** The tests of a sandbox share the app's account in memory: each starts and ends signed out. */
    @Before
    @After
    fun signOut() = UserAccount.getInstance().logout()

    /** The main screen from the launcher, with the onboarding of a first launch. */
    private fun onboarding(): DrawerActivity = (AppStart.open(launcher) { it is DrawerActivity } as DrawerActivity)
        .also { drawer -> AppStart.settle { drawer.findViewById<View>(R.id.onboarding_primary_button) != null } }

    /** The main screen, signed in from the onboarding's "Log in". */
    private fun signedIn(): DrawerActivity = onboarding().also {
        // The primary button starts the sign-in page for a result; signIn hands back that start's
        // request code, which must be 2701.
        it.findViewById<View>(R.id.onboarding_primary_button).performClick()
        assertEquals(2701, signIn(it))
    }

    /** The sign-in (or register) page that [caller] opened, gone through by [email]; returns its request code. */
    private fun signIn(caller: Activity, email: String = "member@example.com"): Int {
        // The start can come after asynchronous work, so this waits for it; peek leaves the intent
        // in the queue for AppStart.signIn.
        AppStart.settle { shadowOf(caller).peekNextStartedActivityForResult() != null }
        val requestCode = shadowOf(caller).peekNextStartedActivityForResult().requestCode
        AppStart.signIn(caller, backend, email)
        return requestCode
    }

    /** Taps the Compose node that shows [text] (or its nearest clickable parent), scrolling the list down to it as a swipe would. */
    private fun tap(activity: Activity, text: String) {
        // Depth-first search that checks a node before its children and returns the first match,
        // or null.
        fun find(n: SemanticsNode, hit: (SemanticsNode) -> Boolean): SemanticsNode? =
            if (hit(n)) n else n.children.firstNotNullOfOrNull { find(it, hit) }
        // Searches the unmerged tree of each Compose root in turn, so a text node is found on its
        // own rather than merged into its parent.
        fun first(hit: (SemanticsNode) -> Boolean) =
            AppStart.composeRoots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode, hit) }
        // Up to ten rounds: a hit is tapped at once; a miss scrolls the first scrollable node down
        // by 500 pixels and settles before the next round.
        repeat(10) {
            // Exact equality: "Delete account" does not match a longer label that contains it.
            var node = first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            if (node != null) {
                // Climbs to the nearest ancestor with a click action, since the text node itself
                // often has none.
                while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
                node.config[SemanticsActions.OnClick].action!!.invoke()
                return
            }
            // If no node on screen can scroll, this does nothing and the round only settles.
            first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 500f)
            AppStart.settle { true }
        }
        // Lists every shown text, so a failed lookup tells what the screen held.
        throw AssertionError("no \"$text\" in ${AppStart.composeTexts(activity.window.decorView)}")
    }

    /**
     * A substring match, unlike the exact match of tap.
     */
    private fun composeShows(activity: Activity, text: String) = AppStart.composeTexts(activity.window.decorView).any { it.contains(text) }

    private fun profile(drawer: DrawerActivity) {
        drawer.findViewById<View>(R.id.menu_item_profile_page).performClick()
        // The profile page counts as loaded once this label shows.
        AppStart.settle { composeShows(drawer, "Points back balance") }
    }

    @Test
    fun ebtokenLinkSignsTheMemberIn() {
        // The link carries the token and the member id in its query; no sign-in page is gone
        // through.
        AppStart.open(Intent(Intent.ACTION_VIEW, Uri.parse("jalvator://home?ebtoken=tok-700001-local&id=700001"))) { it is DrawerActivity }
        AppStart.settle { UserAccount.getInstance().isLoggedIn }
        assertTrue(UserAccount.getInstance().isLoggedIn)
        // The stored token must equal the link's ebtoken unchanged.
        assertEquals("tok-700001-local", UserAccount.getInstance().tokenPreference)
    }

    @Test
    fun profileLogsOutToTheSignInPageAndRatesTheApp() {
        val drawer = signedIn()
        profile(drawer)

        tap(drawer, "Rate app")
        AppStart.settle { shadowOf(drawer).peekNextStartedActivity() != null }
        // Rating the app starts a VIEW intent; nextStartedActivity consumes it, so the logout
        // check below does not read it.
        assertEquals(Intent.ACTION_VIEW, shadowOf(drawer).nextStartedActivity.action)

        tap(drawer, "Logout")
        AppStart.settle { shadowOf(drawer).peekNextStartedActivityForResult() != null }
        val login = shadowOf(drawer).nextStartedActivityForResult
        // Logging out opens the sign-in page again, this time with request code 2702 and the login
        // URL as its "url" extra.
        assertEquals(2702, login.requestCode)
        assertEquals(EndpointManager.getInstance().rakutenOminiLoginUrl, login.intent.getStringExtra("url"))
        assertFalse(UserAccount.getInstance().isLoggedIn)
    }

    @Test
    fun deleteAccountShowsTheTextsAndDeactivatesAfterSignIn() {
        // A member of its own (registered from the onboarding's "Start"): the stand-in keeps the deactivation
        val email = "leaving-${System.nanoTime()}@example.com"
        val drawer = onboarding()
        // The secondary button leads to the same sign-in page with the same request code as the
        // primary one.
        drawer.findViewById<View>(R.id.onboarding_secondary_button).performClick()
        assertEquals(2701, signIn(drawer, email))
        // The deletion screen shows these cached texts, so they must be loaded before the screen
        // opens.
        AppStart.settle { DeleteAccountTextManager.getTexts() != null }
        profile(drawer)
        tap(drawer, "Help")
        AppStart.settle { composeShows(drawer, "Delete account") }
        tap(drawer, "Delete account")
        AppStart.settle { drawer.findViewById<TextView>(R.id.rakuten_button) != null }
        assertEquals("Delete your cash-back account", drawer.findViewById<TextView>(R.id.rebates_title_text_view).text.toString())
        assertEquals("Delete partner account", drawer.findViewById<TextView>(R.id.rakuten_button).text.toString())

        // The partner's deletion page is the stand-in's
        while (shadowOf(drawer).nextStartedActivityForResult != null) continue
        drawer.findViewById<View>(R.id.rakuten_button).performClick()
        AppStart.settle { shadowOf(drawer).peekNextStartedActivityForResult() != null }
        val partner = shadowOf(drawer).nextStartedActivityForResult
        assertTrue(partner.intent.getBooleanExtra("deleteAccount", false))
        // The partner's deletion page is served by the backend, at its base URL plus this path.
        assertEquals(backend.baseUrl() + "/partner/account/delete", partner.intent.getStringExtra("url"))

        // Deleting the cash-back account: sign in again, confirm, and the app is signed out
        drawer.findViewById<View>(R.id.rebates_button).performClick()
        // Deleting the cash-back account asks for a fresh sign-in, with request code 2703.
        assertEquals(2703, signIn(drawer, email))
        AppStart.settle { AppStart.dialog(drawer, RebatesConfirmationDialogFragment::class.java) != null }
        val confirm = AppStart.dialog(drawer, RebatesConfirmationDialogFragment::class.java)!!
        assertEquals("Delete this account?", confirm.findViewById<TextView>(R.id.title).text.toString())
        confirm.findViewById<View>(R.id.button_confirm).performClick()
        // Confirming signs the app out, and the confirmation dialog's title then changes to
        // "Account deleted".
        AppStart.settle { !UserAccount.getInstance().isLoggedIn }
        assertFalse(UserAccount.getInstance().isLoggedIn)
        AppStart.settle { drawer.supportFragmentManager.fragments.filterIsInstance<RebatesConfirmationDialogFragment>().any { it.dialog?.findViewById<TextView>(R.id.title)?.text == "Account deleted" } }
        assertTrue(drawer.supportFragmentManager.fragments.filterIsInstance<RebatesConfirmationDialogFragment>()
            .any { it.dialog?.findViewById<TextView>(R.id.title)?.text.toString() == "Account deleted" })
    }
}
