/*
 * Builds the RAT tracker from the app's manifest meta-data and an optional bundled JSON asset.
 * createTracker reads settings through ManifestMetadata, sets up logging, resolves the endpoint
 * and stores it in shared preferences, and validates the primary account. It then loads extra
 * accounts from the asset, dropping duplicates and the primary. Non-positive IDs are always logged
 * but throw only in debuggable builds, while a missing endpoint or malformed JSON throws in any
 * build.
 */
package com.valvilio.tech.mobile.analytics.rat

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import com.valvilio.tech.mobile.analytics.AnalyticsException
import com.valvilio.tech.mobile.analytics.AnalyticsManager
import com.valvilio.tech.mobile.analytics.RatTracker
import com.valvilio.tech.mobile.analytics.Tracker
import com.valvilio.tech.mobile.analytics.TrackerFactory
import com.valvilio.tech.mobile.sdkutils.PreferencesUtil
import config.TrackerConfigs

internal class RatTrackerFactory : TrackerFactory {

    private val logger: RatLogger = RatLogger()

    override fun createTracker(context: Context): Tracker {
        // Logging is configured first, so errors raised by the later validation steps follow the
        // manifest's debug flag.
        with(ManifestMetadata(context)) {
            RatLogger.sharedLogger.setUp(isDebugLogEnabled)
            logger.setDebug(isDebugLogEnabled)
            logger.setLogLevel(Log.ERROR)

            // The endpoint is required here, so an empty manifest value throws
            // IllegalArgumentException and the empty prodUrl is never used.
            val endpoint = resolveEndpoint(this, true, "")
            // The preferences file name is the package name plus ".rat.endpoint"; for example,
            // package a.b gives a.b.rat.endpoint.
            PreferencesUtil.putString(
                context,
                context.packageName + PREFERENCE_FILE_PATH_SUFFIX,
                ENDPOINT_PREF_KEY,
                endpoint
            )

            val primaryAccount = buildPrimaryAccount(context, this)
            val trackerConfig = TrackerConfigs.RatConfig(
                endpoint,
                primaryAccount,
                loadDuplicateAccounts(context, primaryAccount)
            )

            return RatTracker.create(context, trackerConfig).apply {
                setAdvertisingIdTracking(isTrackAdvertisingId)
                setMnoParamsTracking(isTrackMnoParams)
            }
        }
    }

    /**
     * A missing or unreadable asset is passed to the error handler and yields an empty list.
     * Malformed JSON becomes IllegalArgumentException.
     */
    fun loadDuplicateAccounts(
        context: Context,
        primaryAccount: RatAccount
    ): List<RatAccount> {
        return try {
            val json = context.assets.open(RAT_CONFIG_FILE_NAME).bufferedReader().use { it.readText() }
            // Gson returns null for empty input, so an empty file falls back to a config with no
            // accounts.
            val ratAnalyticsConfig: RatAnalyticsConfig =
                Gson().fromJson(json, RatAnalyticsConfigTypeToken().type) ?: RatAnalyticsConfig()

            // toSet uses RatAccount.equals and keeps the first entry for each pair of IDs. For
            // example, entries (1,2,{a}), (1,2,{b}) and (3,4) with primary (1,2) become the set
            // (1,2,{a}), (3,4); both are validated, and the filter returns [(3,4)].
            ratAnalyticsConfig.ratDuplicateAccounts
                .toSet()
                .onEach { (accountId, applicationId) ->
                    validateAccountIds(
                        context,
                        accountId,
                        applicationId,
                        DUPLICATE_EVENTS_SECTION
                    )
                }
                .filter { it != primaryAccount }
                .toList()
        } catch (throwable: Exception) {
            // IllegalStateException comes from error() in assertPositive. It is rethrown here so
            // that validation failures in debug builds are not swallowed by the else branch.
            when (throwable) {
                is JsonParseException -> {
                    throw IllegalArgumentException(
                        MALFORMED_JSON_CONFIG,
                        throwable
                    )
                }
                is IllegalStateException -> throw throwable
                else -> {
                    AnalyticsManager.getErrorHandler()?.invoke(
                        AnalyticsException(
                            "Load RAT Analytics config file failed.",
                            throwable
                        )
                    )
                    ArrayList()
                }
            }
        }
    }

    /**
     * isDebugBuild is true when the manifest marks the app debuggable, and only then does an
     * invalid ID throw.
     */
    fun validateAccountIds(context: Context, accountId: Int, applicationId: Int, section: String) {
        @Suppress("BooleanLiteralArgument")
        val isDebugBuild = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        assertPositive(
            accountId,
            "Invalid, non-positive RAT account ID value $accountId \uD83D\uDE22\nSee $section section in $DOCS_URL",
            isDebugBuild
        )
        assertPositive(
            applicationId,
            "Invalid, non-positive RAT application ID value $applicationId \uD83D\uDE22\nSee $section section in  $DOCS_URL",
            isDebugBuild
        )
    }

