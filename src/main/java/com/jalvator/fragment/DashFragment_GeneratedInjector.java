/*
 * Lets the dependency graph inject the fields of a DashFragment.
 */
package com.jalvator.fragment;

public interface DashFragment_GeneratedInjector {
  void inject(DashFragment dashFragment);
}
