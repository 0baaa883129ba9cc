/*
 * Describes an ad block with a banner image, a title, a list of AdProduct items and a button's
 * text and URL. Equality and hashing cover all five fields.
 */
package com.jalvator.model

class AdProductModel(bannerImageUrl: String, title: String, productList: List<AdProduct>, buttonText: String, buttonUrl: String) {
    val bannerImageUrl: String = bannerImageUrl
    val title: String = title
    val productList: List<AdProduct> = productList
    val buttonText: String = buttonText
    val buttonUrl: String = buttonUrl

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdProductModel) return false

        if (bannerImageUrl != other.bannerImageUrl) return false
        if (title != other.title) return false
        // List equality compares elements pairwise in order using AdProduct.equals, so the same
        // products in a different order make the two models unequal.
        if (productList != other.productList) return false
        if (buttonText != other.buttonText) return false
        if (buttonUrl != other.buttonUrl) return false

        return true
    }

    /**
     * Combines the five field hashes with the multiplier 31. The list's hash is built from each
     * product's hashCode, so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return (((((bannerImageUrl.hashCode() * 31
                + title.hashCode()) * 31)
                + productList.hashCode()) * 31)
                + buttonText.hashCode()) * 31 + buttonUrl.hashCode()
    }

    override fun toString(): String {
        return "AdProductModel(bannerImageUrl=$bannerImageUrl, title=$title, productList=$productList, buttonText=$buttonText, buttonUrl=$buttonUrl)"
    }
}
