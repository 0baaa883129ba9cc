/*
 * Entry point that Hilt_FilterPageFragment casts its component to for injection.
 */
package com.jalvator.fragment.filter;

public interface FilterPageFragment_GeneratedInjector {
  void injectFragment(FilterPageFragment unsafeCastedFragment);
}
