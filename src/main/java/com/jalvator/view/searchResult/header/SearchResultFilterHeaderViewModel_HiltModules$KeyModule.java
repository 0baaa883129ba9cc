package com.jalvator.view.searchResult.header;

/**
 * Always true; only this entry's presence matters, marking the view model for Hilt.
 */
public final class SearchResultFilterHeaderViewModel_HiltModules$KeyModule
{
  public static boolean provide()
  {
    return true;
  }
}
