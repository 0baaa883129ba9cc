/*
 * Shows the contact-help URL in the inherited web view, hides the progress view, zeroes the
 * margins of the web view's parent frame, and closes the task's activities on back.
 */
package com.jalvator.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

import com.jalvator.R
import com.jalvator.util.JalvatorHelpManager

/**
 * Shell activity that shows the help web page.
 */
class ShellAccountActivity : WebviewActivity() {

    override fun setupActionBar() {
        progressView?.visibility = View.GONE
    }

    override fun onBackPressed() {
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extra is set before super.onCreate so the url is already on the intent when the base
        // setup runs.
        intent.putExtra("url", JalvatorHelpManager.getInstance().contactHelpUrl)
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.webView)?.let { webView ->
            val layoutParams = webView.parent as? FrameLayout
            (layoutParams?.layoutParams as? FrameLayout.LayoutParams)?.also { webViewLayoutParams ->
                webViewLayoutParams.setMargins(0, 0, 0, 0)
            }
        }
    }

    companion object
}
