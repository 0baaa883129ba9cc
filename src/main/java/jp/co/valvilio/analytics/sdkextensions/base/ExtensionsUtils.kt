package jp.co.valvilio.analytics.sdkextensions.base

import android.util.Log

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
