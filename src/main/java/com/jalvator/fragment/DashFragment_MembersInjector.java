/*
 * Static helpers that put the two repository dependencies into a DashFragment's public fields;
 * each writes one field and does not depend on the other.
 */
package com.jalvator.fragment;

import com.jalvator.task.CampaignProductRepository;
import com.jalvator.task.rebates.AdCampaignProductRepository;

public final class DashFragment_MembersInjector {

  public static void injectAdCampaignProductRepository(DashFragment instance, AdCampaignProductRepository adCampaignProductRepository) {
    instance.adCampaignProductRepository = adCampaignProductRepository;
  }

  public static void injectCampaignProductRepository(DashFragment instance, CampaignProductRepository campaignProductRepository) {
    instance.campaignProductRepository = campaignProductRepository;
  }

}
