package com.jalvator.fragment.help

/**
 * The header of the help center screen.
 */
data class HelpCenterHeaderState(
    val title: String
)
