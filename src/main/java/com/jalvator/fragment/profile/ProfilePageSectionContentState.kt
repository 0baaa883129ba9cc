package com.jalvator.fragment.profile

/**
 * Represents the content of a profile page section.
 */
sealed class ProfilePageSectionContentState {

    /**
     * Represents a single item state within a section.
     */
    data class ProfilePageSectionItemState(
        val title: String,
        val pointValue: String? = null,
        val rightText: String? = null,
        val itemType: ProfilePageSectionItemType
    ) : ProfilePageSectionContentState()

    /**
     * Represents the version item state.
     */
    data class ProfilePageVersionItemState(
        val text: String
    ) : ProfilePageSectionContentState()
}
