/*
 * Sets up the Segment Analytics singleton once and forwards identify, reset, flush, location,
 * anonymous-id and track calls to it. The initialized flag is the shared state. init sets it only
 * after the client is built and installed, and every other call returns early (or yields an empty
 * anonymous id) while it is false, so init must run first. The client's network requests are
 * rerouted to a proxy base URL. disable only clears the flag, which turns later calls into no-ops
 * without touching the installed client.
 */
package com.jalvator.util

import android.content.Context
import android.location.Location
import android.net.Uri
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.api.EndpointManager
import com.jalvator.api.TenantManager
import com.jalvator.data.UserAccount
import com.segment.analytics.Analytics
import com.segment.analytics.AnalyticsContext
import com.segment.analytics.ConnectionFactory
import com.segment.analytics.Options
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import java.net.HttpURLConnection
import java.util.Locale

object SegmentManager {
    /**
     * Not synchronized; init and disable write it, and every other method reads it.
     */
    private var initialized: Boolean = false

    fun init(context: Context) {
        // Does its work only while the flag is false; after a failure the flag stays false, so a
        // later call tries again.
        if (isEnabled() && !initialized) {
            try {
                val segmentWriteKey = EndpointManager.getInstance().segmentWriteKey
                val segmentBuilder = Analytics.Builder(context, segmentWriteKey)
                segmentBuilder.connectionFactory(object : ConnectionFactory() {
                    override fun openConnection(url: String): HttpURLConnection {
                        val originalUri: Uri = Uri.parse(url)
                        // Only the path is kept, so the scheme, host, port and any query string of
                        // the original URL are dropped.
                        val segmentRequestPath = originalUri.path

                        //Replace the URL authority with ours
                        val fullProxyUrl = EndpointManager.getInstance().segmentProxyUrl + segmentRequestPath
                        // For example, a request whose path is /v1/import goes to the proxy URL
                        // followed by /v1/import.
                        return super.openConnection(fullProxyUrl)
                    }
                })

                // The flag is set only after the singleton is installed, so an exception during
                // build or install leaves the manager off.
                Analytics.setSingletonInstance(segmentBuilder.build())
                initialized = true
            } catch (e: Exception) {
                // The exception does not propagate; it is logged through TrackingHelper with a
                // fixed label and a 0 code.
                TrackingHelper.logApiError(null, "segment-exception", e.message, 0, null)
            }
        }
    }

    /**
     * Identifies the current user in Segment with the country code and either the account email
     * or the given tracking ID.
     */
    fun identify(includeEmail: Boolean, trackingId: String?) {
        if (!isEnabled() || !initialized) {
            return
        }

        val userEmail = UserAccount.getInstance().email
        val countryCode = TenantManager.getInstance().countryCode
        val userTrait = Traits().apply {
            // The email trait is sent only when includeEmail is true.
            if (includeEmail) {
                putEmail(userEmail)
            }
            // The country-code key is lowercased with the default locale before use.
            putValue(StringHelper.getStringOrEmpty(R.string.segment_property_country_code).lowercase(Locale.getDefault()), countryCode)

            // The tracking id is sent only in place of the email: it is skipped when the email is
            // included, or when the id is null or empty.
            if (!includeEmail && !trackingId.isNullOrEmpty()) {
                putValue(StringHelper.getStringOrEmpty(R.string.segment_property_user_tracking_id), trackingId)
            }

        }

        // The user is identified by the tenant user id, and the options argument is null.
        Analytics.with(JalvatorApp.getInstance()).identify(UserAccount.getInstance().tenantUserId, userTrait, null)
    }

    /**
     * Forgets the signed-out user's identity and traits in Segment.
     */
    fun reset() {
        if (!isEnabled() || !initialized) {
            return
        }

        Analytics.with(JalvatorApp.getInstance()).reset()
    }

    fun flush() {
        if (!isEnabled() || !initialized) {
            return
        }

        Analytics.with(JalvatorApp.getInstance()).flush()
    }

    fun disable() {
        if (isEnabled() && initialized) {
            initialized = false
        }
    }

    fun setLocation(context: Context, location: Location) {
        if (!isEnabled() || !initialized) {
            return
        }

        val ctxLocation = AnalyticsContext.Location().apply {
            putLatitude(location.latitude)
            putLongitude(location.longitude)
        }
        // Uses the passed context rather than the application instance; the location is stored in
        // the analytics context, where it is attached to later events.
        Analytics.with(context).getAnalyticsContext().putLocation(ctxLocation)
    }

    fun getAnonymousId(): String {
        if (!isEnabled() || !initialized) {
            return ""
        }

        // Reads the anonymous id that Segment keeps in its traits.
        return Analytics.with(JalvatorApp.getInstance()).getAnalyticsContext().traits().anonymousId()
    }

    /**
     * Determines whether Segment is enabled. Segment is always enabled.
     */
    fun isEnabled(): Boolean {
        return true
    }

    fun trackEvent(eventName: String, properties: Properties, forceFlush: Boolean) {
        // Unlike the other calls, tracking also requires Amplitude tracking to be allowed, so no
        // events reach Segment at all when it is not.
        if (!isEnabled() || !initialized || !AmplitudeHelper.isAmplitudeTrackingAllowed()) {
            return
        }

        //Integration key under which the Amplitude session ID is sent with the event
        val segmentEventNameOption = StringHelper.getStringOrEmpty(R.string.segment_property_default_options)

        // Single-entry map that carries the Amplitude session id (empty when there is none) as
        // integration options for this event.
        val amplitudeOptions: Map<String, Any> = hashMapOf(
            (StringHelper.getStringOrEmpty(R.string.segment_option_amplitude_session_id) to AmplitudeHelper.getSessionId().orEmpty())
        )

        Analytics.with(JalvatorApp.getInstance()).track(
            eventName,
            properties,
            Options().setIntegrationOptions(segmentEventNameOption, amplitudeOptions)
        )

        // Forces an immediate upload instead of waiting for the client's batching.
        if(forceFlush) {
            Analytics.with(JalvatorApp.getInstance()).flush()
        }
    }
}
