package com.jalvator.util

import com.jalvator.util.mapper.SearchResultProductMapper

/** Formatting shared by the rebates screens. */
object RebatesCommonHelper {

    /** A price with comma grouping, e.g. 1234567 gives "1,234,567"; the screen adds the currency. */
    fun getPriceAsString(price: Long): String = SearchResultProductMapper.formatGroupedNumber(price)
}
