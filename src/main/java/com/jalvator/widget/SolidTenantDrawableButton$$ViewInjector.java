/*
 * Assigns SolidTenantDrawableButton's button field from the view with the given id, failing if
 * that view is absent, and clears the field on reset.
 */
package com.jalvator.widget;

import butterknife.ButterKnife;

public class SolidTenantDrawableButton$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SolidTenantDrawableButton target, Object source) {
    target.button = (JalvatorButton) finder.findRequiredView(source, 2131361968, "field 'button'");
  }

  public static void reset(SolidTenantDrawableButton target) {
    target.button = null;
  }
}
