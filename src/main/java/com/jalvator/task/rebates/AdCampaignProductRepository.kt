/*
 * Fetches ad campaign products through the injected API and returns the outcome as an
 * AdCampaignResult, so callers branch on the result instead of catching exceptions.
 */
package com.jalvator.task.rebates

import com.jalvator.api.JalvatorTunerApiFECKt
import com.jalvator.api.responses.AdCampaignResponse
import kotlin.coroutines.cancellation.CancellationException
import javax.inject.Inject

class AdCampaignProductRepository @Inject constructor(
    private val api: JalvatorTunerApiFECKt,
) {
    /**
     * Exceptions are returned, not thrown: any Exception other than cancellation becomes AdCampaignFailedResponse.
     */
    suspend fun fetch(): AdCampaignResult {
        return try {
            val adCampaignSuccessResponse: AdCampaignResponse = api.getAdCampaignProducts()
            AdCampaignResult.AdCampaignSuccessResponse(adCampaignSuccessResponse)
        } catch (exception: Exception) {
            // Cancellation is rethrown, so a cancelled coroutine stops instead of reporting a
            // failure.
            if (exception is CancellationException) throw exception
            // A null message becomes an empty string. For example, an exception with no message
            // gives AdCampaignFailedResponse("").
            AdCampaignResult.AdCampaignFailedResponse(exception.message?:"" )
        }
    }
}
