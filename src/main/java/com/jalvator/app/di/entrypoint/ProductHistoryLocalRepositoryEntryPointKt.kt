package com.jalvator.app.di.entrypoint

import android.content.Context
import com.jalvator.feature.history.ProductHistoryLocalRepository
import dagger.hilt.android.EntryPointAccessors

/**
 * Extension function to access [ProductHistoryLocalRepository] from any [Context].
 *
 * Uses Hilt's entry point to get the instance from the application graph.
 *
 * @receiver Context Any valid Android context.
 * @return The instance of [ProductHistoryLocalRepository] from Hilt.
 */
fun Context.getProductHistoryLocalRepository(): ProductHistoryLocalRepository {
    // Needs ProductHistoryLocalRepositoryEntryPoint installed in the application component.
    // Otherwise the lookup inside fromApplication fails at runtime.
    val entryPoint = EntryPointAccessors.fromApplication(
        this, ProductHistoryLocalRepositoryEntryPoint::class.java
    )
    return entryPoint.getProductHistoryLocalRepository()
}
