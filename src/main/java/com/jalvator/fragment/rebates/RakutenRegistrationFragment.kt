/*
 * Hosts a registration flow in a WebView screen. Its presenter is built from the inherited URL,
 * link-handling flag and tracking source, with a delete-account flag read from the arguments.
 * newInstance runs the URL through WebUtils.ensureHttpScheme before storing it with the title and
 * that flag. When the hosting activity was started with the "isFromOnboarding" extra,
 * onViewCreated posts a CloseOnboardingEvent. In the same case, redirectFromOnboarding records
 * that first launch is over, starts MainActivity and finishes the current activity.
 */
package com.jalvator.fragment.rebates

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jalvator.activity.MainActivity
import com.jalvator.fragment.WebViewFragment
import com.jalvator.model.WebViewModel
import com.jalvator.presenter.CloseOnboardingEvent
import com.jalvator.presenter.rebates.RakutenRegistrationPresenter
import com.jalvator.tracking.TrackingData
import com.jalvator.util.RxEventBus
import com.jalvator.util.SharedPreferencesHelper
import com.jalvator.util.WebUtils
import com.jalvator.view.WebViewView

class RakutenRegistrationFragment : WebViewFragment() {

    override fun initPresenter(savedInstanceState: Bundle?) {
        // An existing presenter is kept, so on a repeated call only loadUrl runs again against the
        // same presenter.
        if (presenter == null) {
            presenter = WebViewModel(getUrl(), shouldOpenLinksInBrowser(), TrackingData(source)).let {
                RakutenRegistrationPresenter(it, WebViewView(this, true, enableChatbotSupport, shouldDeleteAccount()))
            }
        }
        presenter?.loadUrl()
    }

    /**
     * Gives false when there are no arguments or the key was never written.
     */
    fun shouldDeleteAccount(): Boolean = arguments?.getBoolean(KEY_DELETE_ACCOUNT, false) ?: false

    fun redirectFromOnboarding(): Boolean {
        activity?.let {
            it.intent?.let { intent ->
                val extras = intent.extras
                if (null != extras && extras.getBoolean("isFromOnboarding")) {
                    // The first-launch flag is saved before MainActivity starts, so the new screen
                    // already sees it as false.
                    SharedPreferencesHelper.saveAppFirstLaunch(false)
                    startActivity(Intent(activity?.applicationContext, MainActivity::class.java))
                    activity?.finish()
                }
            }
        }
        // Every path returns false, so the caller cannot learn from the result whether the
        // redirect happened.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            it.intent?.let { intent ->
                val extras = intent.extras
                // A missing "isFromOnboarding" extra counts as false, so the event is posted only
                // on an explicit true.
                if (null != extras && extras.getBoolean("isFromOnboarding", false)) {
                    RxEventBus.post(CloseOnboardingEvent())
                }
            }
        }
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"
        private const val KEY_DELETE_ACCOUNT = "deleteAccount"

        fun newInstance(url: String, title: String, deleteAccount: Boolean) = RakutenRegistrationFragment().apply {
            // The stored URL is the result of WebUtils.ensureHttpScheme, not the raw argument.
            val urlHasHttpScheme = WebUtils.ensureHttpScheme(url)
            arguments = Bundle().apply {
                putString(KEY_URL, urlHasHttpScheme)
                putString(KEY_TITLE, title)
                putBoolean(KEY_DELETE_ACCOUNT, deleteAccount)
            }
        }
    }
}
