/*
 * Outcome of AdCampaignProductRepository.fetch: either the API response or an error message that
 * may be empty.
 */
package com.jalvator.task.rebates

import com.jalvator.api.responses.AdCampaignResponse

sealed class AdCampaignResult {
    class AdCampaignSuccessResponse(
        val response: AdCampaignResponse
    ) : AdCampaignResult()

    class AdCampaignFailedResponse(
        val string: String
    ) : AdCampaignResult()
}
