/*
 * Collects analytics events, attaches session, user, device-ID, launch and location metadata to
 * each, and hands them to the registered trackers. Construction starts an ordered ID fetch. The
 * App Set ID request sets the processing flag, and its completion schedules the advertising-ID
 * lookup on the single-thread executor. That lookup clears the flag and replays the events queued
 * in the meantime. Until then, sendEvent filters events through the shared allow settings and
 * parks them in pendingEvents; afterwards each event launches a coroutine that builds MetaData and
 * runs all trackers.
 */
package com.valvilio.tech.mobile.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdClient
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Task
import com.valvilio.tech.mobile.sdkutils.AppInfo
import java.util.Date
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each defaulted parameter can be injected; when an override is null, a real instance is built
 * from the application context, and appSetIdClient falls back to AppSet.getClient.
 */
internal class RealAnalyticsManager(
    context: Context,
    adHelperOverride: AdHelper? = null,
    private val cache: LocalCache = LocalCache.getInstance(context),
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(),
    isTest: Boolean = false,
    private val appSetIdClient: AppSetIdClient? = null,
    launchTrackerOverride: LaunchTracker? = null,
    locationProviderOverride: LocationProvider? = null
) : AnalyticsManager() {

    /**
     * Kept as the application context, so every collaborator built below receives it rather than
     * the caller's component.
     */
    private var context: Context = context.applicationContext
    private val logger = AnalyticsLogger()
    private val trackers = ArrayList<Tracker>()
    private val launchTracker =
        launchTrackerOverride ?: LaunchTracker(this.context)
    /**
     * Built on first access to fetcher; buildMetaData checks active and inSession first, so no
     * provider is created while location is off or outside a session.
     */
    private val lazyFetcher = lazy {
        locationProviderOverride ?: LocationProvider(this.context)
    }

    val fetcher: LocationProvider by lazyFetcher
    private val lazyAdHelper = lazy { adHelperOverride ?: AdHelper() }
    val adHelper: AdHelper by lazyAdHelper
    private var sessionId = ""
    private val createdDate = Date()
    var advertisingId: String? = null
        private set
    var appSetId: String? = null
        private set
    private var active = true
    /**
     * Holds events that arrive while processing is true and is guarded by its own monitor; 10 is
     * only an initial capacity, not a limit.
     */
    private val pendingEvents = ArrayList<Event>(10)
    /**
     * True from fetchAppSetId until fetchAdvertisingId finishes, whether the lookup succeeds or
     * fails.
     */
    private val processing = AtomicBoolean(false)
    /**
     * Set by setWebTrackingEnabled and read when the advertising-ID lookup ends, so a session
     * event skipped during processing is sent then.
     */
    private val inForeground = AtomicBoolean(false)
    private var coroutineContext: CoroutineContext = Dispatchers.Default
    private var cookieFetcher: RpCookieFetcher

    init {
        // In tests, coroutines start on the calling thread, and one queued "test" event lets the
        // pending-event replay be observed.
        if (isTest) {
            coroutineContext = Dispatchers.Unconfined
            pendingEvents.add(Event("test", null))
        }
        LocalCacheInitializer(cache).initialize(this.context)
        launchTracker.registerLifecycleCallbacks(this.context)
        ContextInitializer().initialize(this.context)
        sessionId = generateSessionId()
        val endpoint = CookieEndpointResolver.resolve(this.context)
        cookieFetcher = RpCookieFetcher.create(this.context, endpoint)
        // Called before any tracker is added so that early events are queued until both IDs are
        // known; the chain continues in onAppSetIdComplete and fetchAdvertisingId.
        fetchAppSetId()
        // Factory trackers are added before the SDK tracker; addTracker throws if any two share a
        // class, which would abort construction.
        for (factory in Util.loadFactories(RealAnalyticsManager::class.java.classLoader)) {
            addTracker(factory.createTracker(this.context))
        }
        // The SDK's own tracker reports the install (_rem_internal_install) to the RAT endpoint
        addTracker(SdkTracker.create(this.context, CookieEndpointResolver.resolve(this.context)))
    }

    /**
     * Passes a concrete AdHelper, so the lazy adHelper never falls back to its own default.
     */
    constructor(context: Context, isTest: Boolean) : this(context, AdHelper(), isTest = isTest)

    /**
     * Uniqueness is by exact runtime class: a second instance of the same class is rejected with
     * IllegalArgumentException, while subclasses count as distinct.
     */
    fun addTracker(tracker: Tracker) {
        trackers.forEach {
            if (tracker.javaClass == it.javaClass)
                throw IllegalArgumentException("Tracker is already added.")
        }
        trackers.add(tracker)
    }

    @SuppressWarnings("ComplexMethod")
    private suspend fun buildMetaData(): MetaData = withContext(coroutineContext) {
        val launchInfo = launchTracker.launchInfo
        val data = MetaData().apply {
            this.loginMethod = MetaData.LoginMethod.fromValue(cache.getLoginMethod())
            this.logoutMethod = MetaData.LogoutMethod.fromValue(cache.getLogoutMethod())
            this.userId = cache.getUserId()
            this.isLoggedIn = cache.isLoggedIn()
            this.advertisingId = this@RealAnalyticsManager.advertisingId
            this.sessionId = this@RealAnalyticsManager.sessionId
            this.createdDate = this@RealAnalyticsManager.createdDate
            this.sessionType = EventType.SESSION.toValue()
            this.appSetId = this@RealAnalyticsManager.appSetId
            // Location is attached only when location is enabled, a session is active and the
            // provider reports availability; otherwise null is set.
            this.setLocation(
                    if (active && launchTracker.inSession && fetcher.isLocationAvailable()) {
                        fetcher.getLocationHolder().lastLocation
                    } else null
            )
            this.appVersion = fetchAppVersion()
            this.lastVersion = launchInfo.lastVersion
            this.launchCount = launchInfo.launchCount
            this.initialLaunchDate = launchInfo.initialLaunchDate
            this.lastLaunchDate = launchInfo.lastLaunchDate
            this.lastUpdateDate = launchInfo.lastUpdateDate
            this.activityRef = launchInfo.activityRef
            this.launchSource = ""
        }

        // A missing activity, missing intent, empty referrer, a referrer equal to launchActivity,
        // or any action other than ACTION_MAIN gives "internal"; only a non-empty, different
        // referrer with ACTION_MAIN gives "external".
        val activity = data.activityRef?.get()
        val launchSource = when {
            activity?.intent == null -> "internal"
            else -> {
                val intent = activity.intent
                val activityName = launchTracker.launchActivity
                val referrer = Util.getReferrer(intent)
                val launchedExternally =
                    referrer.isNotEmpty() && activityName != referrer && Intent.ACTION_MAIN == intent.action
                if (launchedExternally) {
                    "external"
                } else "internal"
            }
        }
        data.launchSource = launchSource

        data.easyId = cache.getEasyId()

        data
    }

    private fun generateSessionId(): String {
        return UUID.randomUUID().toString()
    }

    private fun fetchAppVersion(): String {
        return AppInfo.getInstance().versionName ?: ""
    }

    /**
     * Blocks event from processing if event name is in [allowList].
     *
     * When [allowFilter] is set, the list is ignored and the event is blocked
     * when [allowFilter] returns false for its name.
     *
     * @return true if event is blocked
     */
    private fun isEventBlocked(eventName: String): Boolean {
        // Example: with a filter that accepts only names starting with "_rem", "custom" is blocked
        // and "_rem_visit" passes even if it is listed in allowList; with no filter, exactly the
        // names in allowList are blocked.
        val filter = allowFilter
        if (filter != null && !filter(eventName))
            return true

        return filter == null && allowList.contains(eventName)
    }

    private fun processEvent(event: Event) {
        // The processing check and the add share the pendingEvents lock with processPendingEvents;
        // add returns true, so queued means the ID fetch was still running.
        val queued = synchronized(pendingEvents) {
            if (processing.get()) pendingEvents.add(event) else false
        }
        if (!queued) {
            // Each event gets its own coroutine, so trackers for different events may run
            // concurrently on the default dispatcher.
            CoroutineScope(coroutineContext).launch {
                val metaData = buildMetaData()
                logger.debug("\u2699\ufe0f Processing event %s", event.name)
                val processed = processWithTrackers(event, metaData)
                if (!processed) logger.debug("No tracker processed event: %s", event.name)
            }
        }
    }

    private fun fetchAdIdAsync() {
        // Runs off the caller's thread because the advertising-ID lookup blocks.
        executor.submit(::fetchAdvertisingId)
    }

    @SuppressLint("MissingPermission")
    private fun fetchAdvertisingId() {
        try {
            advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: Exception) {
            logger.debugWithCause(e, "Retrieving Google advertising ID failed")
            errorHandler?.invoke(AnalyticsException("Retrieving Google advertising ID failed", e))
        } finally {
            processing.set(false)
            processPendingEvents()
            if (inForeground.get()) {
                adHelper.trackEvent(null, EventType.SESSION.toValue(), advertisingId)
            }
        }
    }

    private fun fetchAppSetId() {
        // Set before the asynchronous request, so any event sent from now on is queued.
        processing.set(true)
        val client = appSetIdClient ?: AppSet.getClient(context)
        val task = client.appSetIdInfo
        task.addOnCompleteListener(this::onAppSetIdComplete)
    }

    private fun onAppSetIdComplete(t: Task<AppSetIdInfo>) {
        if (t.isSuccessful) {
            appSetId = t.result.id
        } else {
            logger.debugWithCause(t.exception, "Retrieving Google App Set ID failed")
            errorHandler?.invoke(AnalyticsException("Retrieving Google App Set ID failed", t.exception))
        }

        // Runs after success or failure, so the advertising-ID step, and with it the end of
        // queuing, always follows.
        fetchAdIdAsync()
    }

    /**
     * Replay goes back through sendEvent, so the block checks apply again; processing is already
     * false and the lock is reentrant, so each event launches directly instead of being queued
     * again.
     */
    private fun processPendingEvents() = synchronized(pendingEvents) {
        logger.debug("Processing %d Pending Events 🎉!", pendingEvents.size)
        try {
            pendingEvents.forEach { sendEvent(it) }
        } catch (e: Exception) {
            logger.warnWithCause(e,
                "💥 %d pending events were dropped from processing. This should not happen, please report it to the analytics SDK team https://wiki.example/x/Aw_JqQ",
                pendingEvents.size)
            errorHandler?.invoke(
                AnalyticsException(
                    "Pending ${pendingEvents.size} events were dropped from processing",
                    e
                )
            )
        }
        // Cleared in both outcomes, so no event is replayed twice.
        pendingEvents.clear()
    }

    private fun updateSession(isLoggedIn: Boolean,  userId: String? = null) {
        // Every change of login state also wipes the easy ID and the login and logout methods;
        // userId stays null on logout.
        cache.edit()
            .setLoggedIn(isLoggedIn)
            .setUserId(userId)
            .setEasyId(null)
            .setLoginMethod(null)
            .setLogoutMethod(null)
            .apply()
    }

    private suspend fun processWithTrackers(event: Event, metaData: MetaData): Boolean =
        withContext(coroutineContext) {
            var success = false
            // Every tracker sees the event even after one accepts it; with three trackers
            // returning false, true, false, the result is true.
            trackers.forEach {
                if (it.process(event, metaData)) success = true
            }

            return@withContext success
        }

    override fun clear() {
        // Resets the ad helper using its provider's current session ID.
        adHelper.reset(adHelper.provider.sessionId)
    }

    override fun setLocationEnabled(enable: Boolean) {
        active = enable
    }

    override fun setPageViewTrackingEnabled(enable: Boolean) {
        launchTracker.setTrackingEnabled(enable)
    }

    override fun setWebTrackingEnabled(enable: Boolean) {
        inForeground.set(enable)
        // While the ID lookup is running, the session event is deferred to fetchAdvertisingId;
        // turning tracking off clears the ad helper instead.
        if (inForeground.get() && !processing.get()) {
            adHelper.trackEvent(null, EventType.SESSION.toValue(), advertisingId)
        } else if (!inForeground.get()) clear()
    }

    override fun flush() {
        // Only the ID changes: metadata built afterwards carries the new value, while createdDate
        // keeps the construction time.
        sessionId = generateSessionId()
    }

    override fun sendEvent(event: Event) {
        // A _rem_visit carrying ref_model is checked under the name _rem_applink instead of its
        // own.
        val isVisitEventWithApplink = event.name == "_rem_visit" && event.parameters.containsKey("ref_model")
        if (isVisitEventWithApplink && isEventBlocked("_rem_applink")) return
        if (!isVisitEventWithApplink && isEventBlocked(event.name)) return
        processEvent(event)
    }

    override fun reset() {
        // Logging out stores loggedIn false with no userId before the logout event is created.
        updateSession(false)
        Event("_rem_logout", null).track()
    }

    override fun setUserId(userId: String) {
        updateSession(true, userId)
        Event("_rem_login", null).track()
    }

    override fun setRatCookiesGlobally(isEnabled: Boolean) {
        cookieFetcher.cookieStore.setFilterThirdParty(isEnabled)
    }

    override fun setWebViewAppUserAgentEnabled(enabled: Boolean) {
        trackingEnabled = enabled
    }

    companion object {
        /**
         * Shared by all instances; setAllowList replaces its contents rather than appending to
         * them.
         */
        val allowList = ArrayList<String>()
        private var trackingEnabled: Boolean = true
        var errorHandler: ((Exception) -> Unit)? = null
        private var allowFilter: ((String) -> Boolean)? = null

        fun setAllowList(allowList: List<String>) {
            RealAnalyticsManager.allowList.clear()
            RealAnalyticsManager.allowList.addAll(allowList)
        }
    }
}
