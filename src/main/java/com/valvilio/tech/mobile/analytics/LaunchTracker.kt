/*
 * Records per-install launch history in preferences and turns activity lifecycle callbacks into
 * session events. The constructor loads stored dates, version and launch count into LaunchInfo. It
 * decides whether this is a first launch or a version change and writes the new values back. After
 * registerLifecycleCallbacks, LifecycleCallbacks emits those install and update events on the
 * first start of a session, tracks visits on resume, and ends the session once every started
 * activity has stopped.
 */
package com.valvilio.tech.mobile.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.valvilio.tech.mobile.sdkutils.AppInfo
import com.valvilio.tech.mobile.sdkutils.PreferencesUtil
import java.lang.ref.WeakReference
import java.util.Date

internal class LaunchTracker(context: Context) {

    private val appVersion: String?
        get() = AppInfo.instance.versionName

    private val lifecycleCallbacks = LifecycleCallbacks()

    val launchInfo: LaunchInfo
    private var firstLaunch: Boolean
    private var updated: Boolean
    private var tracking: Boolean
    var inSession: Boolean
        private set
    val launchActivity: String

    init {
        inSession = false
        tracking = true
        updated = false
        firstLaunch = false

        val currentDate = Date()
        val currentVersion = appVersion
        launchActivity = resolveLaunchActivity(context)

        // A stored -1 means the key was never written, and the current date is used instead; this
        // is how firstLaunch below becomes true.
        val initialLaunchDate = dateOrDefault(PreferencesUtil.getLong(context, "com.valvilio.esd.sdk.analytics.launchInformation", "initialLaunchDate", -1), currentDate)
        val lastUpdateDate = dateOrDefault(PreferencesUtil.getLong(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastUpdateDate", -1), currentDate)
        val lastLaunchDate = dateOrDefault(PreferencesUtil.getLong(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastLaunchDate", -1), currentDate)
        // Count of launches of the stored version before this one; LaunchInfo keeps this earlier
        // value even though the stored count is bumped below.
        val initialLaunches = PreferencesUtil.getInt(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastVersionLaunches", 0)

        var lastVersion: String? = PreferencesUtil.getString(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastVersion", null)

        // Seeding the version on the very first run keeps updated false, so a fresh install
        // reports an install, not an update.
        if (lastVersion == null && currentVersion != null) {
            PreferencesUtil.setString(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastVersion", currentVersion)
            lastVersion = currentVersion
        }

        launchInfo = LaunchInfo(lastVersion, initialLaunches, initialLaunchDate, lastLaunchDate, lastUpdateDate)

        // True when no initial launch date was stored, since the default chosen above is this same
        // currentDate.
        firstLaunch = initialLaunchDate == currentDate
        if (firstLaunch) {
            PreferencesUtil.setLong(context, "com.valvilio.esd.sdk.analytics.launchInformation", "initialLaunchDate", currentDate.time)
        }

        // Also true when a version was stored but the current one is unknown; then nothing is
        // written and the count is not reset.
        updated = lastVersion != currentVersion

        // A version change restarts the per-version launch count at 1; otherwise it grows by one,
        // e.g. a stored 4 becomes 5.
        if (updated) {
            if (currentVersion != null) {
                PreferencesUtil.setString(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastVersion", currentVersion)
                PreferencesUtil.setLong(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastUpdateDate", currentDate.time)
                PreferencesUtil.setInt(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastVersionLaunches", 1)
            }
        } else {
            PreferencesUtil.setInt(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastVersionLaunches", initialLaunches + 1)
        }

        PreferencesUtil.setLong(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastLaunchDate", currentDate.time)

        unregisterLifecycleCallbacks(context)
    }

    private fun resolveLaunchActivity(context: Context): String {
        val packageName = context.packageName
        packageName?.let {
            context.packageManager.getLaunchIntentForPackage(it)?.let { intent ->
                return Util.getComponentClassName(intent)
            }
        }
        return ""
    }

    private fun dateOrDefault(value: Long, defaultValue: Date): Date {
        return if (value != -1L) {
            Date(value)
        } else defaultValue
    }

    fun setTrackingEnabled(enabled: Boolean) {
        tracking = enabled
    }

    fun registerLifecycleCallbacks(context: Context) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    fun unregisterLifecycleCallbacks(context: Context) {
        (context.applicationContext as Application).unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    inner class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        private var startedCount: Int = 0
        private var stoppedCount: Int = 0
        private var createdCount: Int = 0
        private var destroyedCount: Int = 0
        /**
         * Set on start and cleared on the next resume, so a visit is tracked only when a resume
         * follows a start, not for a resume after a mere pause.
         */
        private var startedFlag: Boolean = false

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            createdCount++
        }

        override fun onActivityStarted(activity: Activity) {
            startedCount++
            launchInfo.setActivity(activity)
            // Only the first start of a session emits launch events; the first-launch and update
            // flags are cleared so each fires once per tracker.
            if (!inSession) {
                if (firstLaunch) {
                    Event("_rem_init_launch", null).track()
                    Event("_rem_install", null).track()
                    firstLaunch = false
                }
                if (updated) {
                    Event("_rem_update", null).track()
                    Event("_rem_install", null).track()
                    updated = false
                }

                Event("_rem_launch", null).track()
                inSession = true
            }
            startedFlag = true
        }

        override fun onActivityResumed(activity: Activity) {
            launchInfo.setActivity(activity)
            if (tracking && startedFlag) {
                // A visit carries the parsed referral model only when the activity's intent has
                // data and parsing yields a valid model.
                val model = activity.intent.data?.let {
                    ReferralParser.parse(it)
                }
                if (model != null && model.isValid()) {
                    Event("_rem_visit", mapOf("ref_model" to model)).track()
                } else {
                    Event("_rem_visit", null).track()
                }
            }
            startedFlag = false
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            // The session stays open while more activities have started than stopped, e.g. A
            // started, B started, A stopped gives 2 > 1; once the counts are equal the session
            // ends and pending events are flushed.
            stoppedCount++
            inSession = startedCount > stoppedCount
            if (!inSession) {
                Event("_rem_end_session", null).track()
                AnalyticsManager.getInstance()?.flush()
            }
            // Only the currently tracked activity is cleared, so stopping an older activity after
            // a newer one started keeps the newer reference.
            if (launchInfo.activityRef?.get() == activity) {
                launchInfo.setActivity(null)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Once every created activity has been destroyed, the manager is cleared.
            destroyedCount++

            if (createdCount <= destroyedCount) {
                AnalyticsManager.getInstance()?.clear()
            }
        }
    }

    class LaunchInfo(
            var lastVersion: String?,
            val launchCount: Int,
            val initialLaunchDate: Date,
            val lastLaunchDate: Date,
            val lastUpdateDate: Date) {
        var activityRef: WeakReference<Activity>? = null
            private set

        fun getActivityReference(): WeakReference<Activity>? {
            return activityRef
        }

        /**
         * Null is wrapped too, so after clearing, activityRef stays non-null and get() returns
         * null.
         */
        fun setActivity(activity: Activity?) {
            activityRef = WeakReference(activity)
        }
    }

    companion object
}
