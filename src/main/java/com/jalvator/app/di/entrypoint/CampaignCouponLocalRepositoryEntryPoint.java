/*
 * Declares a single accessor returning the CampaignCouponLocalRepository.
 */
package com.jalvator.app.di.entrypoint;

import com.jalvator.feature.coupon.compaign.CampaignCouponLocalRepository;

public interface CampaignCouponLocalRepositoryEntryPoint {
    CampaignCouponLocalRepository getCampaignCouponLocalRepository();
}
