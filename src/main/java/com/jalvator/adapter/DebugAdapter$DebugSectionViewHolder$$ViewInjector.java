/*
 * Binds a DebugSectionViewHolder's debugTitle field to the view found by id in the source and
 * nulls it on reset; a missing view fails during inject.
 */
package com.jalvator.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

// Injector for DebugAdapter$DebugSectionViewHolder.class at runtime
public class DebugAdapter$DebugSectionViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DebugAdapter.DebugSectionViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362207, "field 'debugTitle'");
    target.debugTitle = (TextView)view;
  }

  public static void reset(DebugAdapter.DebugSectionViewHolder target) {
    target.debugTitle = null;
  }
}
