/*
 * Derives the link from the stored account each time referralLink is read. It prefers the
 * account's short URL and otherwise builds one from the referral endpoint plus the account's
 * referral token.
 */
package com.jalvator.util

import android.net.Uri
import com.jalvator.api.EndpointManager
import com.jalvator.data.UserAccount

/**
 * Builds the referral link for the current user account.
 */
object ReferralHelper {

    val referralCampaignId: String get() = "34824"
    /**
     * A getter rather than a stored value, so it reflects the account at the moment of reading.
     */
    val referralLink: String get() = buildReferralUrl()

    private fun buildReferralUrl(): String {
        // Stays empty when no account is stored.
        var referralUrl = ""
        val account = UserAccount.getInstance().loadAccountCopy()
        if (account != null) {
            val shortUrl = account.shortUrl
            if (!shortUrl.isNullOrEmpty()) {
                // Parsing and rebuilding round-trips the short URL, leaving its text as given.
                referralUrl = Uri.parse(shortUrl).buildUpon().toString()
            } else {
                // The token is appended as a query parameter named referrerid, which Uri.Builder
                // encodes; any query already on the endpoint is kept.
                referralUrl = Uri.parse(EndpointManager.getInstance().referralApi).buildUpon().apply {
                    appendQueryParameter("referrerid", account.referralToken)
                }.toString()
            }

        }
        return referralUrl
    }
}
