/*
 * Serializable product link data. The no-argument constructor yields merchantProductLink 0 with
 * all three strings null.
 */
package com.jalvator.data

import java.io.Serializable

data class ShoppingProductData(
    val merchantProductLink: Long,
    var productUrl: String? = null,
    var affiliatedShoppingUrl: String? = null,
    var productSkuNumber: String? = null) : Serializable {

    constructor() : this(0, null, null)

}
