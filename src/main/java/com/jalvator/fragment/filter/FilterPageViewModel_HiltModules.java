/*
 * Uninstantiable holder of KeyModule, whose provide() takes no input and always returns true.
 */
package com.jalvator.fragment.filter;

public final class FilterPageViewModel_HiltModules {
  private FilterPageViewModel_HiltModules() {
  }

  public static final class KeyModule {
    public static boolean provide() {
      return true;
    }
  }
}
