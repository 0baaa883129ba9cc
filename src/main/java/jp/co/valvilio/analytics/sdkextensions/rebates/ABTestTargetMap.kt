/*
 * Converts ABTestTarget to a map that always has autocomplete, and adds search_gsp only when it is
 * non-null and not blank.
 */
@file:JvmName("ABTestTargetKt")

package jp.co.valvilio.analytics.sdkextensions.rebates

internal fun ABTestTarget.toMap() = mutableMapOf<String, Any?>().also { map ->
    map["autocomplete"] = autocomplete

    searchGsp
        ?.takeIf { !it.isBlank() }
        ?.also {
            map["search_gsp"] = searchGsp
        }
}
