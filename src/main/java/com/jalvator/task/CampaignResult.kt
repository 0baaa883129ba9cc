/*
 * Holds the outcome of a campaign product fetch: either the response or a failure message.
 */
package com.jalvator.task

import com.jalvator.api.responses.TopPageProductCampaignResponse

sealed class CampaignResult {

    class CampaignSuccessResponse(val response: TopPageProductCampaignResponse) : CampaignResult()
    class CampaignFailedResponse(val string: String) : CampaignResult()
}
