/*
 * The three handlers stay null until initialize creates them. The flags and the subscription map
 * change only through their own setters. clear drops the per-user state: the authenticated flag,
 * the subscriptions and the shared tracker in RebatesMessagingTrackingHelper. It leaves the
 * handlers and isMessagingEnabled as they were. The subscription map is guarded by locking on
 * itself.
 */
package com.jalvator.util.messaging

import android.content.Context
import com.iterable.iterableapi.IterableCustomActionHandler
import com.iterable.iterableapi.IterableInAppHandler
import com.iterable.iterableapi.IterableUrlHandler
import timber.log.Timber

/**
 * Holds the app's messaging state for the Iterable SDK: its handlers, whether messages may be
 * shown now, whether the user is signed in and the last subscription states sent.
 */
object RebatesMessagingHelper {

    var urlHandler: IterableUrlHandler? = null
        private set
    var customActionHandler: IterableCustomActionHandler? = null
        private set
    var inAppHandler: IterableInAppHandler? = null
        private set

    @Volatile
    var isMessagingEnabled: Boolean = false
        private set

    @Volatile
    var isUserAuthenticated: Boolean = false
        private set

    private val subscriptions = HashMap<Int, Boolean>()

    @JvmStatic
    fun initialize(context: Context) {
        urlHandler = RebatesUrlHandler()
        customActionHandler = RebatesMessagingCustomActionHandler()
        inAppHandler = RebatesInAppMessagingHelper()
        Timber.d("Rebates messaging initialized for %s", context.packageName)
    }

    @JvmStatic
    fun setMessagingEnabled(enabled: Boolean) {
        isMessagingEnabled = enabled
    }

    @JvmStatic
    fun onUserAuthenticated() {
        isUserAuthenticated = true
    }

    /**
     * The map is replaced, not merged, so a key absent from subscriptionStates is dropped. For
     * example, {1=true, 2=false} followed by {3=true} leaves only {3=true}.
     */
    @JvmStatic
    fun updateSubscriptions(subscriptionStates: Map<Int, Boolean>) {
        synchronized(subscriptions) {
            subscriptions.clear()
            subscriptions.putAll(subscriptionStates)
        }
    }

    /**
     * Returns a copy made under the same lock, so callers never see a half-replaced map and cannot
     * change the stored one.
     */
    @JvmStatic
    fun getSubscriptions(): Map<Int, Boolean> = synchronized(subscriptions) { HashMap(subscriptions) }

    /** Forgets the signed-out user's state. */
    @JvmStatic
    fun clear() {
        isUserAuthenticated = false
        synchronized(subscriptions) { subscriptions.clear() }
        RebatesMessagingTrackingHelper.getTracker().clear()
    }
}
