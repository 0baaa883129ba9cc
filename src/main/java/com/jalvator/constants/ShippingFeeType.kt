package com.jalvator.constants

/**
 * A product's "shippingFeeType" value.
 */
enum class ShippingFeeType(val value: Int) {
    FREE(0),
    ADDITIONAL_FEE(1),
    FIXED_FEE(2);

    companion object {
        /**
         * Null for a missing or unknown value.
         */
        fun fromValue(value: Int?): ShippingFeeType? = entries.firstOrNull { it.value == value }
    }
}
