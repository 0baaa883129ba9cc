/*
 * Holds one product search reply as read by Gson, with each field bound to the JSON key named in
 * its SerializedName; being Serializable lets the whole object be passed along in serialized form.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProductSearchResponse: Serializable {
    @SerializedName("products")
    var products: List<JPProduct>? = null

    @SerializedName("stores")
    var stores: List<Long>? = null

    /**
     * Gson builds this class through its no-argument constructor, so any key missing from the JSON
     * keeps its initial value, such as 0 here.
     */
    @SerializedName("productCount")
    var productCount: Long? = 0

    @SerializedName("gspRequestId")
    var gspRequestId:String? = ""

    @SerializedName("variation")
    var variation:String? = ""

    @SerializedName("categoryLevel1")
    var categoryLevel1 = CategoryLevel1Data()

    @SerializedName("officialStores")
    var officialStores = OfficialStoresData()
}
