/*
 * Starts the Optimizely SDK and exposes its client and readiness. When the user's do-not-share
 * flag was active, initialize skips the SDK, marks itself initialized with a null client and posts
 * OptimizelyInitializeCompleteEvent at once. Otherwise a new thread builds the SDK manager, and
 * its ready callback stores the client, sets initialized and posts the same event. Subscribers
 * therefore get a completion event on both paths, but only the second path provides a client.
 */
package com.jalvator.util

import android.content.Context
import androidx.annotation.WorkerThread
import com.jalvator.data.UserAccount
import com.jalvator.event.OptimizelyInitializeCompleteEvent
import com.optimizely.ab.android.sdk.OptimizelyClient
import timber.log.Timber

object OptimizelyManager {
    private var initialized: Boolean = false
    /**
     * Null until onClientReady runs, and it stays null when initialization is skipped.
     */
    private var client: OptimizelyClient? = null

    fun getClient() = client

    fun isInitialized() = initialized

    fun initialize(context: Context) {
        if(!shouldInitialize()){
            initialized = true
            RxEventBus.post(OptimizelyInitializeCompleteEvent())
            return
        }
        // Captured before the thread starts, so the logged time covers thread start-up and the SDK
        // setup.
        val nowTime = System.currentTimeMillis()
        val sdkKey = SecureUtils.rot13("ENwL7aCtcJ12UaW392rJi")
        Thread{
            initializeWithKey(sdkKey, context, nowTime)
        }.start()
    }

    fun shouldInitialize() = !UserAccount.getInstance().wasDoNotShareActive()


    @WorkerThread
    private fun initializeWithKey(
        key: String,
        context: Context,
        nowTime: Long,
    ) {
        val optimizelyManager = com.optimizely.ab.android.sdk.OptimizelyManager.builder()
                                                                                .withSDKKey(key)
                                                                                .withDatafileDownloadInterval(300L)
                                                                                .withEventDispatchInterval(30)
                                                                                .build(context)

        // The client arrives in this callback, which passes it to onClientReady together with the
        // start time.
        optimizelyManager.initialize(context, null) { client ->
            onClientReady(nowTime, client)
        }
    }

    private fun onClientReady(
        nowTime: Long,
        optimizelyClient: OptimizelyClient,
    ) {
        // Elapsed milliseconds from the initialize call to client readiness; for example, a start
        // at 1000 and a finish at 1250 logs 250ms.
        val timeFinish = System.currentTimeMillis() - nowTime
        Timber.i("Optimizely Initialized: %dms", timeFinish)
        client = optimizelyClient
        // The client is assigned before initialized is set and the event is posted, so a reader
        // that sees the event finds the client already set.
        initialized = true
        RxEventBus.post(OptimizelyInitializeCompleteEvent())
    }
}
