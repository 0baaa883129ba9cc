/*
 * Final subclass of TopLevelWebViewFragment that overrides nothing and keeps all inherited
 * behavior.
 */
package com.jalvator.fragment;

public final class EventWebFragment extends TopLevelWebViewFragment {
}
