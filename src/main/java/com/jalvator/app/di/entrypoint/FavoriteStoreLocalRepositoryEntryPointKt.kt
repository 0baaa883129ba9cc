package com.jalvator.app.di.entrypoint

import android.content.Context
import com.jalvator.feature.favorite.FavoriteStoreLocalRepository
import dagger.hilt.android.EntryPointAccessors

/**
 * Extension function to provide a [FavoriteStoreLocalRepository] instance from the provided **[Context]**.
 *
 * This method is used to retrieve the instance of the repository
 * through Hilt's entry point mechanism.
 */
fun Context.getFavoriteStoreLocalRepository(): FavoriteStoreLocalRepository {
    // The receiver only locates the application. The repository comes from the singleton graph,
    // not from any activity.
    val entryPoint = EntryPointAccessors.fromApplication(
        this, FavoriteStoreLocalRepositoryEntryPoint::class.java
    )
    return entryPoint.getFavoriteStoreLocalRepository()
}
