/*
 * Builds an intent that opens this app's store listing, and checks whether any activity can handle
 * an intent.
 */
package com.jalvator.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import javax.inject.Inject

class AppInfoProvider @Inject constructor(private val context: Context) {
    fun canResolve(intent: Intent): Boolean =
        intent.resolveActivity(context.packageManager) != null

    fun getStoreIntent(): Intent {
        val packageName = context.packageName
        val marketUri = Uri.parse("market://details?id=$packageName")
        val gplayUri =
            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")

        // It tries the market: scheme first. If no installed activity resolves it, the data is
        // swapped for the https store page.
        return Intent(Intent.ACTION_VIEW, marketUri).apply {
            if (!canResolve(this)) data = gplayUri
        }
    }
}
