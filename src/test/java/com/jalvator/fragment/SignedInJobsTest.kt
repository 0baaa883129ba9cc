package com.jalvator.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import backend.BackendServer
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.event.ShowShareDialogEvent
import com.jalvator.fragment.rebates.findText
import com.jalvator.fragment.top.openLink
import com.jalvator.fragment.top.openTopPage
import com.jalvator.fragment.top.shown
import com.jalvator.util.ModelSharer
import com.jalvator.util.RxEventBus
import jp.co.valvilio.rebates.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.net.HttpURLConnection
import java.net.URL

/** Jobs of a signed-in member: the Play tab's points page, a campaign's bonus entry, and sharing a campaign's store. */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
class SignedInJobsTest {
    private val backend = BackendServer.start()

    /** The Play tab, behind the sign-in: the member signs in on the partner page it opens. */
    private fun openPlayTab(): Activity {
        val drawer = openTopPage(AppStart.startApp(backend = backend))
        drawer.findViewById<View>(R.id.menu_item_play).performClick()
        AppStart.signIn(drawer, backend)
        return drawer
    }

    @Test
    fun playTabShowsThePointsPage() {
        val drawer = openPlayTab()
        var web: WebView? = null
        AppStart.settle { drawer.findViewById<WebView>(R.id.web_viewer)?.takeIf { shadowOf(it).lastLoadedUrl != null }?.also { web = it } != null }
        val url = shadowOf(web ?: throw AssertionError(shown(drawer))).lastLoadedUrl
        assertTrue(url, url.endsWith("/poikatsu"))
        // the page that the web view shows, as the stand-in serves it
        val page = (URL(url).openConnection() as java.net.HttpURLConnection)
        assertEquals(200, page.responseCode)
        assertTrue(page.inputStream.reader().readText().contains("Earn points"))
    }

    @Test
    fun campaignBonusShowsItsEntryThenJoined() {
        val campaign = openLink("jalvator:///campaign/9009", backend)
        AppStart.settle { findText(campaign.window.decorView, "Join the challenge")?.isShown == true }
        val enter = campaign.findViewById<View>(R.id.action_button)
        assertTrue(shown(campaign), enter?.isShown == true)
        // entering takes the sign-in first; the signed-in member is not yet entered, and enters
        enter.performClick()
        AppStart.signIn(campaign, backend)
        AppStart.settle { com.jalvator.data.UserAccount.getInstance().isLoggedIn }
        AppStart.settle { findText(campaign.window.decorView, "You have joined")?.isShown == true }
        assertTrue(shown(campaign), findText(campaign.window.decorView, "Join the challenge")?.isShown == true && enter.isShown)
        enter.performClick()
        AppStart.settle { findText(campaign.window.decorView, "You have joined")?.isShown == true }
        assertTrue(shown(campaign), findText(campaign.window.decorView, "You have joined")?.isShown == true)
        assertTrue(shown(campaign), !enter.isShown)
    }

    @Test
    fun shareOfACampaignStoreHandsItsTextToTheChooser() {
        val campaign = openLink("jalvator:///campaign/9009", backend)
        // the campaign's store rows, each with its share button
        AppStart.settle { campaign.findViewById<View>(R.id.imgShare) != null }
        val share = { campaign.findViewById<View>(R.id.imgShare) ?: throw AssertionError(shown(campaign)) }
        // sharing takes the sign-in first; the signed-in member shares
        share().performClick()
        AppStart.signIn(campaign, backend)
        AppStart.settle { com.jalvator.data.UserAccount.getInstance().isLoggedIn }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        var shared: ShowShareDialogEvent? = null
        // on the bus's subject itself: subscribed at once (observeEvents subscribes later, on another thread)
        RxEventBus.getInstance().subject.subscribe { if (it is ShowShareDialogEvent) shared = it }
        share().performClick()
        var started: Intent? = null
        AppStart.settle { shadowOf(campaign).nextStartedActivity?.also { started = it } != null }
        assertEquals(shown(campaign), Intent.ACTION_CHOOSER, started?.action)
        val send = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        val text = send.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
        // the first store row's cash back and name, as the stand-in's data gives them
        assertEquals("1,500 back at Skyline Air Tickets", text)
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).orEmpty().isNotEmpty())
        // the link the share builds: the store's path part and the member's referral token
        val link = ModelSharer(shared!!.payload, shared!!.requestCode).link
        assertTrue(link, link.endsWith("/share/skyline-air-tickets?referrerid=REF700001"))
    }

    /** A member whose shopping trips the backend refuses (the account has ended there) still gets a campaign's page. */
    @Test
    fun campaignShowsWhenTheMembersShoppingTripsFail() {
        fun post(path: String, form: String, token: String? = null) = (URL(backend.baseUrl() + path).openConnection() as HttpURLConnection).run {
            instanceFollowRedirects = false
            requestMethod = "POST"
            token?.let { setRequestProperty("token", it) }
            doOutput = true
            outputStream.use { it.write(form.toByteArray()) }
            responseCode
        }
        // a member of its own, signed in from the campaign's entry
        val email = "ended-${System.nanoTime()}@example.com"
        assertEquals(302, post("/omni/register", "email=$email&password=password"))
        val campaign = openLink("jalvator:///campaign/9009", backend)
        AppStart.settle { findText(campaign.window.decorView, "Join the challenge")?.isShown == true }
        campaign.findViewById<View>(R.id.action_button).performClick()
        AppStart.signIn(campaign, backend, email)
        AppStart.settle { com.jalvator.data.UserAccount.getInstance().isLoggedIn }
        assertEquals(200, post("/apis/v1/members/deactivate", "", com.jalvator.data.UserAccount.getInstance().tokenPreference))
        val again = AppStart.open(Intent(Intent.ACTION_VIEW, Uri.parse("jalvator:///campaign/9009")).addCategory(Intent.CATEGORY_BROWSABLE))
        fun page() = (again as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .lastOrNull { it is PersonalizedPushCampaignFragment }?.view
        AppStart.settle { page()?.findViewById<View>(R.id.action_button)?.isShown == true }
        assertTrue(shown(again), page()?.findViewById<View>(R.id.action_button)?.isShown == true)
    }
}
