/*
 * Cannot be instantiated; it only nests KeyModule, whose provide() always returns true.
 */
package com.jalvator.fragment.profile;

public final class ProfilePageViewModel_HiltModules {
  private ProfilePageViewModel_HiltModules() {
  }

  public static final class KeyModule {
    public static boolean provide() {
      return true;
    }
  }
}
