/*
 * Shared constants for the price range slider: a fixed list of 54 increasing prices, a slider
 * range of positions 0 to 53 that index into it, and default start and end positions. minPrice and
 * maxPrice are read from the first and last list entries when the class initializes. The getters
 * return the same shared instances, so every caller sees one list and one range object.
 */
package com.jalvator.view.filter.price_range_filter_widget;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

public final class PriceRangeFilterConstantKt
{
  // Price values selectable on the slider, addressed by slider position
  public static final List<Integer> priceSteps = CollectionsKt.listOf(new Integer[] { Integer.valueOf(0), Integer.valueOf(360), Integer.valueOf(640), Integer.valueOf(1000), Integer.valueOf(1440), Integer.valueOf(1960), Integer.valueOf(2560), Integer.valueOf(3240), Integer.valueOf(4000), Integer.valueOf(4840), Integer.valueOf(5760), Integer.valueOf(6760), Integer.valueOf(7840), Integer.valueOf(9000), Integer.valueOf(10240), Integer.valueOf(11560), Integer.valueOf(12960), Integer.valueOf(14440), Integer.valueOf(16000), Integer.valueOf(17640), Integer.valueOf(19360), Integer.valueOf(21160), Integer.valueOf(23040), Integer.valueOf(25000), Integer.valueOf(27040), Integer.valueOf(29160), Integer.valueOf(31360), Integer.valueOf(33640), Integer.valueOf(36000), Integer.valueOf(38440), Integer.valueOf(40960), Integer.valueOf(43560), Integer.valueOf(46240), Integer.valueOf(49000), Integer.valueOf(51840), Integer.valueOf(54760), Integer.valueOf(57760), Integer.valueOf(60840), Integer.valueOf(64000), Integer.valueOf(67240), Integer.valueOf(70560), Integer.valueOf(73960), Integer.valueOf(77440), Integer.valueOf(81000), Integer.valueOf(84640), Integer.valueOf(88360), Integer.valueOf(92160), Integer.valueOf(96040), Integer.valueOf(100000), Integer.valueOf(110000), Integer.valueOf(125000), Integer.valueOf(150000), Integer.valueOf(200000), Integer.valueOf(300000) });
  /**
   * Both ends match the list's first and last index, so each whole slider position maps to exactly
   * one price.
   */
  public static final ClosedFloatingPointRange<Float> sliderRange = RangesKt.rangeTo(0.0F, 53.0F);
  /**
   * Same bounds as sliderRange, so by default the whole price span is selected.
   */
  public static final ClosedFloatingPointRange<Float> defaultSliderRange = RangesKt.rangeTo(0.0F, 53.0F);
  public static final int minPrice = ((Number)priceSteps.get(0)).intValue();
  /**
   * The hard-coded index 53 is the last entry only while the list holds 54 prices, so the list
   * must change together with this index and both ranges.
   */
  public static final int maxPrice = ((Number)priceSteps.get(53)).intValue();
  public static final int defaultStartIndex;
  public static final int defaultEndIndex;
  
  static
  {
    // Position 9 selects 4840 and position 11 selects 6760 from priceSteps.
    defaultStartIndex = 9;
    defaultEndIndex = 11;
  }
  
  public static final ClosedFloatingPointRange<Float> getSliderRange()
  {
    return sliderRange;
  }
  
  public static final int getMaxPrice()
  {
    return maxPrice;
  }
  
  public static final int getMinPrice()
  {
    return minPrice;
  }
  
  public static final ClosedFloatingPointRange<Float> getDefaultSliderRange()
  {
    return defaultSliderRange;
  }
  
  public static final List<Integer> getPriceSteps()
  {
    return priceSteps;
  }
  
  public static final int getDefaultStartIndex()
  {
    return defaultStartIndex;
  }
  
  public static final int getDefaultEndIndex()
  {
    return defaultEndIndex;
  }
}
