package com.jalvator.app.di.entrypoint

import android.content.Context
import com.jalvator.feature.coupon.compaign.CampaignCouponLocalRepository
import dagger.hilt.android.EntryPointAccessors

/**
 * Extension to obtain an instance of **[CampaignCouponLocalRepository]** using the provided [Context].
 *
 * This method leverages Hilt's dependency injection to retrieve the repository through the app's
 * application context using an entry point interface.
 *
 * @receiver Context The context used to access the Hilt dependency graph.
 * @return [CampaignCouponLocalRepository] an instance of [CampaignCouponLocalRepository].
 */
fun Context.getCampaignCouponLocalRepository(): CampaignCouponLocalRepository {
    // Any Context works because fromApplication goes through its application context. The app's
    // Hilt graph must already exist.
    val entryPoint = EntryPointAccessors.fromApplication(
        this, CampaignCouponLocalRepositoryEntryPoint::class.java
    )
    return entryPoint.getCampaignCouponLocalRepository()
}
