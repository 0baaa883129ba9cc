/*
 * Drives the onboarding screen: the image is hidden at first and shown after a delay, the two
 * buttons lead to login or registration, and a tap on the image dismisses the screen. Each of
 * these three paths first saves that the first launch is over, before leaving the screen. Login
 * and registration share openRegistration and differ only in which EndpointManager URL they pass.
 */
package com.jalvator.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.jalvator.R
import com.jalvator.activity.rebates.RakutenRegistrationActivity
import com.jalvator.api.EndpointManager
import com.jalvator.fragment.OnboardingFragment
import com.jalvator.util.SharedPreferencesHelper
import com.jalvator.util.StringHelper

class OnboardingView(fragment: OnboardingFragment) : BaseView(fragment) {

    companion object

    private var imageView: ImageView? = null
    private var primaryButton: Button? = null
    private var secondaryButton: Button? = null

    override fun setupView() {
        // Without an activity it returns early, leaving the views unset and without listeners.
        val activity = this.activity ?: return

        imageView = activity.findViewById(R.id.onboarding_image_container)
        primaryButton = activity.findViewById(R.id.onboarding_primary_button)
        secondaryButton = activity.findViewById(R.id.onboarding_secondary_button)

        imageView?.visibility = View.GONE
        // The image stays GONE for 5000 ms. A GONE view gets no touches, so the dismiss tap only
        // works once the image is visible.
        imageView?.postDelayed({ imageView?.visibility = View.VISIBLE }, 5000L)
        imageView?.setOnClickListener {
            dismissOnboarding()
        }
        primaryButton?.setOnClickListener {
            startLogin()
        }
        secondaryButton?.setOnClickListener {
            startRegister()
        }
    }

    fun openRegistration(url: String) {
        val intent = RakutenRegistrationActivity.createIntent(activity)
        intent.putExtra("isFromOnboarding", true)
        intent.putExtra("url", url)
        intent.putExtra("title", StringHelper.getString(R.string.title_activity_sign_in_reg))
        // The result comes back to the activity under request code 2701, with the URL, title and
        // isFromOnboarding flag as extras.
        activity.startActivityForResult(intent, 2701)
    }

    fun startLogin() {
        markOnboardingSeen()
        val url = EndpointManager.getInstance().rakutenOminiLoginUrl
        openRegistration(url)
    }

    fun startRegister() {
        markOnboardingSeen()
        val url = EndpointManager.getInstance().rakutenOminiRegisterUrl
        openRegistration(url)
    }

    fun markOnboardingSeen() {
        SharedPreferencesHelper.saveAppFirstLaunch(false)
    }

    fun dismissOnboarding() {
        markOnboardingSeen()
        activity.onBackPressed()
    }
}
