/*
 * The class is sealed, so a when over these three cases can cover all of them. Only
 * SubmitToSearchResult carries a finished FilterResult, and PopBackStack is a single shared
 * object.
 */
package com.jalvator.fragment.filter.event

import com.jalvator.fragment.filter.data.filterresult.FilterResult

/**
 * Navigation events FilterPageViewModel sends to the filter page.
 */
sealed class FilterEventNavigation {
    data class NavigateToSubSection(val route: String) : FilterEventNavigation()
    object PopBackStack : FilterEventNavigation()
    data class SubmitToSearchResult(val result: FilterResult) : FilterEventNavigation()
}
