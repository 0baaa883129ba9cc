/*
 * inject finds each view by id in source through the ButterKnife Finder and casts it to the
 * field's type. reset sets the same fifteen fields back to null. findRequiredView throws with the
 * quoted field name when an id is absent, so removing any of these ids from the layout makes
 * inject fail. inject belongs after the layout exists; after reset the target holds none of these
 * views.
 */
package com.jalvator.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.jalvator.R;

/**
 * Binds the @InjectView fields of BaseStoreDetailView; every view is required in the layout.
 */
public class BaseStoreDetailView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseStoreDetailView target, Object source) {
    // A cast throws ClassCastException if the id is on a view of another class, so each id must
    // keep the type its field expects.
    target.viewSwitcher = (ViewSwitcher) finder.findRequiredView(source, R.id.viewSwitcher, "field 'viewSwitcher'");
    // headerLayout, bannerLayout, noInternetView and storeLogoView are plain Views, so any view
    // type fits their ids.
    target.headerLayout = finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.bannerLayout = finder.findRequiredView(source, R.id.banner_bg, "field 'bannerLayout'");
    target.storeLogoImageView = (ImageView) finder.findRequiredView(source, R.id.storeLogoImageView, "field 'storeLogoImageView'");
    target.imgHeartFilledContainer = (FrameLayout) finder.findRequiredView(source, R.id.img_heart_filled_container, "field 'imgHeartFilledContainer'");
    target.imgHeartFilled = (ImageView) finder.findRequiredView(source, R.id.img_heart_filled, "field 'imgHeartFilled'");
    target.storeBannerImageView = (ImageView) finder.findRequiredView(source, R.id.storeBannerImageView, "field 'storeBannerImageView'");
    target.storeNameTextView = (TextView) finder.findRequiredView(source, R.id.storeNameTextView, "field 'storeNameTextView'");
    target.txtDailyDoubleTextView = (TextView) finder.findRequiredView(source, R.id.txt_daily_double, "field 'txtDailyDoubleTextView'");
    // The id content_listview differs from the field name; that id must stay on an
    // ObservableListView.
    target.observableListView = (ObservableListView) finder.findRequiredView(source, R.id.content_listview, "field 'observableListView'");
    target.noInternetView = finder.findRequiredView(source, R.id.no_internet_layout, "field 'noInternetView'");
    target.imgHeartContour = (ImageView) finder.findRequiredView(source, R.id.img_heart_contour, "field 'imgHeartContour'");
    target.storeNameLayout = (ViewGroup) finder.findRequiredView(source, R.id.storeNameLayout, "field 'storeNameLayout'");
    target.storeLogoView = finder.findRequiredView(source, R.id.storeLogoContainer, "field 'storeLogoView'");
    target.ccpaDNSButton = (CCPADoNotSellButton) finder.findRequiredView(source, R.id.ccpaDNSButton, "field 'ccpaDNSButton'");
  }

  /**
   * Mirrors inject field for field; a field added to inject needs a matching line here.
   */
  public static void reset(BaseStoreDetailView target) {
    target.viewSwitcher = null;
    target.headerLayout = null;
    target.bannerLayout = null;
    target.storeLogoImageView = null;
    target.imgHeartFilledContainer = null;
    target.imgHeartFilled = null;
    target.storeBannerImageView = null;
    target.storeNameTextView = null;
    target.txtDailyDoubleTextView = null;
    target.observableListView = null;
    target.noInternetView = null;
    target.imgHeartContour = null;
    target.storeNameLayout = null;
    target.storeLogoView = null;
    target.ccpaDNSButton = null;
  }
}
