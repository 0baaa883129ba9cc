package com.jalvator.constants

/**
 * A product's "condition" value.
 */
enum class ProductCondition(val value: Int) {
    NEW(0),
    USED(1),
    REFURBISHED(2);

    companion object {
        /**
         * NEW for a missing or unknown value.
         */
        fun fromValue(value: Int?): ProductCondition = entries.firstOrNull { it.value == value } ?: NEW
    }
}
