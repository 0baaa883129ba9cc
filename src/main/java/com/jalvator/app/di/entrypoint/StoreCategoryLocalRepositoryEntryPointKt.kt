package com.jalvator.app.di.entrypoint

import android.content.Context
import com.jalvator.feature.category.store.StoreCategoryLocalRepository
import dagger.hilt.android.EntryPointAccessors

/**
 * Extension function to get an instance of [StoreCategoryLocalRepository]
 * from a [Context] using Hilt's [EntryPointAccessors].
 */
fun Context.getStoreCategoryLocalRepository(): StoreCategoryLocalRepository {
    // Whatever Context is passed, resolution happens against the application-level component,
    // never an activity or fragment one.
    val entryPoint = EntryPointAccessors.fromApplication(
        this, StoreCategoryLocalRepositoryEntryPoint::class.java
    )
    return entryPoint.getStoreCategoryLocalRepository()
}
