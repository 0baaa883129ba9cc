package com.jalvator.app.di.entrypoint

import android.content.Context
import com.jalvator.feature.search.keyword.SearchKeywordHistoryLocalRepository
import dagger.hilt.android.EntryPointAccessors

/**
 * Extension function to access [SearchKeywordHistoryLocalRepository] from any [Context].
 *
 * Uses Hilt's entry point to get the instance from the application graph.
 *
 * @receiver Context Any valid Android context.
 * @return The instance of [SearchKeywordHistoryLocalRepository] from Hilt.
 */
fun Context.getSearchKeywordHistoryLocalRepository(): SearchKeywordHistoryLocalRepository {
    // Every call repeats the entry-point lookup. The instance returned follows the repository
    // binding's own scope, unaffected by the receiver.
    val entryPoint = EntryPointAccessors.fromApplication(
        this, SearchKeywordHistoryLocalRepositoryEntryPoint::class.java
    )
    return entryPoint.getSearchKeywordHistoryLocalRepository()
}
