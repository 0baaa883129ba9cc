package com.jalvator.activity

import android.view.View
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.R
import com.jalvator.cache.TermsPrivacyModelManager
import com.jalvator.data.UserAccount
import com.jalvator.fragment.TermsPrivacyDialogFragment
import com.jalvator.util.RxEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import java.util.concurrent.atomic.AtomicInteger

/**
 * The terms consent after a sign-in: the member's pending terms entry (the stand-in's member details) shows the
 * terms dialog, and accepting it clears it. A class of its own: it needs the app's first sign-in of the process.
 */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TermsConsentTest {
    private fun terms(drawer: DrawerActivity) =
        drawer.supportFragmentManager.fragments.filterIsInstance<TermsPrivacyDialogFragment>().firstOrNull { it.dialog?.isShowing == true }

    @Test
    fun pendingTermsShowUntilAccepted() {
        val backend = AppStart.startApp()
        val app = RuntimeEnvironment.getApplication()
        val drawer = AppStart.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) { it is DrawerActivity } as DrawerActivity
        AppStart.settle { drawer.findViewById<View>(R.id.onboarding_primary_button) != null }
        drawer.findViewById<View>(R.id.onboarding_primary_button).performClick()
        AppStart.signIn(drawer, backend)
        AppStart.settle { terms(drawer) != null }
        val dialog = terms(drawer)
        assertNotNull("${TermsPrivacyModelManager.instance.models} ${drawer.supportFragmentManager.fragments}", dialog)
        assertEquals(3, dialog!!.terms!!.id)
        assertEquals(backend.baseUrl() + "/help/terms?version=3", dialog.terms!!.termsUrl)

        dialog.dialog!!.findViewById<View>(R.id.terms_accept_button).performClick()
        AppStart.settle { terms(drawer) == null }
        assertFalse(TermsPrivacyModelManager.instance.hasModels())
        // The next fetch of the member's details (as the next start does) keeps no pending terms
        val fetched = AtomicInteger()
        RxEventBus.getInstance().subject.subscribe { if (it is UserAccount.FetchUserDetailsSucceededEvent) fetched.incrementAndGet() }
        UserAccount.getInstance().fetchUserDetailsDefault()
        AppStart.settle { fetched.get() > 0 && terms(drawer) == null }
        assertFalse(TermsPrivacyModelManager.instance.hasModels())
    }
}
