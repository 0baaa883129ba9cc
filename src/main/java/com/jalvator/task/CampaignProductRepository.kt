package com.jalvator.task

import com.jalvator.api.JalvatorTunerApiFECKt
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class CampaignProductRepository @Inject constructor(private val api: JalvatorTunerApiFECKt) {
    suspend fun fetch(): CampaignResult {
        return try {
            val response = api.getCampaignProducts()
            CampaignResult.CampaignSuccessResponse(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception becomes a failed result, and a null message becomes an empty string.
            CampaignResult.CampaignFailedResponse(e.message.orEmpty())
        }
    }
}
