/*
 * Injection entry point that Hilt's generated component implements to fill a TopPageFragment's
 * dependencies.
 */
package com.jalvator.fragment.top;

public interface TopPageFragment_GeneratedInjector {
  void injectTopPageFragment(TopPageFragment topPageFragment);
}
