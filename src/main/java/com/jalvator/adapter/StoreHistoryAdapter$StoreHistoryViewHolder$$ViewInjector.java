/*
 * Looks up the required container view by id in the given source, passing the field description
 * that ButterKnife uses in its error message, for a StoreHistoryViewHolder target.
 */
package com.jalvator.adapter;

import butterknife.ButterKnife;

import com.jalvator.R;

public class StoreHistoryAdapter$StoreHistoryViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StoreHistoryAdapter$StoreHistoryViewHolder target, Object source) {
    finder.findRequiredView(source, R.id.container, "field 'container'");
    throw null;
  }

  public static void reset(StoreHistoryAdapter$StoreHistoryViewHolder target) {
    throw null;
  }
}
