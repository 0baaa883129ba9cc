/*
 * Serializable detail record for one product that Gson fills, with the store's reward exclusions
 * and special terms nested in RewardCondition.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class JPProductDetailResponse : Serializable {
    @SerializedName("categories")
    var categories: List<String>? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @SerializedName("longDescription")
    var longDescription: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("shoppingUrl")
    var shoppingUrl: String? = null

    @SerializedName("skuNumber")
    var skuNumber: String? = null

    @SerializedName("storeExclusion")
    var storeExclusion: String? = null

    @SerializedName("storeName")
    var storeName: String? = null

    @SerializedName("storeRewardConditions")
    var storeRewardConditions: RewardCondition? = null

    @SerializedName("variation")
    var variation: String? = null

    /**
     * storeId and price are nullable but start at 0, so a missing key leaves 0 while an explicit
     * JSON null sets null.
     */
    @SerializedName("storeId")
    var storeId: Long? = 0

    @SerializedName("productId")
    var productId: String = ""

    @SerializedName("price")
    var price: Long? = 0

    /**
     * Lets Gson create the object through this constructor so the field initializers run.
     */
    constructor()

    /**
     * Both reward terms are plain strings and stay null when absent.
     */
    class RewardCondition : Serializable {
        @SerializedName("exclusions")
        var exclusions: String? = null

        @SerializedName("specialTerms")
        var specialTerms: String? = null
    }
}
