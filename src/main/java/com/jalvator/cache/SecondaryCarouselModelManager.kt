/*
 * Holds one array of CampaignFEC objects for the whole process in an AtomicReference.
 * setCampaignFecs replaces it wholesale and getCampaignFecs reads it back, never handing callers a
 * null.
 */
package com.jalvator.cache

import com.jalvator.api.responses.CampaignCouponResponseFEC.CampaignFEC
import com.jalvator.util.ArrayHelper
import java.util.concurrent.atomic.AtomicReference

/**
 * Singleton manager class to store API response data.
 */
object SecondaryCarouselModelManager {

    private val campaignFecs = AtomicReference<Array<CampaignFEC>>()

    fun getCampaignFecs(): Array<CampaignFEC> {
        return if (!ArrayHelper.isArrayEmpty(campaignFecs.get())) {
            campaignFecs.get()!!
        } else {
            emptyArray()
        }
    }

    fun setCampaignFecs(coupons: Array<CampaignFEC>) {
        this.campaignFecs.set(coupons)
    }

}
