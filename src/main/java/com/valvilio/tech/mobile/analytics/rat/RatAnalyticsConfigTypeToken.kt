/*
 * Gives Gson the generic type for parsing nullable RatAnalyticsConfig JSON.
 */
package com.valvilio.tech.mobile.analytics.rat

import com.google.gson.reflect.TypeToken

internal class RatAnalyticsConfigTypeToken : TypeToken<RatTrackerFactory.RatAnalyticsConfig?>()
