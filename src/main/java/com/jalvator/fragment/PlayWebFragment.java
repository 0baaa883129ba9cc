/*
 * Top-level web view screen that adds nothing to TopLevelWebViewFragment.
 */
package com.jalvator.fragment;

public final class PlayWebFragment extends TopLevelWebViewFragment {

}
