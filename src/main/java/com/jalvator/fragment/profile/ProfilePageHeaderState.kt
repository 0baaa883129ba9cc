/*
 * Immutable values shown in the profile page header: rank, name, member label and point text.
 */
package com.jalvator.fragment.profile

data class ProfilePageHeaderState(
    val rank: ProfileRank,
    val name: String,
    val memberLabel: String,
    val availablePointText: String,
)
