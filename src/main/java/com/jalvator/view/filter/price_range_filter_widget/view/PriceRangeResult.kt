package com.jalvator.view.filter.price_range_filter_widget.view

/**
 * Represents the result of a price range selection.
 *
 * This data class contains the minimum and maximum price values
 * selected by the user, along with their formatted text representations.
 *
 * @property startPrice The selected minimum price value
 * @property endPrice The selected maximum price value
 * @property startPriceText The formatted text representation of the minimum price
 * @property endPriceText The formatted text representation of the maximum price
 */
data class PriceRangeResult(
    val startPrice: Int = 0,
    val endPrice: Int = 300000,
    val startPriceText: String = "",
    val endPriceText: String = ""
)
