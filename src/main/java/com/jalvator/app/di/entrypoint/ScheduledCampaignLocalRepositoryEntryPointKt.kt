package com.jalvator.app.di.entrypoint

import android.content.Context
import com.jalvator.feature.campaign.ScheduledCampaignLocalRepository
import dagger.hilt.android.EntryPointAccessors

/**
 * Extension function to get an instance of [ScheduledCampaignLocalRepository]
 * from a [Context] using Hilt's [EntryPointAccessors].
 */
fun Context.getScheduledCampaignLocalRepository(): ScheduledCampaignLocalRepository {
    // Lets code outside Hilt injection reach the repository. The receiver only supplies the
    // application context.
    val entryPoint = EntryPointAccessors.fromApplication(
        this, ScheduledCampaignLocalRepositoryEntryPoint::class.java
    )
    return entryPoint.getScheduledCampaignLocalRepository()
}
