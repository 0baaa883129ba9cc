/*
 * Interface the generated component implements so that the Hilt base class can inject the demo
 * activity.
 */
package com.jalvator.view.filter.price_range_filter_widget;

public abstract interface PriceRangeSliderDemoActivity_GeneratedInjector
{
  public abstract void injectPriceRangeSliderDemoActivity(PriceRangeSliderDemoActivity paramPriceRangeSliderDemoActivity);
}
