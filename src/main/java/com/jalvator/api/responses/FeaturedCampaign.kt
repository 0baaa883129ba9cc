/*
 * Gson fills a campaign's dates, type and properties, and isValid checks whether these form a
 * usable featured store promotion.
 */
package com.jalvator.api.responses

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class FeaturedCampaign(
    @SerializedName("startDate")
    var startDateMs: Long,
    @SerializedName("endDate")
    var endDateMs: Long,
    @SerializedName("type")
    var type: String,
    @SerializedName("properties")
    var properties: Properties?
) {
    /**
     * Checks the Properties argument, not the field; start 1000, end 2000 and type
     * "Featured_Store_Promotion" pass, while a start of 0, or a start equal to end, fails.
     */
    fun isValid(properties: Properties): Boolean {
        return startDateMs in 1 until endDateMs &&
            !TextUtils.isEmpty(properties.tabName) &&
            properties.campaignId > 0 &&
            "featured_store_promotion".equals(type, ignoreCase = true)
    }

}
