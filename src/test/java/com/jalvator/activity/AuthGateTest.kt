/*
 * Checks that the profile tab asks a signed-out user to sign in on the partner page first, and
 * shows the profile once sign-in succeeds. tapProfileTab goes from the launcher past the
 * onboarding, checks that nobody is signed in, and taps the tab. Both tests then sign in through
 * AppStart.signIn against the backend from AppStart.startApp.
 */
package com.jalvator.activity

import android.view.View
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.activity.rebates.RakutenRegistrationActivity
import com.jalvator.data.UserAccount
import com.jalvator.fragment.profile.ProfilePageFragment
import jp.co.valvilio.rebates.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The profile tab is behind the sign-in: the partner sign-in page opens first, and the profile shows after it. */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AuthGateTest {
    /**
     * Its member data set the expected values: id 700001 and the name "Alex".
     */
    private val backend = AppStart.startApp()

    /** The main screen past the onboarding, with the profile tab tapped by a signed-out user. */
    private fun tapProfileTab(): DrawerActivity {
        val app = RuntimeEnvironment.getApplication()
        // The cast throws if the launcher leads to another activity.
        val drawer = AppStart.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as DrawerActivity
        drawer.findViewById<View>(R.id.onboarding_image_container).performClick()
        AppStart.settle { drawer.findViewById<View>(R.id.menu_item_profile_page) != null }
        // A precondition: the sign-in page appears only for a signed-out user.
        assertFalse(UserAccount.getInstance().isLoggedIn)
        drawer.findViewById<View>(R.id.menu_item_profile_page).performClick()
        return drawer
    }

    /**
     * The fragment now in the main container, or null if there is none.
     */
    private fun shownFragment(drawer: DrawerActivity) =
        drawer.supportFragmentManager.findFragmentById(R.id.fragment_container)

    @Test
    fun signsInOnThePartnerPageThroughTheGate() {
        val drawer = tapProfileTab()
        val login = AppStart.signIn(drawer, backend)

        assertTrue(login is RakutenRegistrationActivity)
        // The sign-in activity returned by AppStart.signIn must finish with result code 200.
        assertEquals(200, shadowOf(login).resultCode)
        assertTrue(UserAccount.getInstance().isLoggedIn)
        assertEquals(700001L, UserAccount.getInstance().userId)
        // The profile replaces the gate only after the sign-in result comes back, so this waits
        // for it.
        AppStart.settle { shownFragment(drawer) is ProfilePageFragment }
        assertTrue(shownFragment(drawer) is ProfilePageFragment)
    }

    @Test
    fun profileTabShowsTheMemberOfTheBackend() {
        val drawer = tapProfileTab()
        AppStart.signIn(drawer, backend)
        AppStart.settle { "Alex" in AppStart.composeTexts(drawer.window.decorView).joinToString() }

        // Joined with "|", so a failure message keeps the separate texts apart.
        val texts = AppStart.composeTexts(drawer.window.decorView).joinToString("|")
        assertTrue(texts, "Alex" in texts)
    }
}
