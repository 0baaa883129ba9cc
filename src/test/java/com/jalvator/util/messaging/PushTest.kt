/*
 * Drives the app's push handling under Robolectric. Each test's instance starts the app and opens
 * the top page first. Push messages and new tokens go straight into a
 * RebatesFirebaseMessagingService that Robolectric builds. The tests then check several results:
 * the notification that is posted, the activity that the tapped notification's broadcast starts,
 * the view that Braze's registered factory builds for a cash-back modal, and the token saved once
 * a member signs in.
 */
package com.jalvator.util.messaging

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.braze.Braze
import com.braze.models.inappmessage.InAppMessageModal
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.google.firebase.messaging.RemoteMessage
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.fragment.top.openTopPage
import com.jalvator.activity.DrawerActivity
import com.jalvator.util.SharedPreferencesHelper
import jp.co.valvilio.rebates.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Push messages that Firebase Messaging hands the app, their links, Braze's in-app messages and the push device registration. */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PushTest {
    /**
     * This is a field initializer, so the app starts for every test before its body runs, and each
     * test gets its own backend for page loads and sign-in.
     */
    private val backend = AppStart.startApp()
    private val app = RuntimeEnvironment.getApplication()

    /** The main screen of a user past the onboarding, the top page loaded. */
    private fun mainScreen() = openTopPage(backend) as DrawerActivity

    /** Signed in through the profile tab's sign-in gate. */
    private fun signIn(drawer: DrawerActivity) {
        drawer.findViewById<View>(R.id.menu_item_profile_page).performClick()
        AppStart.signIn(drawer, backend)
    }

    /**
     * This is a getter, so each use builds and creates a new service.
     */
    private val service get() = Robolectric.buildService(RebatesFirebaseMessagingService::class.java).create().get()

    /**
     * The defaultAction link in the itbl data is the one that the tap test expects to open
     * ParentCategoryFragment.
     */
    private fun pushMessage() = RemoteMessage.Builder("sender@fcm.googleapis.com")
        .addData("title", "Weekend sale").addData("description", "Double points back")
        .addData("itbl", """{"defaultAction":{"data":"jalvator:///categories"}}""").build()

    @Test
    fun pushReceivedInTheForegroundShowsANotification() {
        mainScreen()
        // The notification permission is granted before the message arrives; the check then reads
        // the notification posted with id 1.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service.onMessageReceived(pushMessage())

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)
        assertEquals("Weekend sale", notification.extras.getString("android.title"))
        assertEquals("Double points back", notification.extras.getCharSequence("android.text").toString())
        assertEquals(app.packageName, notification.channelId)
    }

    @Test
    fun tappedPushOpensItsLink() {
        val drawer = mainScreen()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service.onMessageReceived(pushMessage())
        // savedIntent is the intent that the notification's content PendingIntent wraps, that is,
        // the broadcast a tap would send.
        val tap = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1).contentIntent).savedIntent

        // The tap's broadcast reaches the app's receiver, which starts the main screen for the link
        shadowOf(app).clearNextStartedActivities()
        RebatesForegroundPushNotificationReceiver().onReceive(app, tap)
        val started = shadowOf(app).nextStartedActivity
        AppStart.open(started) { it is DrawerActivity }
        // The fragment is looked up in the drawer from mainScreen, not in the activity opened from
        // the started intent.
        AppStart.settle { drawer.supportFragmentManager.findFragmentById(R.id.fragment_container)?.javaClass?.simpleName == "ParentCategoryFragment" }
        assertEquals("ParentCategoryFragment", drawer.supportFragmentManager.findFragmentById(R.id.fragment_container)?.javaClass?.simpleName)
    }

    @Test
    fun cashBackInAppMessageShowsThePaymentDate() {
        val drawer = mainScreen()
        signIn(drawer)
        // Waits until the signed-in account is loaded and has a payment date, so the date read
        // below is not null.
        AppStart.settle { com.jalvator.data.UserAccount.getInstance().loadAccountCopy()?.getNextPaymentDateFormatted("MM/dd") != null }
        val message = InAppMessageModal().apply {
            extras = mapOf("appNotifType" to "CB", "title" to "Your points", "buttonCopy" to "See details", "deeplink" to "jalvator:///account/pending")
        }
        // Braze hands the message to the view factory that the app registered
        val view = BrazeInAppMessageManager.getInstance().getInAppMessageViewFactory(message)!!.createInAppMessageView(drawer, message)!!

        val check = view.findViewById<TextView>(R.id.big_fat_check_text_view).text.toString()
        val date = com.jalvator.data.UserAccount.getInstance().loadAccountCopy()!!.getNextPaymentDateFormatted("MM/dd")
        // The text must hold the formatted date and must not contain "null", so a missing date
        // fails the test.
        assertTrue(check, check.contains(date) && !check.contains("null"))
    }

    @Test
    fun pushTokenIsRegisteredForTheSignedInMember() {
        val drawer = mainScreen()
        // Firebase Messaging hands the app a new token; Braze keeps it
        service.onNewToken("fcm-token-1")
        // Braze holds the token at once, before any sign-in.
        assertEquals("fcm-token-1", Braze.getInstance(app).registeredPushToken)

        signIn(drawer)
        // The token reaches SharedPreferences only after the sign-in, so the test waits for it.
        AppStart.settle { SharedPreferencesHelper.getPushToken(null) == "fcm-token-1" }
        assertEquals("fcm-token-1", SharedPreferencesHelper.getPushToken(null))
        // The user key is expected to be the token followed by the member id 700001.
        assertEquals("fcm-token-1700001", SharedPreferencesHelper.getUserKey(null))
    }
}
