/*
 * Pairs a nullable total with the friend list and their summary.
 */
package com.domain.model

data class ReferralStatus(
    val total: Int?,
    val friends: List<ReferralFriend>,
    val referralSummary: ReferralSummary
)
