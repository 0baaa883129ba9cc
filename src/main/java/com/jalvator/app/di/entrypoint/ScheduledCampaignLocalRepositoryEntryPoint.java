/*
 * Declares a single accessor returning the ScheduledCampaignLocalRepository.
 */
package com.jalvator.app.di.entrypoint;

import com.jalvator.feature.campaign.ScheduledCampaignLocalRepository;

public interface ScheduledCampaignLocalRepositoryEntryPoint {
    ScheduledCampaignLocalRepository getScheduledCampaignLocalRepository();
}
