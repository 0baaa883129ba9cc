package com.jalvator.fragment.filter

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

/**
 * Provides the navigation arguments required for the filter screen.
 */
object FilterPageNavArgs {

    /**
     * Creates a navigation argument for the filter screen title.
     *
     * @param screenTitle The title of the filter screen to be displayed (e.g., "Filters", "Price Range").
     * @return A list of [NamedNavArgument] representing the "title" argument for navigation.
     */
    fun createNavArguments(screenTitle: String): List<NamedNavArgument> {
        return listOf(
            navArgument("title") {
                // When navigation supplies no "title" argument, the destination receives
                // screenTitle as its value.
                defaultValue = screenTitle
                type = NavType.StringType
            }
        )
    }
}