    /**
     * Zero and negative values fail. The message is always logged, and error() throws
     * IllegalStateException only when throwError is set.
     */
    fun assertPositive(value: Int, errorMessage: String, throwError: Boolean) {
        if (value <= 0) {
            logger.logError(errorMessage)
            if (throwError) {
                error(errorMessage)
            }
        }
    }

    fun resolveEndpoint(manifest: ManifestMetadata, isEndpointRequired: Boolean, prodUrl: String) =
        when (val manifestEndpoint = manifest.endpoint) {
            "" -> {
                if (isEndpointRequired) {
                    throw IllegalArgumentException(RAT_MISSING_ENDPOINT_MSG)
                } else {
                    prodUrl
                }
            }
            else -> manifestEndpoint
        }

    /**
     * Validation runs before construction, so in debug builds an absent ID, which reads as 0,
     * throws before the account is built.
     */
    fun buildPrimaryAccount(context: Context, manifest: ManifestMetadata) = with(
        manifest
    ) {
        validateAccountIds(context, accountId, applicationId, REQUIREMENTS_SECTION)
        RatAccount(accountId, applicationId)
    }

    @Suppress("DEPRECATION") // For SDK < 33
    class ManifestMetadata(context: Context) {
        /**
         * API 33 and above need the ApplicationInfoFlags overload, while older versions use the
         * deprecated int-flag overload, which is why the warning is suppressed.
         */
        private val metadata = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        } else {
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        }).metaData

        /**
         * Each getter reads the bundle on every access.
         */
        val accountId: Int
            get() = metadata.getInt(RAT_ACCOUNT_ID_KEY, 0)
        val applicationId: Int
            get() = metadata.getInt(RAT_APPLICATION_ID_KEY, 0)
        val isDebugLogEnabled: Boolean
            get() = metadata.getBoolean(ENABLE_DEBUG_LOG_KEY, false)
        /**
         * Bundle.getString returns the default when the key is missing or mapped to null, and
         * resolveEndpoint treats that as unset.
         */
        val endpoint: String
            get() = metadata.getString(RAT_ENDPOINT_KEY, "")
        val isTrackAdvertisingId: Boolean
            get() = metadata.getBoolean(TRACK_ADV_ID_KEY, true)
        val isTrackMnoParams: Boolean
            get() = metadata.getBoolean(TRACK_MNO_PARAMS_KEY, false)
    }

    data class RatAnalyticsConfig(
        @SerializedName("ratDuplicateAccounts") val ratDuplicateAccounts: List<RatAccount> = listOf()
    )

    data class RatAccount(
        @SerializedName("ratAccountIdentifier") val accountId: Int,
        @SerializedName("ratAppIdentifier") val applicationId: Int,
        @SerializedName("ratNonDuplicatedEventsList")
        val nonDuplicatedEvents: Set<String> = linkedSetOf()
    ) {
        /**
         * Equality ignores nonDuplicatedEvents, so two accounts with the same pair of IDs count as
         * duplicates.
         */
        @Suppress("SuspiciousEqualsCombination")
        override fun equals(other: Any?): Boolean {
            return other != null &&
                other is RatAccount && accountId == other.accountId && applicationId == other.applicationId
        }
        /**
         * The hash uses only the IDs, matching equals; for example, (1,2) hashes to 33.
         */
        override fun hashCode() = 31 * accountId + applicationId
    }

    companion object {
        private const val RAT_ACCOUNT_ID_KEY = "com.valvilio.tech.mobile.analytics.RATAccountId"
        private const val RAT_APPLICATION_ID_KEY = "com.valvilio.tech.mobile.analytics.RATApplicationId"
        private const val RAT_ENDPOINT_KEY = "com.valvilio.tech.mobile.analytics.RATEndpoint"
        private const val ENABLE_DEBUG_LOG_KEY = "com.valvilio.tech.mobile.analytics.EnableDebugLog"
        private const val TRACK_ADV_ID_KEY = "com.valvilio.tech.mobile.analytics.TrackAdvertisingId"
        private const val TRACK_MNO_PARAMS_KEY = "com.valvilio.tech.mobile.analytics.TrackMnoParams"
        private const val PREFERENCE_FILE_PATH_SUFFIX = ".rat.endpoint"
        private const val ENDPOINT_PREF_KEY = "default_endpoint"
        private const val DOCS_URL = "https://docs.example/analytics/"
        private const val REQUIREMENTS_SECTION = "Requirements"
        private const val DUPLICATE_EVENTS_SECTION = "Duplicate events across multiple RAT Accounts"
        private const val MALFORMED_JSON_CONFIG = "Malformed JSON element.\nSee the required JSON format in " +
            "`$DUPLICATE_EVENTS_SECTION` section in $DOCS_URL"
        private const val RAT_MISSING_ENDPOINT_MSG =
            "RAT endpoint is required and was not set in build config."
        private const val RAT_CONFIG_FILE_NAME = "rakuten-analytics.json"
    }
}
