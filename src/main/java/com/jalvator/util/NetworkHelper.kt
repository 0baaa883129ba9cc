package com.jalvator.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.jalvator.JalvatorApp

/** Tells whether the device is online; [receiver] keeps the last connectivity broadcast's state. */
object NetworkHelper {

    @Volatile
    private var lastKnownConnected: Boolean? = null

    /** Asks the system now. */
    val isNetworkAvailable: Boolean
        get() = isOnline(JalvatorApp.getInstance())

    /** The state of the last connectivity broadcast, or the system's answer before the first one. */
    val isConnected: Boolean
        get() = lastKnownConnected ?: isNetworkAvailable

    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            lastKnownConnected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false) &&
                isOnline(context)
        }
    }

    @Suppress("DEPRECATION")
    private fun isOnline(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
