package com.jalvator.fragment.top;

/**
 * Holds no state; provide() always returns true.
 */
public final class TopPageViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
