package com.valvilio.tech.mobile.analytics

import android.net.Uri

/**
 * Reads the referral of an opened link from its query: ref (referring package), ref_acc and
 * ref_aid (its RAT account and application), ref_link, ref_comp; the other parameters are kept.
 */
internal object ReferralParser {

    private val keys = setOf("ref", "ref_acc", "ref_aid", "ref_link", "ref_comp")

    /** Null when the link is not hierarchical or names no referrer. */
    fun parse(uri: Uri): ReferralAppModel? {
        if (!uri.isHierarchical) return null
        val referrer = uri.getQueryParameter("ref")
        if (referrer.isNullOrEmpty()) return null
        val parameters = HashMap<String, Any?>()
        uri.queryParameterNames.filter { it !in keys }.forEach { parameters[it] = uri.getQueryParameter(it) }
        return ReferralAppModel(
            referrer = referrer,
            accountId = uri.getQueryParameter("ref_acc")?.toIntOrNull() ?: 0,
            applicationId = uri.getQueryParameter("ref_aid")?.toIntOrNull() ?: 0,
            link = uri.getQueryParameter("ref_link").orEmpty(),
            component = uri.getQueryParameter("ref_comp").orEmpty(),
            parameters = parameters.ifEmpty { null }
        )
    }
}
