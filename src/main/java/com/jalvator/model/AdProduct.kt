/*
 * Holds one advertised product's display strings and its store id. Equality and hashing cover all
 * eight fields, so two instances with the same content compare equal and hash alike.
 */
package com.jalvator.model

class AdProduct(id: String,
                name: String,
                imageUrl: String,
                price: String,
                pointBack: String,
                productUrl: String,
                storeName: String,
                storeId: Long) {
    val id: String = id
    val name: String = name
    val imageUrl: String = imageUrl
    val price: String = price
    val pointBack: String = pointBack
    val productUrl: String = productUrl
    val storeName: String = storeName
    val storeId: Long = storeId

    /**
     * Two products are equal only when every field matches. The first field that differs ends the
     * check, with strings compared by content and storeId by value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdProduct) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (imageUrl != other.imageUrl) return false
        if (price != other.price) return false
        if (pointBack != other.pointBack) return false
        if (productUrl != other.productUrl) return false
        if (storeName != other.storeName) return false
        if (storeId != other.storeId) return false
        return true
    }

    /**
     * Folds the eight field hashes together with the multiplier 31, which keeps it consistent with
     * equals. For example, if id hashes to 1 and name to 2, the first step gives 1*31+2 = 33, and
     * 33 is multiplied by 31 before imageUrl's hash is added. Int arithmetic wraps silently on
     * overflow.
     */
    override fun hashCode(): Int {
        return ((((((((((((id.hashCode() * 31) + name.hashCode()) * 31)
                + imageUrl.hashCode()) * 31)
                + price.hashCode()) * 31)
                + pointBack.hashCode()) * 31)
                + productUrl.hashCode()) * 31)
                + storeName.hashCode()) * 31 + storeId.hashCode()
    }

    override fun toString(): String {
        return "AdProduct(id=$id, name=$name, imageUrl=$imageUrl, price=$price, pointBack=$pointBack, productUrl=$productUrl, storeName=$storeName, storeId=$storeId)"
    }
}
