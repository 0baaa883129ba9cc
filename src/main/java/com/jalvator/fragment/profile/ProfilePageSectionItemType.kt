package com.jalvator.fragment.profile

/**
 * The items of the profile page sections; each opens its own destination.
 */
enum class ProfilePageSectionItemType {
    POINT_BACK_BALANCE, POINT_BACK_HISTORY, STORE_VISIT_HISTORY, CAMPAIGN_BONUSES, REFER_A_FRIEND, HELP,
    NOTIFICATION_SETTINGS, RATE_THE_APP, LOG_OUT
}
