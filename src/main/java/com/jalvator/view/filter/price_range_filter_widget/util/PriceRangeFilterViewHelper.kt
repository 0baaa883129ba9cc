/*
 * Converts between an Int price and display text: formatPrice groups thousands with the default
 * locale's separator, and parsePrice strips other characters before reading an Int.
 */
package com.jalvator.view.filter.price_range_filter_widget.util

import android.annotation.SuppressLint

internal object PriceRangeFilterViewHelper {

    @SuppressLint("DefaultLocale")
    fun formatPrice(price: Int): String {
        val hasZeros = price.toString().all { it == '0' }
        return (if (hasZeros) 0 else price).run {
            "%,d".format(this)
        }
    }

    fun stripNonNumeric(value: String) = value.replace(REGEX_REMOVE_NON_NUMERIC.toRegex(), "")

    /**
     * Dots are kept, so "$1,234" gives 1234, but "12.5" fails toIntOrNull and falls back to 0.
     */
    fun String.parsePrice() = stripNonNumeric(this).toIntOrNull() ?: 0

    private const val REGEX_REMOVE_NON_NUMERIC = "[^\\d.]"
}
