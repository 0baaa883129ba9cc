/*
 * Injection entry point that Hilt's generated component implements to fill a CategoryTabFragment's
 * dependencies.
 */
package com.jalvator.fragment.top;

public interface CategoryTabFragment_GeneratedInjector {
  void injectCategoryTabFragment(CategoryTabFragment categoryTabFragment);
}
