/*
 * Hosts one web view fragment in a container and, when the launching intent asks for it, checks
 * remote configuration for a required or recommended app update. onCreate sets the layout and
 * action bar and adds the fragment from createFragment on first creation only. It then may call
 * fetchRemoteConfig, whose result reaches remoteConfigListener, and that listener decides whether
 * to show an update dialog. Results returned for request code 0 are passed on to the event bus.
 */
package com.jalvator.activity

import android.content.Intent
import android.os.Bundle
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.fragment.ForceUpdateDialogFragment
import com.jalvator.fragment.WebViewFragment
import com.jalvator.listener.FirebaseFetchRemoteConfigOnCompleteListener
import com.jalvator.util.AndroidUtils
import com.jalvator.util.AuthenticationHelper
import com.jalvator.util.ForceUpdateHelper
import com.jalvator.util.RxEventBus
import com.jalvator.util.ViewUtils
import com.jalvator.util.managers.FirebaseManager
import com.google.firebase.FirebaseApp
import java.io.Serializable

open class WebviewActivity : JalvatorActivity() {

    /**
     * checkForceUpdate compares the versionMinimum and versionLatest values. NEED_UPDATE shows the
     * dialog with a final argument of false, and RECOMMEND_UPDATE shows it with true. Any other
     * mode clears the maybe-later flag, so the next recommended update is not skipped by that
     * flag.
     */
    var remoteConfigListener: FirebaseFetchRemoteConfigOnCompleteListener = object : FirebaseFetchRemoteConfigOnCompleteListener {
        override fun onConfigFetched(remoteConfig: Map<String, Any>) {
            // Each config value is cast with as String?, so a missing key gives null, while a
            // value of any other type throws ClassCastException.
            if (AndroidUtils.checkForceUpdate(this@WebviewActivity, remoteConfig["versionMinimum"] as String?,
                            remoteConfig["versionLatest"] as String?) === AndroidUtils.UpdateMode.NEED_UPDATE) {
                val supportFragmentManager = this@WebviewActivity.supportFragmentManager
                // The dialog is tagged with its canonical class name, which is the same tag
                // onCreate looks up to avoid fetching again after recreation.
                ForceUpdateDialogFragment.newInstance(remoteConfig["upgradeImgUrl"] as String?,
                        remoteConfig["upgradeButtonTitle"] as String?, remoteConfig["upgradeUrl"] as String?,
                        false).show(supportFragmentManager, ForceUpdateDialogFragment::class.java.getCanonicalName())
            } else if (AndroidUtils.checkForceUpdate(this@WebviewActivity, remoteConfig["versionMinimum"] as String?,
                            remoteConfig["versionLatest"] as String?) === AndroidUtils.UpdateMode.RECOMMEND_UPDATE) {
                // While the maybe-later flag is set, no recommended-update dialog is shown. The
                // required-update branch has no such check.
                if (ForceUpdateHelper.isMaybeLater()) {
                    return
                }
                val supportFragmentManager = this@WebviewActivity.supportFragmentManager
                ForceUpdateDialogFragment.newInstance(remoteConfig["upgradeImgUrl"] as String?,
                        remoteConfig["upgradeButtonTitle"] as String?, remoteConfig["upgradeUrl"] as String?,
                        true).show(supportFragmentManager, ForceUpdateDialogFragment::class.java.getCanonicalName())
            } else {
                ForceUpdateHelper.setMaybeLater(false)
            }
        }
    }

    /**
     * FirebaseApp.getInstance throws IllegalStateException when no default app has been
     * initialized, and that is the case caught here.
     */
    protected open fun fetchRemoteConfig(listener: FirebaseFetchRemoteConfigOnCompleteListener) {
        // The fetch below runs either way. The IllegalStateException path only calls
        // initializeApp with the application instance first.
        try {
            FirebaseApp.getInstance()
        } catch (e: IllegalStateException) {
            FirebaseApp.initializeApp(JalvatorApp.getInstance())
        }
        FirebaseManager.fetchRemoteConfig(listener)
    }

    /**
     * This method creates a new instance of the fragment and supplies it with the requested url, if available.
     *
     * @return the fragment to be used.
     */
    protected open fun createFragment(): WebViewFragment {
        // Both extras may be absent, in which case newInstance gets a null url. A title of null or
        // "" takes the else branch and leaves the action bar as it is.
        val url: String? = getIntent().getStringExtra("url")
        val title: String? = getIntent().getStringExtra("title")
        return if (!title.isNullOrEmpty()) {
            supportActionBar?.setTitle(title)
            supportActionBar?.setDisplayUseLogoEnabled(false)
            //We have a title so instantiate fragment that apply it.
            WebViewFragment.newInstanceWithTitle(url, title)
        } else {
            WebViewFragment.newInstance(url)
        }
    }

    protected override fun setupActionBar() {
        super.setupActionBar()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result intent, or one without the event_to_post extra, posts nothing.
        if (requestCode == 0 && AuthenticationHelper.isSuccessStatusCode(resultCode)) {
            //On a successful result, post the event carried by the result intent.
            val event: Serializable? = if (data != null) data.getSerializableExtra("event_to_post") else null
            if (event != null) {
                RxEventBus.post(event)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)
        setupActionBar()
        // On recreation the fragment manager restores the existing fragment, so adding another
        // would put a second fragment in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, createFragment()).commit()
        }
        // The extra defaults to false. When set, the fetch repeats on every onCreate, including
        // recreation, unless an update dialog was restored.
        if (getIntent().getBooleanExtra("should_fetch_firebase_config", false) &&
                supportFragmentManager.findFragmentByTag(ForceUpdateDialogFragment::class.java.getCanonicalName()) == null) {
            fetchRemoteConfig(remoteConfigListener)
        }
        // Window insets are applied to the decor view.
        if (window != null) {
            ViewUtils.applyWindowInsets(window.decorView)
        }
    }

    /**
     * The animations passed in are ignored, and slide_up with hold is always used.
     */
    protected override fun overrideTransition(enterAnim: Int, exitAnim: Int) {
        super.overrideTransition(R.anim.slide_up, R.anim.hold)
    }

    companion object
}
