/*
 * Cannot be instantiated; the nested KeyModule's provide() always returns true.
 */
package com.jalvator.fragment.top;

public final class TopPageViewModel_HiltModules {
  private TopPageViewModel_HiltModules() {
  }

  public static final class KeyModule {
    public static boolean provide() {
      return true;
    }
  }
}
