/*
 * Relays an external broadcast into a tracked Event, taking the name from the "event-name" extra
 * and optional parameters from the serializable "event-data" extra.
 */
package com.valvilio.tech.mobile.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

internal class ExternalEventReceiver : BroadcastReceiver() {
    companion object {
        const val ACTION = "jp.co.valvilio.sdtd.analytics.ExternalEvent"
    }

    fun registerReceiver(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION)
        Util.registerReceiver(context, this, intentFilter)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val category = intent.getStringExtra("event-name")
        var params: Map<String, Any>? = null
        try {
            // An absent value, or one that is not a Map, leaves params null, so the event is still
            // tracked, just without parameters.
            params = intent.getSerializableExtra("event-data") as? Map<String, Any>
        } catch (e: ClassCastException) {
            AnalyticsLogger().error(e, "Failed to map data")
        }

        if (!category.isNullOrEmpty()) {
            Event(category, params).track()
        }
    }
}
