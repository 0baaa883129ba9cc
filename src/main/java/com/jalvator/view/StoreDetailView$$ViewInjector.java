/*
 * Binds the required storeDetailView field of a StoreDetailView after the base injector binds its
 * inherited fields; reset clears the base fields first and then this one.
 */
package com.jalvator.view;

import android.view.View;

import butterknife.ButterKnife;

public class StoreDetailView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StoreDetailView target, Object source) {
    BaseStoreDetailView$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131363003, "field 'storeDetailView'");
    target.storeDetailView = view;
  }

  public static void reset(StoreDetailView target) {
    BaseStoreDetailView$$ViewInjector.reset(target);
    target.storeDetailView = null;
  }
}
