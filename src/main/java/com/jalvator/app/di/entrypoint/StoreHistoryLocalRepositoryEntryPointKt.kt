package com.jalvator.app.di.entrypoint

import android.content.Context
import com.jalvator.feature.history.StoreHistoryLocalRepository
import dagger.hilt.android.EntryPointAccessors

/**
 * Extension function to get an instance of [StoreHistoryLocalRepository]
 * from a [Context] using Hilt's [EntryPointAccessors].
 */
fun Context.getStoreHistoryLocalRepository(): StoreHistoryLocalRepository {
    // Calling this with a Context whose application is not a Hilt application fails inside
    // fromApplication.
    val entryPoint = EntryPointAccessors.fromApplication(
        this, StoreHistoryLocalRepositoryEntryPoint::class.java
    )
    return entryPoint.getStoreHistoryLocalRepository()
}
