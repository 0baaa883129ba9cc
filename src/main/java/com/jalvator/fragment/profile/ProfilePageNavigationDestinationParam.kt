/*
 * Lists the destinations the profile page can navigate to, each subclass carrying only what its
 * screen needs. Because the parent is sealed, a when over these params can be checked for
 * exhaustiveness.
 */
package com.jalvator.fragment.profile

import com.jalvator.fragment.MyJalvatorDetailsFragment.JalvatorDetailsMode

sealed class ProfilePageNavigationDestinationParam() {
    data class WebViewNavigationParam(val url: String): ProfilePageNavigationDestinationParam()
    /**
     * When built by ProfilePageInteractor, url has already been wrapped and enableChatBot carries
     * its contact-center flag.
     */
    data class FAQNavigationParam(
        val url: String,
        val enableChatBot: Boolean,
        val screenSource: Int,
        val pageTitle: String
    ): ProfilePageNavigationDestinationParam()
    data class ProfileDetailsNavigationParam(val detailsMode: JalvatorDetailsMode): ProfilePageNavigationDestinationParam()
    data object RateTheAppNavigationParam: ProfilePageNavigationDestinationParam()
    data object HelpCenterNavigationParam: ProfilePageNavigationDestinationParam()
    data object LogoutNavigationParam: ProfilePageNavigationDestinationParam()
    data object NotificationSettingsNavigationParam: ProfilePageNavigationDestinationParam()
    /**
     * Its fields are var, so unlike the other params, an instance can be changed after creation.
     */
    data class PoingtGrantScheduleNavigationParam(
        var url: String,
        var screenSource: Int,
        var pageTitle: String,
        var source: Int
    ): ProfilePageNavigationDestinationParam()
}
