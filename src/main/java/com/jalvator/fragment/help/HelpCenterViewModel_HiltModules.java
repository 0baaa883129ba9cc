/*
 * Holds only a key module, whose provide takes no input and always returns true. The private
 * constructor stops instances of the outer class.
 */
package com.jalvator.fragment.help;

public final class HelpCenterViewModel_HiltModules {
  private HelpCenterViewModel_HiltModules() {
  }

  public static final class KeyModule {
    public static boolean provide() {
      return true;
    }
  }
}
