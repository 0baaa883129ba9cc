package com.jalvator.fragment.filter;

public final class FilterPageViewModel_HiltModules$KeyModule {
  /**
   * Always returns true and takes no input.
   */
  public static boolean provide() {
    return true;
  }
}
