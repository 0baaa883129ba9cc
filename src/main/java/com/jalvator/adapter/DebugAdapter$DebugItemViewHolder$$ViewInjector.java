/*
 * Binds a DebugItemViewHolder's text and divider fields to views found by id in the source and
 * nulls them on reset. Both lookups are required, so a layout lacking either view fails during
 * inject.
 */
package com.jalvator.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

// Injector for DebugAdapter$DebugItemViewHolder.class at runtime
public class DebugAdapter$DebugItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DebugAdapter.DebugItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131363062, "field 'text'");
    target.text = (TextView)view;
    view = finder.findRequiredView(source, 2131362266, "field 'divider'");
    target.divider = view;
  }

  public static void reset(DebugAdapter.DebugItemViewHolder target) {
    target.text = null;
    target.divider = null;
  }
}
