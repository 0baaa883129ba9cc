/*
 * Shows HTML terms-and-conditions text inside a dialog's WebView. newInstance stores the HTML as a
 * fragment argument, and onCreateView reads it back and loads it as inline data. Any link the user
 * taps inside that content is sent to openWebView, which opens a separate WebviewActivity. The
 * close button dismisses the dialog through a companion helper.
 */
package com.jalvator.fragment.rebates

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import com.jalvator.R
import com.jalvator.activity.WebviewActivity
import com.jalvator.fragment.JalvatorDialogFragment
import com.jalvator.widget.HollowTenantButton
import timber.log.Timber

class PersonalizedPushCampaignTermsAndConditionsDialogFragment : JalvatorDialogFragment() {

    override fun usesPercentLayout(): Boolean = true
    override fun getSizePercent(): Pair<Int, Int> = Pair(100, 80)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, 2132017749)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(2131558526, container, false)
        // Touches outside the dialog do not close it, so the close button is the on-screen way
        // out.
        dialog?.setCanceledOnTouchOutside(false)
        val webView = view.findViewById<WebView>(R.id.webview)
        val btnClose = view.findViewById<HollowTenantButton>(R.id.btn_cancel)
        // A missing argument or a null string becomes "", so the WebView loads an empty page
        // instead of failing.
        val terms = arguments?.getString(KEY_TERMS_AND_CONDITIONS) ?: ""
        webView.settings.apply {
            javaScriptEnabled = true
            defaultFontSize = 11
            loadWithOverviewMode = true
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webView.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from navigating itself, so the terms stay on screen
            // while openWebView shows the link elsewhere.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                openWebView(url)
                return true
            }
        }
        // The base URL is null, so the HTML has no origin to resolve relative links against. The
        // string is decoded as UTF-8.
        webView.loadDataWithBaseURL(null, terms, "text/html; charset=utf-8", "UTF-8", null)
        btnClose.setOnClickListener { dismissDialog(this, it) }
        return view
    }

    fun openWebView(url: String) {
        Timber.d("openWebView : url => %s", url)
        // The URL travels under the "url" extra. The slide transition is applied right after
        // startActivity so it affects this launch.
        val intent = Intent(activity, WebviewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.slide_in_right_enter, R.anim.slide_out_left_exit)
    }

    companion object {
        private const val KEY_TERMS_AND_CONDITIONS = "TERMS_AND_CONDITIONS"

        @JvmField
        var showTermsOnLoad = true

        /**
         * A null argument is stored as-is and turns into "" only when onCreateView reads it.
         */
        fun newInstance(termsAndConditions: String?) = PersonalizedPushCampaignTermsAndConditionsDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TERMS_AND_CONDITIONS, termsAndConditions)
            }
        }

        @JvmStatic
        private fun dismissDialog(fragment: PersonalizedPushCampaignTermsAndConditionsDialogFragment, view: View) {
            fragment.dialog?.dismiss()
        }
    }
}
