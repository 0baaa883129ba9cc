/*
 * Holds one referred friend's sign-up, qualification and reward details; most fields are nullable.
 */
package com.domain.model

data class ReferralFriend(
    val deliveryAddress: String?,
    val name: String?,
    val signUpDate: Long,
    val state: String?,
    val status: String?,
    val qualificationDate: Long,
    val amount: Float?,
    val amountCurrencyCode: String?
)
