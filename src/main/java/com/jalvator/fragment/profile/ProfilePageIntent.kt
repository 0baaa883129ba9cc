/*
 * A closed set of user actions that the profile page can emit, so a when over them can cover every
 * case. Actions that need data carry it, and the others are singletons.
 */
package com.jalvator.fragment.profile

import android.content.Intent

sealed class ProfilePageIntent {
    data class ClickItemIntent(val itemType: ProfilePageSectionItemType) : ProfilePageIntent()
    data class LaunchGooglePlayIntent(val intent: Intent) : ProfilePageIntent()
    data object ClickHeaderLabelOrPointIntent : ProfilePageIntent()
    data object ClickHeaderRankOrNameIntent : ProfilePageIntent()
    data class LogoutIntent(val loginUrl: String) : ProfilePageIntent()
}
