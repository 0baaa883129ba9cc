package com.jalvator.fragment.profile

/**
 * Represents the entire state of the profile page.
 */
data class ProfilePageState(
    val headerState: ProfilePageHeaderState,
    val sections: List<ProfilePageSectionContentState>
)
