package com.jalvator.app.di.entrypoint

import android.content.Context
import com.jalvator.feature.store.promotion.StorePromotionLocalRepository
import dagger.hilt.android.EntryPointAccessors

/**
 * Extension function to provide a [StorePromotionLocalRepository] instance from the provided **[Context]**.
 *
 * This method is used to retrieve the instance of the repository
 * through Hilt's entry point mechanism.
 */
fun Context.getStorePromotionLocalRepository(): StorePromotionLocalRepository {
    // Passing an Activity is fine. Only its application context is used to locate the repository,
    // so nothing here ties the repository to the Activity.
    val entryPoint = EntryPointAccessors.fromApplication(
        this, StorePromotionLocalRepositoryEntryPoint::class.java
    )
    return entryPoint.getStorePromotionLocalRepository()
}
