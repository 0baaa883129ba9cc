/*
 * Decides whether a non-HTTP URL should go to an outside app, and launches it there or on its
 * market page. Both match lists are built from semicolon-separated preference strings and are read
 * again on every access. openExternalUrl parses the URL as an intent URI and views its data URI.
 * If no activity handles it, openMarketLink opens a market link directly, or maps the URL to a
 * package's market link and calls itself once with that link.
 */
package com.jalvator.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import java.net.URISyntaxException
import timber.log.Timber

object MobilePaymentIntentHelper {

    /**
     * Null when the stored preference string is blank; otherwise it is split on ";" by
     * ArrayHelper.splitAndTrim.
     */
    val externalAppSchemes: ArrayList<String>?
        get() {
            val packageList = SharedPreferencesHelper.getMobilePaymentAppPackages()
            return if (packageList.isNullOrBlank()) {
                null
            } else {
                ArrayHelper.splitAndTrim(packageList, ";")
            }
        }

    val externalAppPackages: ArrayList<String>?
        get() {
            val packageList = SharedPreferencesHelper.getMobilePaymentAppSchemes()
            return if (packageList.isNullOrBlank()) {
                null
            } else {
                ArrayHelper.splitAndTrim(packageList, ";")
            }
        }

    fun buildMarketUrl(packageString: String?) = String.format("%s%s", "market://details?id=", packageString)

    fun shouldOpenExternally(url: String): Boolean {
        // Any URL that WebUtils.isNotHttpUrl does not flag returns false before either list is
        // read.
        if(!WebUtils.isNotHttpUrl(url)) return false
        // Schemes match anywhere in the URL because of contains, while packages below match only
        // as a prefix.
        externalAppSchemes?.let { schemes ->
            if(schemes.isNotEmpty() && schemes.find { url.contains(it) } != null) return true
        }

        externalAppPackages?.let { packages ->
            if(packages.isNotEmpty() && packages.find { url.startsWith(it) } != null) return true
        }
        return false
    }

    fun openExternalUrl(
        activity: Activity,
        url: String,
    ) {
        try {
            // For intent url's
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            val uri = Uri.parse(intent.dataString)
            // Only the parsed intent's data URI is kept; the launch is a plain ACTION_VIEW in a
            // new task.
            val newLaunchIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            try {
                //Attempt to launch the intent
                activity.startActivity(newLaunchIntent)
            } catch (ex: ActivityNotFoundException) {
                //Launch failed, check if this is the market link, look to find the package name to launch to google play
                if ("intent" == Uri.parse(url).scheme) {
                    //Intent link: open the market page of the launch intent's package if it has one
                    try {
                        // For an intent URL, the package named inside it gives the market page to
                        // open.
                        val packageName = intent.`package`
                        if (!packageName.isNullOrBlank()) {
                            openMarketLink(activity, buildMarketUrl(packageName))
                        } else {
                            openMarketLink(activity, url)
                        }
                    } catch (sytaxEx: URISyntaxException) {
                        Timber.d("URI syntax error: %s", sytaxEx.message)
                    }
                } else {
                    openMarketLink(activity, url)
                }
            }
        } catch (uriSyntaxEx: URISyntaxException) {
            Timber.d("URI syntax error: %s", uriSyntaxEx.message)
            return
        }
    }

    private fun openMarketLink(
        activity: Activity,
        url: String
    ) {
        // Gets a market URL only when a fixed prefix or scheme match is found; otherwise it stays
        // null and nothing is launched.
        var packageName: String? = null

        //Intercept market links and process properly
        if (url.startsWith("market://details?id=")) {
            val marketIntent = Intent(Intent.ACTION_VIEW)
            marketIntent.data = Uri.parse(url)
            activity.startActivity(marketIntent)
            return
        }

        if (url.startsWith("ispmobile")) {
            //ispmobile links go to the market page of a fixed package
            packageName = buildMarketUrl("kvp.jjy.MispAndroid320")
        } else {
            val schemes = externalAppSchemes
            if (!schemes.isNullOrEmpty()) {
                // The first scheme contained in the URL is used as the package name for the market
                // link.
                val pckName = schemes.find { url.contains(it) }
                if (pckName != null) {
                    packageName = buildMarketUrl(pckName)
                }
            }
        }

        if (!packageName.isNullOrBlank()) {
            // Recurses once: the argument now starts with the market prefix, so the call takes the
            // direct branch above.
            openMarketLink(activity, packageName)
        }
    }
}
