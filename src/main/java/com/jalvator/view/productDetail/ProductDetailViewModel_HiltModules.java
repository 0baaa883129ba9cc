/*
 * The private constructor keeps this holder from being instantiated; nested KeyModule.provide()
 * always returns true.
 */
package com.jalvator.view.productDetail;

public final class ProductDetailViewModel_HiltModules {
  private ProductDetailViewModel_HiltModules() {
  }

  public static final class KeyModule
  {
    public static boolean provide()
    {
      return true;
    }
  }
}
