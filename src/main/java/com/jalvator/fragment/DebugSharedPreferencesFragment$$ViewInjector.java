/*
 * Wires the seven buttons of the debug shared-preferences screen to DebugSharedPreferencesFragment
 * methods. inject finds each button by id through the ButterKnife Finder and sets a click listener
 * that calls one target method, and no view is stored on the fragment. reset is empty because
 * inject assigns no fields to clear.
 */
package com.jalvator.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class DebugSharedPreferencesFragment$$ViewInjector {
  /**
   * target is final so the listeners can capture it. findRequiredView fails on any id missing from
   * source, so the layout must contain all seven buttons.
   */
  public static void inject(ButterKnife.Finder finder, final DebugSharedPreferencesFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362855, "method 'onClickResetViewedTutorial'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.resetViewedTutorial();
      }
    });
    view = finder.findRequiredView(source, 2131362926, "method 'onCLickSetReferrerIdButton'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.setReferrerId();
      }
    });
    // This button clears the member details cache through clearMemberDetailsCache.
    view = finder.findRequiredView(source, 2131362220, "method 'onClickDeleteUserEmail'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.clearMemberDetailsCache();
      }
    });
    // This button clears the saved user token through clearUserToken.
    view = finder.findRequiredView(source, 2131362221, "method 'onClickDeleteUserToken'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.clearUserToken();
      }
    });
    view = finder.findRequiredView(source, 2131362854, "method 'onClickResetViewedPermissionsLocationDialogButton'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.resetLocationPermissionDialog();
      }
    });
    view = finder.findRequiredView(source, 2131362313, "method 'onClickExpireBestBuyQRCodes'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.expireBestBuyQrCodes();
      }
    });
    view = finder.findRequiredView(source, 2131362851, "method 'onClickResetBestBuyQRCodes'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.resetBestBuyQrCodes();
      }
    });
  }

  public static void reset(DebugSharedPreferencesFragment target) {
  }
}
