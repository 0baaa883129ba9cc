/*
 * A final subclass that adds nothing to DebugFragment's behavior.
 */
package com.jalvator.fragment;

public final class DebugFragmentWrapper extends DebugFragment {
}
