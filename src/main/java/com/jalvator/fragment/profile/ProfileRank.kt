package com.jalvator.fragment.profile

/**
 * The member rank shown in the profile page header.
 */
enum class ProfileRank {
    REGULAR, SILVER, GOLD, PLATINUM, DIAMOND
}
