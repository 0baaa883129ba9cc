package com.jalvator.util

import com.jalvator.R
import com.jalvator.api.TenantManager
import javax.inject.Inject

/**
 * Use this to get the signed in user's account values from the shared preferences.
 * This is meant to be used as an injected class.
 */
class UserAccountHelper @Inject constructor (private val preferencesHelper: AppPreferencesHelper,
                                             private val tenantManager: TenantManager,
                                             private val stringHelper: StringHelper) {

    val lastName: String?
        get() = preferencesHelper.getString("LastName", null)

    val firstName: String?
        get() = preferencesHelper.getString("FirstName", null)

    /**
     * Creates a string representing the first and/or last name of the signed in user of the application.
     * Falls back to a generic string if the user has no name associated with them.
     */
    val fullName: String
        get() {
            val firstName = this.firstName
            val lastName = this.lastName
            // The last name comes first. For example, last "Roe" and first "Jo" give "Roe Jo", and
            // a missing last name gives just "Jo".
            var fullName = lastName ?: ""

            if (firstName != null && firstName.isNotEmpty()) {
                if (lastName != null && lastName.isNotEmpty()) {
                    fullName += " "
                }

                fullName += firstName
            }

            // The generic text is used only when both names are null or empty.
            if (fullName.isEmpty()) {
                fullName = stringHelper.getStringWithDefault(R.string.mobile_generic_anonymous_user_error)
            }

            return fullName
        }

    /**
     * Returns 0.0f when nothing is stored, so it cannot tell "unset" from a real zero.
     */
    val paidAmount: Float
        get() = preferencesHelper.getFloat("PaidAmount", 0.0f)

    val paidAmountCurrencyCode: String?
        get() = preferencesHelper.getString("PaidAmountCurrencyCode", null)

    val pendingCurrencyCode: String
        get() {
            val pendingCurrencyCode = preferencesHelper.getString("PendingAmountCurrencyCode", null)
            // An empty stored code also falls back to the tenant currency. Unlike
            // paidAmountCurrencyCode, this never returns null.
            return if (pendingCurrencyCode == null || pendingCurrencyCode.isEmpty()) {
                tenantManager.fallbackCurrencyCode
            } else {
                pendingCurrencyCode
            }
        }

    val rakutenRank: String?
        get() = preferencesHelper.getString("UserRakutenRank", null)

    val rakutenAvailablePoints: Float
        get() = preferencesHelper.getFloat("UserRakutenAvailablePoints", 0.0f)
}
