/*
 * Records one viewed product per row of the ProductHistory table, with merchant, product details,
 * price, availability and a timestamp.
 */
package com.jalvator.database

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "ProductHistory", id = "_id")
class ProductHistoryModel: Model() {

    @Column(name = "MerchantId")
    var merchantId: Long = 0
    @Column(name = "ProductId")
    private var productId: String = ""
    @Column(name = "ProductName")
    var productName: String? = ""
    @Column(name = "Description")
    var description: String? = ""
    @Column(name = "ShoppingUrl")
    var shoppingUrl: String? = ""
    @Column(name = "ImageUrl")
    var imageUrl: String? = ""
    @Column(name = "SkuNumber")
    var skuNumber: String? = ""
    @Column(name = "Price")
    var price: Long? = 0
    @Column(name = "Availability")
    var availability: Int? = 0
    /**
     * Timestamp stays 0 until a caller sets it.
     */
    @Column(name = "Timestamp")
    var timestamp: Long = 0

    fun getProductId(): String {
        return productId
    }
    fun setProductId(id: String) {
        productId = id
    }

    companion object
}
