package com.jalvator.model

/**
 * Price range row of the product search filter; a negative bound means none. View type 28.
 */
class ProductSearchFilterPriceModel(
    private val layoutResourceId: Int,
    val priceFrom: Long,
    val priceTo: Long
) : MultiListModel() {

    override fun getLayoutResourceId(): Int = layoutResourceId

    override fun getType(): Int = 28
}
