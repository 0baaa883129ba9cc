/*
 * Serializable product record that Gson fills by key name; the secondary constructors build one in
 * code and leave every field they do not take at its default.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class JPProduct : Serializable {
    @SerializedName("availability")
    var availability: String? = null

    /**
     * condition, itemGroupId, salePrice, shippingFee and shippingFeeType have private setters and
     * no code here assigns them, so they get values only through deserialization.
     */
    @SerializedName("condition")
    var condition: Int? = null
        private set

    @SerializedName("itemGroupId")
    var itemGroupId: String? = null
        private set

    @SerializedName("salePrice")
    var salePrice: Long? = null
        private set

    @SerializedName("shippingFee")
    var shippingFee: Long? = null
        private set

    @SerializedName("shippingFeeType")
    var shippingFeeType: Int? = null
        private set

    @SerializedName("merchantStoreId")
    var storeId: Long = 0

    /**
     * Defaults to an empty string rather than null, and the three-argument constructor keeps that
     * empty value.
     */
    @SerializedName("productId")
    var productId: String = ""

    @SerializedName("description")
    var description: String? = null

    @SerializedName("imageUrl")
    var image: String? = null

    /**
     * The price is held as a string here, unlike the Long salePrice.
     */
    @SerializedName("price")
    var productPrice: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("longDescription")
    var longDescription: String? = null

    @SerializedName("shoppingUrl")
    var productShoppingUrl: String? = null

    @SerializedName("categories")
    var categories: List<String>? = null

    @SerializedName("skuNumber")
    var skuNumber: String? = null

    /**
     * Gson uses this no-argument constructor, so the field defaults apply to keys missing from the
     * JSON.
     */
    constructor()
    constructor(productId: String, name: String?, productPrice: String?, description: String?, longDescription: String?, image: String?, productShoppingUrl: String?, categories: List<String>?, skuNumber: String?) {
        this.productId = productId
        this.name = name
        this.productPrice = productPrice
        this.description = description
        this.longDescription = longDescription
        this.image = image
        this.productShoppingUrl = productShoppingUrl
        this.categories = categories
        this.skuNumber = skuNumber
    }

    /**
     * Sets only description, image and price; storeId stays 0 and productId stays empty.
     */
    constructor(description: String?, image: String?, productPrice: String?) {
        this.description = description
        this.image = image
        this.productPrice = productPrice
    }
}
