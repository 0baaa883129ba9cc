/*
 * Holds one shared composable lambda that renders the profile page screen.
 */
package com.jalvator.fragment.profile

import androidx.compose.runtime.Composable

object ProfilePageFragmentSingletons {
    val profilePageContent = @Composable {
        ProfilePageScreen()
    }
}
