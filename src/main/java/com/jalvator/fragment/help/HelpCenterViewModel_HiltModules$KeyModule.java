package com.jalvator.fragment.help;

public final class HelpCenterViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
