/*
 * The outer class only groups KeyModule, whose static provide() returns true on every call.
 */
package com.jalvator.view.filter.price_range_filter_widget.domain;

public final class PriceRangeSliderViewModel_HiltModules {
  private PriceRangeSliderViewModel_HiltModules() {
  }

  public static final class KeyModule
  {
    public static boolean provide()
    {
      return true;
    }
  }
}
