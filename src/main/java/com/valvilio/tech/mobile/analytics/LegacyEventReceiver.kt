package com.valvilio.tech.mobile.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * This class handles the local external events which are emitted from the external sdk libs.
 *
 * This class will handle the local external event action with string extra for event name and
 * serializable extra for the tracked data, then it will register the event with the difference event name
 * data to the queue.
 */
@Deprecated("")
internal class LegacyEventReceiver : BroadcastReceiver() {
    @Deprecated("")
    fun registerReceiver(ctx: Context) {
        val filter = IntentFilter().apply {
            addAction("jp.co.valvilio.sdtd.analytics.ExternalEvent")
        }
        Util.registerLocalReceiver(ctx, this, filter)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val name = intent.getStringExtra("event-name")
        val data = intent.getSerializableExtra("event-data")
        var dataMap: Map<String, Any>? = null

        try {
            // Any payload that is not a map leaves dataMap null, and the event is then tracked
            // without data.
            if (data is Map<*, *>) {
                dataMap = data as Map<String, Any>?
            }
        } catch (e: ClassCastException) {
            AnalyticsLogger().error(e, "Failed to map data")
        }

        // Broadcasts with a null or empty event-name are ignored.
        if (!name.isNullOrEmpty()) {
            Event(name, dataMap).track()
        }
    }
}
