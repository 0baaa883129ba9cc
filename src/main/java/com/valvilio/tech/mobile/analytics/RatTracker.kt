package com.valvilio.tech.mobile.analytics

import android.content.Context
import app.staticinfo.DefaultRatTracker
import config.TrackerConfigs
import java.util.concurrent.Executors

/**
 * Tracker that serializes events for RAT and hands them to its [EventDelivery].
 */
abstract class RatTracker(private val eventDelivery: EventDelivery) : Tracker {

    fun getEventDelivery(): EventDelivery = eventDelivery

    /** Builds the RAT payload of the event and queues it; false if nothing was queued. */
    abstract override fun process(event: Event, metaData: MetaData): Boolean

    /** Enables sending the advertising id as "cka". */
    abstract fun setAdvertisingIdTracking(isEnabled: Boolean)

    /** Enables the extended device and network ("mno") parameters. */
    abstract fun setMnoParamsTracking(isEnabled: Boolean)

    companion object {

        /**
         * Creates the RAT tracker of [config]; its events are kept in a database and posted in
         * batches to the config's endpoint.
         */
        fun create(context: Context, config: TrackerConfigs.RatConfig): RatTracker {
            // Installs the cookie handler whose jar the RAT client sends the rp cookie from; the
            // tracker gets the same fetcher, as it is shared per url.
            RpCookieFetcher.create(context, config.endpoint)
            val delivery = RatBackend.create(
                SqlEventDatabase.create(context, "database_analytics"),
                Executors.newSingleThreadExecutor(),
                RatHttpClient.create(config.endpoint, true, -1),
                null,
                context
            )
            return DefaultRatTracker(
                context,
                DefaultRatTracker.RatConfig(config.endpoint, config.primaryAccount, config.duplicateAccounts),
                delivery
            )
        }

        /** A RAT event: its parameters are sent as they are, with [name] as etype. */
        fun event(name: String, parameters: Map<String, Any?>): Event {
            val nonNull = HashMap<String, Any>()
            parameters.forEach { (key, value) -> if (value != null) nonNull[key] = value }
            return Event("rat.$name", nonNull)
        }
    }
}
