/*
 * Web view screen with no behavior beyond what WebViewFragment provides.
 */
package com.jalvator.fragment;

public final class ReferFriendsFragment extends WebViewFragment {

}
