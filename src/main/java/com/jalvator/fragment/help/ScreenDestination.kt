package com.jalvator.fragment.help

/**
 * The screens an item of the help center opens.
 */
enum class ScreenDestination {
    FAQ, USER_GUIDE, CONTACT_US, POINT_BACK, ABOUT_US, TERMS_OF_USE, PRIVACY_POLICY, LICENSES, DELETE_ACCOUNT
}
