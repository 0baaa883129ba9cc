/*
 * Wraps the ScreenDestination that HelpCenterViewModel.handleIntent forwards to navigate.
 */
package com.jalvator.fragment.help

data class HelpCenterNavigationIntent(
    val screenDestination: ScreenDestination,
)
