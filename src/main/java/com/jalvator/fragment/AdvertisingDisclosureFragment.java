/*
 * Declares a WebViewFragment subtype with no members, so its behaviour all comes from
 * WebViewFragment.
 */
package com.jalvator.fragment;

public final class AdvertisingDisclosureFragment extends WebViewFragment {
}
