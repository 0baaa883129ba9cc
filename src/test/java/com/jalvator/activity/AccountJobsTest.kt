package com.jalvator.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.R
import com.jalvator.activity.rebates.RakutenRegistrationActivity
import com.jalvator.api.EndpointManager
import com.jalvator.cache.DeleteAccountTextManager
import com.jalvator.cache.TermsPrivacyModelManager
import com.jalvator.data.UserAccount
import com.jalvator.fragment.OnBoardingStepGuideDialogFragment
import com.jalvator.fragment.TermsPrivacyDialogFragment
import com.jalvator.fragment.profile.ProfilePageFragment
import com.jalvator.fragment.rebates.RebatesConfirmationDialogFragment
import com.jalvator.util.RxEventBus
import com.jalvator.widget.HorizontalStepView
import com.jalvator.widget.HorizontalStepViewIndicator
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
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Collections

/** The account jobs: sign in through the partner page of the backend stand-in, the profile page, terms, log out and delete. */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AccountJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    private val launcher get() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** The main screen from the launcher, with the onboarding of a first launch. */
    private fun onboarding(): DrawerActivity = (AppStart.open(launcher) { it is DrawerActivity } as DrawerActivity)
        .also { drawer -> AppStart.settle { drawer.findViewById<View>(R.id.onboarding_primary_button) != null } }

    /** The main screen, signed in from the onboarding's "Log in". */
    private fun signedIn(): DrawerActivity = onboarding().also {
        it.findViewById<View>(R.id.onboarding_primary_button).performClick()
        assertEquals(2701, signIn(it))
    }

    /**
     * The sign-in (or register) page that [caller] opened, as its web view would go through it: the partner's
     * form (served by the stand-in) posted with the member's e-mail and password, then the page it sends the
     * browser on to. Returns the request code after giving the page's result back to [caller].
     */
    private fun signIn(caller: Activity, email: String = "member@example.com"): Int {
        AppStart.settle { shadowOf(caller).peekNextStartedActivityForResult() != null }
        val started = shadowOf(caller).nextStartedActivityForResult
        assertEquals(RakutenRegistrationActivity::class.java.name, started.intent.component?.className)
        val page = Robolectric.buildActivity(RakutenRegistrationActivity::class.java, started.intent).setup().get()
        val webView = page.findViewById<WebView>(R.id.web_viewer)
        val login = URL(started.intent.getStringExtra("url"))
        val post = (URL(backend.baseUrl() + login.file).openConnection() as HttpURLConnection).apply {
            instanceFollowRedirects = false
            doOutput = true
            outputStream.use { it.write("email=${URLEncoder.encode(email, "UTF-8")}&password=password".toByteArray()) }
        }
        assertEquals(302, post.responseCode)
        val next = URL(login, post.getHeaderField("Location")).toString()
        CookieManager.getInstance().setCookie(next, post.getHeaderField("Set-Cookie"))
        shadowOf(webView).webViewClient.onPageFinished(webView, next)
        AppStart.settle { page.isFinishing }
        shadowOf(caller).receiveResult(started.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        return started.requestCode
    }

    /** Taps the Compose node that shows [text] (or its nearest clickable parent), scrolling the list down to it as a swipe would. */
    private fun tap(activity: Activity, text: String) {
        fun find(n: SemanticsNode, hit: (SemanticsNode) -> Boolean): SemanticsNode? =
            if (hit(n)) n else n.children.firstNotNullOfOrNull { find(it, hit) }
        fun roots(v: View): List<RootForTest> = when (v) {
            is RootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun first(hit: (SemanticsNode) -> Boolean) =
            roots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode, hit) }
        repeat(10) {
            var node = first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            if (node != null) {
                while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
                node.config[SemanticsActions.OnClick].action!!.invoke()
                return
            }
            first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 500f)
            AppStart.settle { true }
        }
        throw AssertionError("no \"$text\" in ${AppStart.composeTexts(activity.window.decorView)}")
    }

    private fun composeShows(activity: Activity, text: String) = AppStart.composeTexts(activity.window.decorView).any { it.contains(text) }

    private fun dialog(activity: FragmentActivity, type: Class<out DialogFragment>) =
        activity.supportFragmentManager.fragments.filterIsInstance(type).firstOrNull()?.dialog?.takeIf { it.isShowing }

    private fun profile(drawer: DrawerActivity) {
        drawer.findViewById<View>(R.id.menu_item_profile_page).performClick()
        AppStart.settle { composeShows(drawer, "Points back balance") }
    }

    @Test
    fun signInFromTheOnboardingSignsTheMemberIn() {
        backend = AppStart.startApp()
        signedIn()
        AppStart.settle { UserAccount.getInstance().email != null }
        assertTrue(UserAccount.getInstance().isLoggedIn)
        assertEquals("member@example.com", UserAccount.getInstance().email)
    }

    @Test
    fun profileTabAsksForSignInThenShowsTheMember() {
        backend = AppStart.startApp()
        val drawer = onboarding()
        drawer.findViewById<View>(R.id.onboarding_image_container).performClick()
        drawer.findViewById<View>(R.id.menu_item_profile_page).performClick()
        assertNull(drawer.supportFragmentManager.fragments.filterIsInstance<ProfilePageFragment>().firstOrNull())
        assertEquals(2600, signIn(drawer))
        // The member's details from the backend: name and points
        AppStart.settle { composeShows(drawer, "Alex") }
        assertNotNull(drawer.supportFragmentManager.fragments.filterIsInstance<ProfilePageFragment>().firstOrNull())
        assertTrue(AppStart.composeTexts(drawer.window.decorView).toString(), composeShows(drawer, "Alex"))
    }

    @Test
    fun ebtokenLinkSignsTheMemberIn() {
        backend = AppStart.startApp()
        AppStart.open(Intent(Intent.ACTION_VIEW, Uri.parse("jalvator://home?ebtoken=tok-700001-local&id=700001"))) { it is DrawerActivity }
        AppStart.settle { UserAccount.getInstance().isLoggedIn }
        assertTrue(UserAccount.getInstance().isLoggedIn)
        assertEquals("tok-700001-local", UserAccount.getInstance().tokenPreference)
    }

    @Test
    fun pendingTermsAreShownUntilAccepted() {
        backend = AppStart.startApp()
        val events = Collections.synchronizedList(ArrayList<Any>())
        RxEventBus.getInstance().subject.subscribe { events.add(it) }
        val drawer = signedIn()
        AppStart.settle { dialog(drawer, TermsPrivacyDialogFragment::class.java) != null }
        val terms = dialog(drawer, TermsPrivacyDialogFragment::class.java)
        assertNotNull("${TermsPrivacyModelManager.instance.models} ${drawer.supportFragmentManager.fragments} ${events.map { it.javaClass.simpleName }}", terms)
        terms!!
        terms.findViewById<View>(R.id.terms_accept_button).performClick()
        AppStart.settle { !terms.isShowing }
        assertFalse(terms.isShowing)

        // The next fetch of the member's details (as a start does) has no pending terms
        val fetched = Collections.synchronizedList(ArrayList<Any>())
        RxEventBus.getInstance().subject.subscribe { if (it is UserAccount.FetchUserDetailsSucceededEvent) fetched.add(it) }
        UserAccount.getInstance().fetchUserDetailsDefault()
        AppStart.settle { fetched.isNotEmpty() }
        assertNull(dialog(drawer, TermsPrivacyDialogFragment::class.java))
    }

    @Test
    fun profileLogsOutToTheSignInPageAndRatesTheApp() {
        backend = AppStart.startApp()
        val drawer = signedIn()
        profile(drawer)

        tap(drawer, "Rate app")
        AppStart.settle { shadowOf(drawer).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_VIEW, shadowOf(drawer).nextStartedActivity.action)

        tap(drawer, "Logout")
        AppStart.settle { shadowOf(drawer).peekNextStartedActivityForResult() != null }
        val login = shadowOf(drawer).nextStartedActivityForResult
        assertEquals(2702, login.requestCode)
        assertEquals(EndpointManager.getInstance().rakutenOminiLoginUrl, login.intent.getStringExtra("url"))
        assertFalse(UserAccount.getInstance().isLoggedIn)
    }

    @Test
    fun deleteAccountShowsTheTextsAndDeactivatesAfterSignIn() {
        backend = AppStart.startApp()
        val drawer = signedIn()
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
        assertEquals(backend.baseUrl() + "/partner/account/delete", partner.intent.getStringExtra("url"))

        // Deleting the cash-back account: sign in again, confirm, and the app is signed out
        drawer.findViewById<View>(R.id.rebates_button).performClick()
        assertEquals(2703, signIn(drawer))
        AppStart.settle { dialog(drawer, RebatesConfirmationDialogFragment::class.java) != null }
        val confirm = dialog(drawer, RebatesConfirmationDialogFragment::class.java)!!
        assertEquals("Delete this account?", confirm.findViewById<TextView>(R.id.title).text.toString())
        confirm.findViewById<View>(R.id.button_confirm).performClick()
        AppStart.settle { !UserAccount.getInstance().isLoggedIn }
        assertFalse(UserAccount.getInstance().isLoggedIn)
        AppStart.settle { drawer.supportFragmentManager.fragments.filterIsInstance<RebatesConfirmationDialogFragment>().any { it.dialog?.findViewById<TextView>(R.id.title)?.text == "Account deleted" } }
        assertTrue(drawer.supportFragmentManager.fragments.filterIsInstance<RebatesConfirmationDialogFragment>()
            .any { it.dialog?.findViewById<TextView>(R.id.title)?.text.toString() == "Account deleted" })
    }

    @Test
    fun newMemberOpensAStepGuideFromTheHomeProgressBar() {
        backend = AppStart.startApp()
        val drawer = onboarding()
        drawer.findViewById<View>(R.id.onboarding_image_container).performClick()
        // The home feed's sign-up link: a new member registers on the partner's page
        AppStart.settle { drawer.findViewById<View>(R.id.sign_up_text)?.isShown == true }
        assertNotNull(AppStart.dump(drawer.window.decorView), drawer.findViewById(R.id.sign_up_text))
        drawer.findViewById<View>(R.id.sign_up_text).performClick()
        assertEquals(2701, signIn(drawer, "new-${System.nanoTime()}@example.com"))

        // A new member's home shows the progress bar of the first steps; a tap on a step opens its guide
        AppStart.settle { drawer.findViewById<View>(R.id.onboarding_progress_bar_view_container)?.isShown == true }
        val steps = drawer.findViewById<HorizontalStepView>(R.id.onboarding_progress_bar_view)
        fun indicator(v: View): HorizontalStepViewIndicator? = v as? HorizontalStepViewIndicator
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { indicator(g.getChildAt(it)) } }
        val indicator = indicator(steps)!!
        indicator.draw(Canvas(Bitmap.createBitmap(indicator.width, indicator.height, Bitmap.Config.ARGB_8888)))
        val x = indicator.circleCenterPointXPositionList.first()
        val y = indicator.height / 2f
        indicator.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        indicator.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        AppStart.settle { dialog(drawer, OnBoardingStepGuideDialogFragment::class.java) != null }
        assertNotNull(dialog(drawer, OnBoardingStepGuideDialogFragment::class.java))
    }
}
