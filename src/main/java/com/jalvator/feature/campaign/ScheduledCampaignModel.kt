/*
 * Holds one scheduled campaign with second-based start and end times, built from either of two API
 * response types.
 */
package com.jalvator.feature.campaign

import com.jalvator.api.responses.FeaturedCampaign
import com.jalvator.api.responses.ScheduledCampaignResponse

data class ScheduledCampaignModel(
    val endDateSec: Long,
    val startDateSec: Long,
    val title: String? = null,
    val campaignName: String? = null,
    val campaignId: Long? = null,
    val campaignType: String? = null
) {

    companion object {

        fun fromFeaturedCampaign(response: FeaturedCampaign): ScheduledCampaignModel {
            // Millisecond dates become seconds by integer division, and zero or negative dates
            // become 0; for example 1500 ms gives 1 and -5 gives 0. The name stays null, and a
            // missing properties block gives campaignId 0, not null.
            return ScheduledCampaignModel(
                endDateSec = if (response.endDateMs > 0L)
                    response.endDateMs / 1000L
                else
                    0L,
                startDateSec = if (response.startDateMs > 0L)
                    response.startDateMs / 1000L
                else
                    0L,
                title = response.properties?.tabName,
                campaignId = response.properties?.campaignId ?: 0L,
                campaignType = response.type
            )
        }

        fun fromScheduledCampaignResponse(response: ScheduledCampaignResponse): ScheduledCampaignModel {
            // Dates are copied as given, with no unit conversion, and campaignId and campaignType
            // stay null.
            return ScheduledCampaignModel(
                startDateSec = response.startDate,
                endDateSec = response.endDate,
                title = response.title,
                campaignName = response.campaignName
            )
        }
    }
}
