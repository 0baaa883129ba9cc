package jp.co.valvilio.analytics.sdkextensions.base

import android.util.Log
import com.valvilio.tech.mobile.analytics.AnalyticsException
import com.valvilio.tech.mobile.analytics.AnalyticsManager

/**
 * Warns on empty strings and on lists with "" elements; never throws or removes entries, and
 * nested maps are not inspected.
 */
internal fun validateNonEmpty(tagMap: Map<String, Any?>) {
    tagMap.forEach { (key, value) ->
        if (value is String && value.isEmpty().also { b -> if (b) logWarning("\"$key\" is empty.") }) {
            return@forEach
        }
        if (value is List<*>) {
            val emptyItems = value.withIndex().filter { (_, s) -> s is String && s == "" }
                .map { (index, _) -> index }
                .takeIf { it.isNotEmpty() }

            emptyItems?.also {
                logWarning("List at \"$key\" has empty element(s): $value")
            }
        }
    }
}

internal fun logWarning(message: String) {
    Log.w("ANALYTICS SDK EXTENSIONS", message)
}

/**
 * Warns about empty values; the parameters are tracked as they are.
 */
internal fun checkParams(params: Map<String, Any?>) = validateNonEmpty(params)

/**
 * Logs an invalid event and reports it to the error handler of the analytics SDK.
 */
internal fun reportError(message: String) {
    Log.e("ANALYTICS SDK EXTENSIONS", message)
    AnalyticsManager.getErrorHandler()?.invoke(AnalyticsException(message, null))
}
