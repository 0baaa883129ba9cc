package com.valvilio.tech.mobile.analytics

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.valvilio.tech.mobile.sdkutils.AppInfo

/**
 * Initializes the SDK when this ContentProvider is created, using the configuration
 * found in the app's AndroidManifest.xml.
 */
class AnalyticsInitContentProvider : ContentProvider() {

    /** When true, the AnalyticsManager is not initialized again. */
    internal var initialized = false

    /** Info level logging for debug. */
    internal val logger = AnalyticsLogger()

    /**
     * Order matters: logging is switched on first, and the disabled-event list is handed over
     * before the manager is created. The configuration setters below run on every call, even when
     * the manager is not created again.
     */
    private fun initializeSdk(context: Context) {
        // Init debug logger.
        val configReader = MetaDataReader(context)
        // This sets the companion flag that AnalyticsLogger instances read when they are
        // constructed. The logger field above already exists, so the next line has to enable it
        // directly.
        AnalyticsLogger.setDebugLogEnabled(configReader.isDebugLogEnabled())
        logger.enabled = configReader.isDebugLogEnabled()

        // Load the device identifier.
        DeviceIdentifier.initialize(context)
        AppInfo.init(context)

        // Init disabled event config.
        context.resources.getIdentifier("RATDisabledEventsList", "array", context.packageName)
            .takeIf { it != 0 }
            ?.let { val arrays = context.resources.getStringArray(it)
                // This runs only when the app defines a string array named RATDisabledEventsList.
                // getIdentifier returns 0 when no such resource exists, and then the list is left
                // untouched.
                RealAnalyticsManager.setAllowList(arrays.toList())
            }

        // When initialized is true, an existing manager is kept and only the configuration below
        // is applied to it.
        if (!initialized) {
            // Create the manager and set it as the singleton instance.
            AnalyticsManager.init(context, context.packageName == "com.valvilio.tech.mobile.analytics.rat.test")
            logger.debug("Initialized")
        }

        // Init configurations.
        AnalyticsManager.getInstanceOrReport()?.setLocationEnabled(configReader.isLocationEnabled())
        // Each of these calls looks the instance up again. If it is null, every call reports its
        // own SdkNotInitializedException and its setter is skipped.
        AnalyticsManager.getInstanceOrReport()?.setPageViewTrackingEnabled(configReader.isPageViewTrackingEnabled())
        AnalyticsManager.getInstanceOrReport()?.setRatCookiesGlobally(configReader.isRatCookiesGlobal())
        AnalyticsManager.getInstanceOrReport()?.setWebTrackingEnabled(configReader.isWebTrackingEnabled())
        AnalyticsManager.getInstanceOrReport()?.setWebViewAppUserAgentEnabled(configReader.isWebViewAppUserAgentEnabled())
    }

    override fun onCreate(): Boolean {
        // getContext() is nullable on ContentProvider, so the missing case only logs a warning.
        val appContext: Context? = context

        if (appContext != null) {
            initializeSdk(appContext)
        } else {
            logger.warn("Could not initialize: no app context found!")
        }
        return false
    }

    /**
     * This provider holds no data. Every data operation does nothing and returns null or 0.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    /**
     * Application Configuration Reader for the Analytics SDK.
     * Located: Inside each app's AndroidManifest.xml
     */
    internal class MetaDataReader(context: Context) {
        /** Cached reference of the project's embedded `<meta-data>` tags. */
        private val metaData: Bundle = Util.getApplicationInfo(context).metaData

        // Configuration key for debug switch. It is FALSE by default (disabled logging).
        fun isDebugLogEnabled(): Boolean = metaData.getBoolean(
            "com.valvilio.tech.mobile.analytics.EnableDebugLog",
            false
        )

        // Configuration for location tracking. It is TRUE by default.
        fun isLocationEnabled(): Boolean = metaData.getBoolean(
            "com.valvilio.tech.mobile.analytics.EnableLocation",
            true
        )

        // Configuration for page view tracking. It is TRUE by default.
        fun isPageViewTrackingEnabled(): Boolean = metaData.getBoolean(
            "com.valvilio.tech.mobile.analytics.EnablePageViewTracking",
            true
        )

        // Configuration for global web tracking. It is FALSE by default.
        fun isWebTrackingEnabled(): Boolean = metaData.getBoolean(
            "com.valvilio.tech.mobile.analytics.EnableWebTracking",
            false
        )

        // Configuration for global cookies injection. It is TRUE by default.
        fun isRatCookiesGlobal(): Boolean = metaData.getBoolean(
            "com.valvilio.tech.mobile.analytics.SetRatCookiesGlobally",
            true
        )

        // Configuration for the WebView app user agent. It is TRUE by default.
        fun isWebViewAppUserAgentEnabled(): Boolean = metaData.getBoolean(
            "com.valvilio.tech.mobile.analytics.SetWebViewAppUserAgentEnabled",
            true
        )
    }
}
