package com.valvilio.tech.mobile.analytics

import android.content.Context
import java.util.concurrent.ExecutorService

/**
 * Event delivery to a RAT endpoint: events are kept in [ClosableQueue] and posted in batches.
 */
abstract class RatBackend : EventDelivery() {

    companion object {
        fun create(
            queue: ClosableQueue<String>,
            executor: ExecutorService,
            client: RatHttpClient,
            strategy: SchedulingStrategy?,
            context: Context
        ): RatBackend = RatEventDelivery(queue, executor, client, strategy, context)
    }
}
