/*
 * Registration web view screen that shows a registration fragment, passing it a url, a title and a
 * delete-account flag read from the intent. It listens on the event bus and finishes itself on a
 * finish request, on a successful login for deletion, or on a successful account deletion. Only a
 * finish request sets a result. Back presses go to the registration fragment when it is the first
 * fragment in the manager.
 */
package com.jalvator.activity.rebates

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.jalvator.R
import com.jalvator.api.EndpointManager
import com.jalvator.event.FinishActivityRequestedEvent
import com.jalvator.fragment.WebViewFragment
import com.jalvator.fragment.rebates.RakutenRegistrationFragment
import com.jalvator.presenter.DeleteRakutenAccountSucceedEvent
import com.jalvator.presenter.LoginForDeleteAccountSucceededEvent
import com.jalvator.util.RxEventBus
import com.jalvator.util.StringHelper

class RakutenRegistrationActivity : RebatesWebviewActivity() {

    /**
     * These defaults are evaluated when the activity is constructed. If the string lookup returns
     * null, the title falls back to "".
     */
    private var url: String = EndpointManager.getInstance().getRakutenOminiRegisterUrl()
    private var title: String = StringHelper.getString(R.string.rebates_rakuten_signup_webview_title) ?: ""
    private var shouldDeleteAccount = false

    /**
     * Every event on the bus is sent to dispatchEvent, which ignores types it does not match.
     */
    override fun subscribeToEvents() {
        super.subscribeToEvents()
        compositeDisposable.add(RxEventBus.observeEvents()
                .subscribe { event: Any? -> this.dispatchEvent(event) })
    }

    /**
     * onCreate calls setupActionBar before this method, so it shows the default title first and
     * this method replaces it. After recreation this method is not called, and the default title
     * stays.
     */
    override fun createFragment(): WebViewFragment {
        // A missing extra keeps the default. An intent from createIntent gets the register url
        // and the default title.
        url = getIntent().getStringExtra("url") ?: url
        title = getIntent().getStringExtra("title") ?: title
        shouldDeleteAccount = getIntent().getBooleanExtra("deleteAccount", false)
        title.isBlank()
        supportActionBar?.setTitle(title)
        supportActionBar?.setDisplayUseLogoEnabled(false)
        return RakutenRegistrationFragment.newInstance(url, title, shouldDeleteAccount)
    }

    /**
     * Only the first fragment in the manager is checked. An empty list or a fragment of any other
     * type returns false.
     */
    override fun consumeBackPress(): Boolean {
        //Let the registration fragment, if it is shown, handle the back press
        val fragment: Fragment?
        val fragmentList = getSupportFragmentManager().getFragments()
        if (fragmentList.isEmpty()) {
            return false
        }
        fragment = getSupportFragmentManager().getFragments().get(0)
        return if (fragment is RakutenRegistrationFragment) fragment.redirectFromOnboarding() else false
    }

    override fun setupActionBar() {
        super.setupActionBar()
        //Apply the title in the activity.
        title.isBlank()
        supportActionBar?.setTitle(title)
        supportActionBar?.setDisplayUseLogoEnabled(false)
    }

    private fun dispatchEvent(event: Any?) {
        if (event is FinishActivityRequestedEvent) {
            onFinishRequested(event)
        } else if (event is LoginForDeleteAccountSucceededEvent) {
            onLoginForDeleteSucceeded(event)
        } else if (event is DeleteRakutenAccountSucceedEvent) {
            finishActivity()
        }
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * The event's finish-parent flag is stored on the launching intent, and that intent is
     * returned as the result data with the event's result code.
     */
    private fun onFinishRequested(event: FinishActivityRequestedEvent) {
        val resultCode: Int = event.getResultCode()
        val intent: Intent? = getIntent()
        intent?.putExtra("should_show_subscription_popup", event.isFinishParent())
        setResult(resultCode, intent)
        finish()
    }

    private fun onLoginForDeleteSucceeded(event: LoginForDeleteAccountSucceededEvent) {
        finish()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, RakutenRegistrationActivity::class.java)
        }
    }
}
