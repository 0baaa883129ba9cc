/*
 * Records launch history in shared preferences when an instance is built, and turns Android
 * activity callbacks into analytics events. The constructor reads the stored dates, launch count
 * and version under one preferences key and copies them into State. It then writes this launch's
 * values back, so State describes earlier launches rather than this one. The inner callbacks
 * object counts started, stopped, created and destroyed activities. The first start from the
 * background emits install, update and launch events, a resume after a start emits a visit while
 * initialised is true, and the stop that empties the foreground ends the session and flushes the
 * AnalyticsManager. No callback runs until registerLifecycleCallbacks is called.
 */
package com.valvilio.tech.mobile.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.valvilio.tech.mobile.sdkutils.AppInfo
import com.valvilio.tech.mobile.sdkutils.PreferencesUtil
import java.lang.ref.WeakReference
import java.util.Date

class ActivityLifecycleObserver(context: Context) {
    private val lifecycleCallbacks = LifecycleObserver()
    /**
     * Gates visit events in onActivityResumed and is changed only through setInitialised.
     */
    private var initialised = true

    /**
     * True from the first activity start until a stop leaves the started and stopped counts equal.
     */
    var inForeground = false
        private set

    /**
     * True only when no initial launch date was stored, and cleared after the first foreground
     * start sends its events.
     */
    private var firstLaunch: Boolean
    /**
     * True when the stored version differs from the running one, and cleared once the update
     * events are sent.
     */
    private var newSession: Boolean
    var launchActivity: String? = null
        private set
    /**
     * Snapshot of the stored values, taken before this launch writes its own.
     */
    val launchState: State

    init {
        val now = Date()
        val appVersion = appVersion
        launchActivity = resolveLaunchActivity(context)

        val key = "com.valvilio.esd.sdk.analytics.launchInformation"
        // Each stored date uses -1 for "not stored" and falls back to now, so on a fresh install
        // all three dates equal now.
        val initialLaunchDate = dateOrDefault(
            PreferencesUtil.getLong(context, key, "initialLaunchDate", -1),
            now
        )
        val lastUpdateDate = dateOrDefault(
            PreferencesUtil.getLong(context, key, "lastUpdateDate", -1), now
        )
        val lastLaunchDate = dateOrDefault(
            PreferencesUtil.getLong(context, key, "lastLaunchDate", -1), now
        )
        // Launches counted under the stored version, read before this launch is added.
        val launchCount = PreferencesUtil.getInt(context, key, "lastVersionLaunches", 0)
        var lastVersion = PreferencesUtil.getString(context, key, "lastVersion", null)

        // On a fresh install the running version is stored at once, so the comparison below finds
        // no change and the first launch is not reported as an update.
        if (lastVersion == null && appVersion != null) {
            // No version stored yet
            PreferencesUtil.setString(context, key, "lastVersion", appVersion)
            lastVersion = appVersion
        }

        launchState = State(
            lastVersion,
            launchCount,
            initialLaunchDate,
            lastLaunchDate,
            lastUpdateDate
        )

        // Update first launch / new session state
        firstLaunch = initialLaunchDate == now
        // The equality holds when no initial date was stored, because dateOrDefault then returned
        // now itself, so the initial date is written only once.
        if (firstLaunch) {
            PreferencesUtil.setLong(context, key, "initialLaunchDate", now.time)
        }
        // If appVersion is null while a version is stored, this is true but nothing is written
        // below, so the next launch gives the same result.
        newSession = lastVersion != appVersion
        if (newSession) {
            if (appVersion != null) {
                PreferencesUtil.setString(context, key, "lastVersion", appVersion)
                PreferencesUtil.setLong(context, key, "lastUpdateDate", now.time)
                // The count restarts for the new version; for example, stored "1.0" with 7
                // launches and running "1.1" stores "1.1", count 1 and lastUpdateDate now.
                PreferencesUtil.setInt(context, key, "lastVersionLaunches", 1)
            }
        } else {
            // Same version: a stored 4 becomes 5, while launchState.launchCount stays 4.
            PreferencesUtil.setInt(context, key, "lastVersionLaunches", launchCount + 1)
        }
        // Written last, so launchState.lastLaunchDate keeps the previous launch's time.
        PreferencesUtil.setLong(context, key, "lastLaunchDate", now.time)

        unregisterLifecycleCallbacks(context)
    }

