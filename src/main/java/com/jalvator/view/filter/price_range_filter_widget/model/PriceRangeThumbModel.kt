package com.jalvator.view.filter.price_range_filter_widget.model

/**
 * The thumb of the price range slider being dragged.
 */
enum class PriceRangeThumbModel {
    START_THUMB, END_THUMB
}
