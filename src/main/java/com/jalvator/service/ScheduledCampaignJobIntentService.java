/*
 * A JobIntentService that runs ScheduledCampaignHelper.syncCampaigns on its background worker once
 * for each enqueued intent, and ignores what the intent contains.
 */
package com.jalvator.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.jalvator.util.ScheduledCampaignHelper;

public class ScheduledCampaignJobIntentService extends JobIntentService {

    public static void enqueueWork(Context context, Intent intent) {
        // JobIntentService needs the same job id on every enqueue for this class, so 3000 must
        // stay fixed.
        JobIntentService.enqueueWork(context, ScheduledCampaignJobIntentService.class, 3000, intent);
    }

    @Override
    public void onHandleWork(Intent intent) {
        ScheduledCampaignHelper.syncCampaigns();
    }

    public static class ScheduledCampaignChangedEvent {}

    public static class StartScheduledCampaignSyncEvent {}
}
