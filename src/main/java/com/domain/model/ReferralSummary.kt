/*
 * Totals referrals: a count and a reward amount with currency code, all nullable.
 */
package com.domain.model

data class ReferralSummary(
    val referralsCount: Int?,
    val totalAmount: Float?,
    val totalAmountCurrencyCode: String?
)
