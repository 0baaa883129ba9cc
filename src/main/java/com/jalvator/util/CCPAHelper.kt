/*
 * Holds the state of the "do not sell" button as a BehaviorSubject and opens the CCPA web views.
 * openPrivacyFlow picks the privacy preferences page or the attestation flow from the user's
 * attestation status, launches it through RxEventBus, and sends a tracking event.
 * refreshDNSButtonSubscribers pushes a new button value only when it differs from the current one,
 * so subscribers see no repeated values.
 */
package com.jalvator.util

import android.os.Bundle
import android.os.Handler
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.data.UserAccount
import com.jalvator.enums.AttestationStatus
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.fragment.CCPAWebViewFragment
import com.jalvator.tracking.TrackingData
import rx.Observable
import rx.subjects.BehaviorSubject

object CCPAHelper {
    /**
     * Starts with false, and a new subscriber gets the latest value at once.
     */
    private val dnsButtonSubject = BehaviorSubject.create<Boolean>(false)

    /**
     * Built once, on first access. If no user is signed in at that time, a refresh is posted to
     * the Handler of the current thread's looper, not run inline.
     */
    val shouldShowDNSButton: Observable<Boolean> by lazy {
        val user = UserAccount.getInstance().user
        if (user == null) {
            Handler().post { refreshDNSButtonSubscribers() }
        }
        dnsButtonSubject.asObservable()
    }

    /**
     * screenSource is a string resource id. It sets the page title and is also passed on as
     * currentScreenSource. The event uses animation type 1.
     */
    fun openCcpaWebView(url: String?, screenSource: Int) {
        val args = Bundle()
        args.putString("url", url)
        args.putString(
            "title",
            JalvatorApp.getInstance().getString(screenSource)
        )
        args.putInt("currentScreenSource", screenSource)
        val launchFragmentEvent =
            LaunchFragmentEvent(CCPAWebViewFragment::class.java, args, screenSource)
        launchFragmentEvent.setAnimationType(1)
        RxEventBus.post(launchFragmentEvent)
    }

    fun openPrivacyFlow(screenSource: Int) {
        when (UserAccount.getInstance().attestationStatus) {
            // Only CERTIFIED_YES opens the preferences center. Every other status goes to the
            // attestation flow. In both cases the title comes from the fixed resource passed in,
            // while screenSource is used only as the tracked screen id.
            AttestationStatus.CERTIFIED_YES -> {
                val compactUrl = JalvatorHelpManager.getInstance().getCCPAPrivacyPreferencesCenterUrl()
                openCcpaWebView(compactUrl, R.string.do_not_sell)
                TrackingHelper.getInstance().trackDataEvent(
                    TrackingData(
                        screenSource
                    ), JalvatorEvents.JalvatorEvent.VISIT_PRIVACY_PREFERENCES_CENTER
                )
            }
            else -> {
                val webViewUrl = JalvatorHelpManager.getInstance().getCCPAAttestationFlowUrl()
                openCcpaWebView(webViewUrl, R.string.attest_status)
                TrackingHelper.getInstance().trackDataEvent(
                    TrackingData(
                        screenSource
                    ), JalvatorEvents.JalvatorEvent.VISIT_ATTESTATION
                )
            }
        }
    }

    /** After the user's consent state was reset, the DNS button follows the new state. */
    fun resetConsent() {
        refreshDNSButtonSubscribers()
    }

    fun refreshDNSButtonSubscribers() {
        // Emits only when the supplied value differs from the subject's current one. Starting from
        // false, a false value emits nothing.
        notifySubscribers { value: Boolean ->
            if (value != dnsButtonSubject.value) {
                dnsButtonSubject.onNext(value)
            }
        }
    }

    /**
     * Calls the callback once, with the value false.
     */
    fun notifySubscribers(function: (Boolean) -> Unit) {
        function(false)
    }
}
