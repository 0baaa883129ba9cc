/*
 * Groups a nested KeyModule; its static provide() takes no input and always returns true.
 */
package com.jalvator.view.searchResult.header;

public final class SearchResultFilterHeaderViewModel_HiltModules {
  private SearchResultFilterHeaderViewModel_HiltModules() {
  }

  public static final class KeyModule
  {
    public static boolean provide()
    {
      return true;
    }
  }
}
