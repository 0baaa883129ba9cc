package com.jalvator.fragment.profile;

public final class ProfilePageViewModel_HiltModules$KeyModule {
  /**
   * Always returns true and takes no input.
   */
  public static boolean provide() {
    return true;
  }
}
