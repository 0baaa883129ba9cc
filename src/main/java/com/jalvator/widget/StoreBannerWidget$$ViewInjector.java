/*
 * Binds StoreBannerWidget's imgBanner and imgAppExclusive fields to views found by id in the
 * source, requiring both to exist, and nulls both on reset.
 */
package com.jalvator.widget;

import android.widget.ImageView;

import butterknife.ButterKnife;

public class StoreBannerWidget$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StoreBannerWidget target, Object source) {
    target.imgBanner = (ImageView) finder.findRequiredView(source, 2131362412, "field 'imgBanner'");
    target.imgAppExclusive = (ImageView) finder.findRequiredView(source, 2131362411, "field 'imgAppExclusive'");
  }

  public static void reset(StoreBannerWidget target) {
    target.imgBanner = null;
    target.imgAppExclusive = null;
  }
}
