/*
 * Assigns the injected SearchResultUtil directly into the fragment's field, which therefore cannot
 * be private.
 */
package com.jalvator.fragment.rebates;

import com.jalvator.view.searchResult.SearchResultUtil;

public final class RebatesSearchFilterFragment_MembersInjector {
  public static void injectSearchResultUtil(RebatesSearchFilterFragment instance,
      SearchResultUtil searchResultUtil) {
    instance.searchResultUtil = searchResultUtil;
  }
}
