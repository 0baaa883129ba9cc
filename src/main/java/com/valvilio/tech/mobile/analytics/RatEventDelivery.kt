/*
 * Queues analytics events and posts them in batches. send pushes each event on the executor, and a
 * recurring task on the scheduler calls tryDeliver. Under a lock on pendingCount, tryDeliver
 * checks that no request is in flight, that events are pending (counted lazily from the queue) and
 * that the network is up; when offline it backs off with jitter and reschedules. It then submits
 * deliverBatch, which reads up to 16 events and posts them through the client. On success,
 * onDeliverySuccess deletes those events and lowers the count. requestInFlight keeps a single
 * request going at a time, and a pendingCount of -1 marks the count as unknown.
 */
package com.valvilio.tech.mobile.analytics

import android.annotation.SuppressLint
import android.content.Context
import com.valvilio.tech.mobile.sdkutils.network.NetworkUtil
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import kotlin.random.Random

@SuppressLint("MissingPermission")
internal class RatEventDelivery constructor(
    private val queue: ClosableQueue<String>,
    private val executor: ExecutorService,
    private val client: RatHttpClient,
    strategy: SchedulingStrategy?,
    context: Context,
    private val networkUtil: NetworkUtil = NetworkUtil(context)
) : RatBackend() {
    /**
     * When non-null, replaces the strategy-derived period of the recurring delivery.
     */
    private var fixedIntervalMillis: Long? = null

    private val logger = AnalyticsLogger()

    // data race protection, both retryScheduled and pendingCount must be modified or read at one
    // giving the queue is persistent we can pendingCount as lazy as soon we have an insert/delete
    private val pendingCount = AtomicInteger(-1)

    /**
     * A null strategy falls back to the deferred one, and this value is reused whenever the
     * recurring schedule restarts.
     */
    private var strategy: SchedulingStrategy =
        strategy ?: RealSchedulingStrategy.deferred

    private val scheduler: ScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(10)

    /**
     * Grows on each offline check and becomes the initial delay of the next recurring schedule. It
     * is reset to backOffTimeMillis once the network is back.
     */
    private val retryDelayMs: AtomicLong = AtomicLong(backOffTimeMillis)

    private val retryScheduled: AtomicBoolean = AtomicBoolean(false)

    /**
     * Set when tryDeliver hands off a batch and cleared by the response callbacks, the empty-batch
     * path or the read-failure path. canDeliver and closeQueueIfIdle both read it.
     */
    private val requestInFlight: AtomicBoolean = AtomicBoolean(false)

    private var recurringFuture: ScheduledFuture<*>? = null

    private var queueCloseFuture: ScheduledFuture<*>? = null

    init {
        registerNetworkCallback()
        // Set before the first task is scheduled, so tasks cancelled by later reschedules leave
        // the work queue at once instead of lingering until their delay ends.
        scheduler.removeOnCancelPolicy = true
        scheduleRecurringDelivery(this.strategy)
    }

    /**
     * Adds a one-shot attempt next to the recurring one; overlap does no harm because tryDeliver
     * skips while a request is in flight.
     */
    override fun scheduleDelivery(strategy: SchedulingStrategy) {
        val delaySec = RealSchedulingStrategy.delaySeconds(strategy)
        logger.debug("scheduling delivery in %d seconds", delaySec)
        try {
            scheduler.schedule({
                tryDeliver()
            }, delaySec * 1000L, if (fixedIntervalMillis != null) null else TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            RealAnalyticsManager.errorHandler?.invoke(AnalyticsException("Failed to schedule single delivery.", e))
        }
    }

    private fun scheduleRecurringDelivery(
        strategy: SchedulingStrategy,
        initialDelayMs: Long? = null
    ) {
        // check if current task is performed or not,
        // then repeats the next delivery by the given time
        recurringFuture?.cancel(true)
        // The value is already in milliseconds. A strategy delay of 0 s gives 0, which the next
        // line raises to 100 ms, since scheduleAtFixedRate rejects a period that is not positive.
        val delaySec = RealSchedulingStrategy.delaySeconds(strategy) * 1000L
        val delay = max(100L, delaySec)

        try {
            recurringFuture = scheduler.scheduleAtFixedRate({
                tryDeliver()
            }, initialDelayMs ?: delay, fixedIntervalMillis?: delay , TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            RealAnalyticsManager.errorHandler?.invoke(AnalyticsException("Failed to schedule recurring delivery.", e))
        }
    }

    private fun tryDeliver() {
        // data race protection, both retryScheduled and pendingCount must be modified or read at one
        synchronized(pendingCount) {
            // The checks run in this order under the lock, so the queue is counted only when no
            // request is in flight, and the network back-off starts only when there is something
            // to send.
            if (!canDeliver() || !hasEventsToDeliver() || !checkNetworkOrReschedule()) {
                return
            }
            // Set before submitting, so a tick that arrives while deliverBatch is still waiting on
            // the executor is skipped.
            requestInFlight.set(true)
            executor.submit {
                deliverBatch()
            }
        }
    }

    private fun deliverBatch() {
        val batch = try {
            // Nothing is removed here; onDeliverySuccess deletes the same number of events only
            // after a successful response.
            queue.peek(batchSize)
        } catch (e: Exception) {

            // create an exception object, display and log the message
            // then stop the tasks which are being performed
            RealAnalyticsManager.errorHandler?.invoke(
                AnalyticsException("An error occurred while retrieving payload from database.", e)
            )
            logger.error(e, "An error occurred while retrieving payload from database.")
            requestInFlight.set(false)
            // After a read failure the queue is closed once 30 s pass with no request in flight.
            scheduleQueueClose()
            return
        }

        if (batch.size == 0) {
            requestInFlight.set(false)
            return
        }

        // mark request as inflight to prevent from running again
        requestInFlight.set(true)
        // A pending close would otherwise fire during this request.
        cancelQueueClose()

        logger.debug("RAT PAYLOAD ->\n%s", batch.toString())
        sendRequest(batch)
    }

    private fun sendRequest(batch: Collection<String>) {
        logger.debug("Starting request to send %d events to RAT", batch.size)
        client.postAsync(
            content = buildRequestBody(batch.toString()),
            onSuccess = { response -> if (response.isSuccessful) {
                // Deletion moves onto the executor that also runs enqueueEvent and deliverBatch,
                // instead of running on the HTTP callback thread.
                handleDeliverySuccess(batch.size)
            } else {
                // invalidate stored number of events to trigger new counting after reschedule
                logger.debug("Failed to deliver %d events to RAT", batch.size)
                // On a non-2xx response the batch stays in the queue and is sent again on a later
                // tick.
                pendingCount.set(-1)
                requestInFlight.set(false)
            } },
            onFailure = { exception ->
                logger.error(exception, "Failed to deliver %d events to RAT", batch.size)
                // invalidate stored number of events to trigger new counting after reschedule
                pendingCount.set(-1)
                requestInFlight.set(false)
            }
        )
    }

    private fun buildRequestBody(batch: String): ByteArray {
        val payload = "cpkg_none=$batch"
        // Kotlin's toByteArray encodes as UTF-8, which matches the charset the client declares.
        return payload.toByteArray()
    }

    override fun send(content: String?) {
        // A null event is dropped, and the others are pushed on the executor so the caller does
        // not wait for the queue.
        content?.let {
            executor.submit {
                enqueueEvent(it)
            }
        }
    }

    private fun enqueueEvent(content: String) {
        queue.push(content)
        // keep the invalidated state (-1) so the queue is recounted before the next delivery
        while (true) {
            val current = pendingCount.get()
            // For example, a count of 3 becomes 4, while a count of -1 stays -1. A lost
            // compareAndSet race retries with the fresh value.
            if (current < 0 || pendingCount.compareAndSet(current, current + 1)) break
        }

        // reset the back off delay if the BE is available again
        if (retryScheduled.get() && networkUtil.isAvailable) {
            retryDelayMs.set(backOffTimeMillis)
            retryScheduled.set(false)
            scheduleRecurringDelivery(strategy)
        }
    }

    private fun handleDeliverySuccess(numberOfEvents: Int) {
        executor.submit { onDeliverySuccess(numberOfEvents)
        }
    }

    private fun onDeliverySuccess(numberOfEvents: Int) {
        logger.debug("Successfully delivered %d events to RAT", numberOfEvents)
        val deletedRows = queue.delete(numberOfEvents)
        if (deletedRows) {
            // For example, 20 pending events and a batch of 16 leave 4.
            pendingCount.addAndGet(-1 * numberOfEvents)
            logger.debug(
                "Deleted %d events from event db, %d events remaining ",
                numberOfEvents,
                pendingCount.get()
            )
        } else {
            logger.warn("Failed to delete %d events from event db", numberOfEvents)
            // invalidate stored number of events to trigger new counting after reschedule
            pendingCount.set(-1)
        }
        requestInFlight.set(false)
    }

    @SuppressLint("MissingPermission")
    private fun checkNetworkOrReschedule(): Boolean {
        if (!networkUtil.isAvailable) {
            logger.debug("Rescheduling deliver due to no network connection.")
            // back off delay
            val oldDelay = retryDelayMs.get()
            // For example, with 30000 ms stored, the next value is 60000 plus 1000 to 30000 ms of
            // jitter, while this reschedule starts after the old 30000 ms. The period itself stays
            // the strategy's.
            var newDelay = oldDelay * 2
            // add a random time of 1 to 30 seconds
            newDelay += (Random.nextInt(30) + 1) * 1000
            retryDelayMs.set(newDelay)
            retryScheduled.set(true)
            scheduleRecurringDelivery(strategy, oldDelay)
            return false
        }
        retryScheduled.set(false)
        retryDelayMs.set(backOffTimeMillis)
        return true
    }

    private fun registerNetworkCallback(retries: Int = 0) {
        try {
            networkUtil.registerCallbackIfPermitted()
        } catch (e: Exception) {
            // With maxRetries at 1, registration is tried at most twice before the error handler
            // is called.
            if (retries < maxRetries) {
                registerNetworkCallback(retries + 1)
            } else {
                RealAnalyticsManager.errorHandler?.invoke(AnalyticsException("Network callback registration failed", e))
            }
        }
    }

    private fun scheduleQueueClose() {
        val delay: Long = (TimeUnit.SECONDS).toMillis(queueCloseDelay)
        // True when no close is pending or the last one finished or was cancelled, so at most one
        // close waits at a time.
        if (queueCloseFuture?.isDone != false) {
            try {
                queueCloseFuture = scheduler.schedule({ closeQueueIfIdle() }, delay, TimeUnit.MILLISECONDS)
            } catch (e: Exception) {
                RealAnalyticsManager.errorHandler?.invoke(AnalyticsException("Failed to schedule Queue closing.", e))
            }
        }
    }

    private fun cancelQueueClose() {
        queueCloseFuture?.cancel(true)
    }

    private fun closeQueueIfIdle() {
        if (!requestInFlight.get()) {
            // Closing is skipped if a request started after the close was scheduled.
            queue.closeQueue()
        }
    }

    private fun canDeliver(): Boolean {
        if (requestInFlight.get()) {
            logger.debug("Skipping request delivery because there already is a request in flight")
            return false
        }
        return true
    }

    private fun hasEventsToDeliver(): Boolean {
        // initial manual observation and initial counting since restart
        if (pendingCount.get() <= -1) {
            // A count of -1, as at startup or after a failed delivery, is replaced by the queue's
            // real size.
            pendingCount.set(queue.size())
        }

        if (pendingCount.get() <= 0) {
            logger.debug("Skipping request delivery there are no events to deliver to RAT")
            requestInFlight.set(false)
            // schedule to close the queue in case of BE queue remains open
            scheduleQueueClose()
            return false
        }

        return true
    }

    companion object {
        const val backOffTimeMillis: Long = 30 * 1000 // in milliseconds
        const val maxRetries: Int = 1
        /**
         * Up to 16 events go into one POST body.
         */
        const val batchSize: Int = 16
        const val queueCloseDelay: Long = 30 // in seconds
    }
}
