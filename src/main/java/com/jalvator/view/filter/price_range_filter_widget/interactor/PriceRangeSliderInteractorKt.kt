package com.jalvator.view.filter.price_range_filter_widget.interactor

import kotlin.math.roundToInt

/**
 * Finds the appropriate snap index for a given value based on snap points.
 * Used to snap slider thumb positions to discrete price values.
 */
internal fun List<Int>.findSnapIndex(value: Int): Int {
    // Index of the last snap point not above value, clamped to both ends. Example: [0, 50, 100]
    // gives 1 for 60 and 2 for 150.
    return when {
        isEmpty() -> 0
        value <= first() -> 0
        value >= last() -> lastIndex
        else -> indices.first { i ->
            value < this[i + 1]
        }
    }
}

/**
 * Retrieves the snap point value at the given slider position, rounded to the
 * nearest index and capped at the last index; returns 0 when out of range.
 */
internal fun List<Int>.snapPointAt(position: Float): Int {
    // Positions rounding below zero and an empty list both give 0.
    val index = minOf(position.roundToInt(), lastIndex)
    return getOrNull(index) ?: 0
}
