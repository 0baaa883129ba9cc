/*
 * Formats whole amounts with comma thousands grouping and prefers a fallback amount when one is
 * given.
 */
package com.jalvator.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject

class ProductDetailHelper @Inject constructor(private val resourceProvider: ResourceProvider) {

    companion object

    /**
     * Keeps the default locale's other symbols but forces ',' as the grouping separator, so
     * 1234567 becomes 1,234,567 in any locale.
     */
    private fun formatNumber(amount: Long): String {
        val dfs = DecimalFormatSymbols(Locale.getDefault()).apply {
            groupingSeparator = ','
        }
        return DecimalFormat("#,###", dfs).format(amount)
    }

    /**
     * A non-null fallback wins over amount: (500, 1200) gives 1,200, and (500, null) gives 500.
     */
    fun formatNumberOrFallback(amount: Long, fallback: Long?): String =
        fallback?.run { formatNumber(fallback) } ?: formatNumber(amount)

}
