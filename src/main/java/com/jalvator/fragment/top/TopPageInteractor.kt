/*
 * Builds the top page's tab list. The home tab always comes first, followed by one category tab
 * for each entry in the repository's first emission. Any failure other than cancellation leaves
 * just the home tab.
 */
package com.jalvator.fragment.top

import com.jalvator.R
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

class TopPageInteractor @Inject constructor(
    private val repository: TopPageRepository
) {

    suspend fun fetchTabs(): List<TabInfo> {
        val dynamicTabs = try {
            repository.getTabs()
                .first()
                .tabs
                .map { tab ->
                    TabInfo(
                        id = tab.id,
                        title = tab.title,
                        type = TabType.CATEGORY
                    )
                }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops rather than receiving
            // the home tab alone.
            throw e
        } catch (e: Exception) {
            // On failure only the home tab is returned
            emptyList()
        }

        return listOf(createHomeTab()) + dynamicTabs
    }

    /**
     * Returns a new home tab equal to the one fetchTabs places first.
     */
    fun getHomeTab(): TabInfo = TabInfo(
        id = "home",
        titleResId = R.string.all_stores,
        type = TabType.HOME
    )

    private fun createHomeTab(): TabInfo = TabInfo(
        id = "home",
        titleResId = R.string.all_stores,
        type = TabType.HOME
    )
}
