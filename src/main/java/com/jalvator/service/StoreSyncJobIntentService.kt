/*
 * Queues store sync work through JobIntentService, whose onHandleWork then runs
 * StoreSyncServiceHelper.runStoreSync off the main thread.
 */
package com.jalvator.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.jalvator.util.StoreSyncServiceHelper

class StoreSyncJobIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        StoreSyncServiceHelper.runStoreSync()
    }

    companion object {
        fun enqueueWork(context: Context, intent: Intent) {
            // JobIntentService expects one fixed job id per service class; this one uses 4000.
            enqueueWork(context, StoreSyncJobIntentService::class.java, 4000, intent)
        }
    }
}
