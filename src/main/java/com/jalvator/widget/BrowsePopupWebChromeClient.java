/*
 * Chrome client for popup web views that posts a dismiss-window event on the RxEventBus when the
 * page closes its window.
 */
package com.jalvator.widget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalvator.presenter.BrowsePresenter;
import com.jalvator.util.RxEventBus;

public class BrowsePopupWebChromeClient
  extends WebChromeClient
{
  public void onCloseWindow(WebView window)
  {
    RxEventBus.post(new BrowsePresenter.BrowseWebViewDismissWindowEvent());
  }
}
