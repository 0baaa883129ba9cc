package com.jalvator.app.di.entrypoint

import android.content.Context
import com.jalvator.feature.store.StoreLocalRepository
import dagger.hilt.android.EntryPointAccessors

/**
 * Extension function to provide a [StoreLocalRepository] instance from the provided **[Context]**.
 *
 * This method is used to retrieve the instance of the repository
 * through Hilt's entry point mechanism.
 */
fun Context.getStoreLocalRepository(): StoreLocalRepository {
    // The entry point interface must be installed in SingletonComponent, since fromApplication
    // only searches the application-level component.
    val entryPoint = EntryPointAccessors.fromApplication(
        this, StoreLocalRepositoryEntryPoint::class.java
    )
    return entryPoint.getStoreLocalRepository()
}
