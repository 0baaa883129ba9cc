package com.jalvator.app.di.entrypoint

import android.content.Context
import com.jalvator.feature.coupon.CouponLocalRepository
import dagger.hilt.android.EntryPointAccessors

/**
 * Extension to obtain an instance of **[CouponLocalRepository]** using the provided [Context].
 *
 * This method leverages Hilt's dependency injection to retrieve the repository through the app's
 * application context using an entry point interface.
 *
 * @receiver Context The context used to access the Hilt dependency graph.
 * @return [CouponLocalRepository] an instance of [CouponLocalRepository].
 */
fun Context.getCouponLocalRepository(): CouponLocalRepository {
    // Lookup goes through the application component, so passing an Activity or View context does
    // not scope the repository to it.
    val entryPoint = EntryPointAccessors.fromApplication(
        this, CouponLocalRepositoryEntryPoint::class.java
    )
    return entryPoint.getCouponLocalRepository()
}
