/*
 * Shared constants for the filter page price slider. Slider positions run over indexes 0 to 53 of
 * the price-step list, and the min and max prices are read from the steps at those two ends.
 */
package com.jalvator.fragment.filter;

import com.jalvator.view.filter.price_range_filter_widget.PriceRangeFilterConstantKt;

import java.util.List;

import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

public final class FilterPageConstant {
    public static final FilterPageConstant instance = new FilterPageConstant();

    public static final int minIndex = 0;
    public static final List<Integer> priceSteps
            = PriceRangeFilterConstantKt.getPriceSteps();
    /**
     * Must be a valid index into priceSteps, or class initialisation throws when maxPrice is read.
     */
    public static final int maxIndex = 53;
    public static final long minPrice = priceSteps.get(minIndex);
    public static final long maxPrice = priceSteps.get(maxIndex);
    /**
     * The int bounds widen to floats, so this is the index range 0f..53f, not a range of prices.
     */
    public static final ClosedFloatingPointRange<Float> priceRange
            = RangesKt.rangeTo(minIndex, maxIndex);
    public static final int spanCount = 8;

    public final List<Integer> getPriceSteps() {
        return priceSteps;
    }
    public final ClosedFloatingPointRange<Float> getPriceRange() {
        return priceRange;
    }
}
