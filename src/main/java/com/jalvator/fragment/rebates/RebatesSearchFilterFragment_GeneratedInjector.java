/*
 * Entry point that Hilt_RebatesSearchFilterFragment casts its component to for injection.
 */
package com.jalvator.fragment.rebates;

public interface RebatesSearchFilterFragment_GeneratedInjector {
  void injectFragment(RebatesSearchFilterFragment unsafeCastedFragment);
}