    /**
     * Launch history plus a weak handle to the latest started or resumed activity, so holding
     * State does not keep that activity alive.
     */
    class State internal constructor(
        val lastVersion: String?,
        val launchCount: Int,
        val initialLaunchDate: Date,
        val lastLaunchDate: Date,
        val lastUpdateDate: Date
    ) {
        var currentActivity: WeakReference<Activity>? = null
            private set

        fun updateCurrentActivity(activity: Activity) {
            currentActivity = WeakReference(activity)
        }
    }

    private val appVersion: String?
        get() = AppInfo.instance.version

    fun setInitialised(value: Boolean) {
        initialised = value
    }

    /**
     * -1 is the default that every date read above passes in.
     */
    private fun dateOrDefault(value: Long, def: Date): Date {
        return if (value != -1L) Date(value) else def
    }

    /**
     * Returns the class name of the package's launcher component, or an empty string rather than
     * null when the package name or launch intent is missing.
     */
    private fun resolveLaunchActivity(context: Context): String? {
        val packageName = context.packageName
        if (packageName != null) {
            val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent != null) {
                return Util.getComponentClassName(launchIntent)
            }
        }
        return ""
    }

    /**
     * The cast throws if the application context is not an Application.
     */
    fun registerLifecycleCallbacks(context: Context) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            lifecycleCallbacks
        )
    }

    private fun unregisterLifecycleCallbacks(context: Context) {
        (context.applicationContext as Application).unregisterActivityLifecycleCallbacks(
            lifecycleCallbacks
        )
    }

    private inner class LifecycleObserver : Application.ActivityLifecycleCallbacks {
        var startedCount = 0
        var stoppedCount = 0
        var createdCount = 0
        var destroyedCount = 0

        /**
         * Set on each start and cleared on each resume, so a visit is tracked once per start and
         * not on a resume that follows only a pause.
         */
        private var pendingVisit = false

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            createdCount++
        }

        override fun onActivityStarted(activity: Activity) {
            startedCount++
            launchState.updateCurrentActivity(activity)
            // Only the first start after being in the background sends launch events, and the
            // first-launch and update events fire at most once per instance.
            if (!inForeground) {
                if (firstLaunch) {
                    Event("_rem_init_launch", null).track()
                    Event("_rem_install", null).track()

                    firstLaunch = false
                }
                if (newSession) {
                    Event("_rem_update", null).track()
                    Event("_rem_install", null).track()
                    newSession = false
                }
                Event("_rem_launch", null).track()
                inForeground = true
            }
            pendingVisit = true
        }

        override fun onActivityResumed(activity: Activity) {
            launchState.updateCurrentActivity(activity)
            // With initialised false the visit is skipped, and pendingVisit is still cleared
            // below, so that start never yields a visit.
            if (initialised && pendingVisit) {
                val data: Uri? = activity.intent.data
                // The referral comes from the launching intent's data URI, and a missing or
                // invalid one gives a visit with no properties.
                val referral = data?.let { ReferralParser.parse(it) }
                if (referral != null && referral.isValid()) {
                    Event(
                        "_rem_visit",
                        mapOf("ref_model" to referral)
                    ).track()
                } else {
                    Event("_rem_visit", null).track()
                }
            }
            pendingVisit = false
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            stoppedCount++
            inForeground = startedCount > stoppedCount
            // The session ends only when every started activity has stopped, for example 3 starts
            // and 3 stops. When one activity replaces another, the new start comes before the old
            // stop, so the count stays ahead.
            if (!inForeground) {
                Event("_rem_end_session", null).track()
                AnalyticsManager.getInstance()?.flush()
            }
            if (launchState.currentActivity?.equals(activity) == true) {
                launchState.updateCurrentActivity(activity)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            destroyedCount++
            if (createdCount <= destroyedCount) {
                // The manager is cleared once destroyed activities catch up with created ones.
                AnalyticsManager.getInstance()?.clear()
            }
        }
    }
}
