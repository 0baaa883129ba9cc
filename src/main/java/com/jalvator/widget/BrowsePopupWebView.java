package com.jalvator.widget;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BrowsePopupWebView
  extends WebView
{
  public boolean mPaypalRedirectEnabled;
  public boolean mUserAgentRedirect;
  
  public BrowsePopupWebView(Context paramContext, boolean paramBoolean1, boolean paramBoolean2)
  {
    super(paramContext);
    // Both flags must be set before init(), because configureSettings() copies their values into a
    // new BrowsePopupWebViewClient. Later field changes never reach that client.
    mUserAgentRedirect = paramBoolean1;
    mPaypalRedirectEnabled = paramBoolean2;
    init();
  }
  
  public final void init()
  {
    setVerticalScrollBarEnabled(false);
    setHorizontalScrollBarEnabled(false);
    configureSettings();
  }
  
  public final void configureSettings()
  {
    WebSettings localWebSettings = getSettings();
    localWebSettings.setSaveFormData(false);
    localWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    localWebSettings.setBuiltInZoomControls(true);
    localWebSettings.setDisplayZoomControls(false);
    localWebSettings.setLoadWithOverviewMode(true);
    localWebSettings.setUseWideViewPort(true);
    localWebSettings.setDomStorageEnabled(true);
    localWebSettings.setDatabaseEnabled(true);
    localWebSettings.setGeolocationEnabled(true);
    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    // A new client is built on each configureSettings() call, replacing whichever client was set
    // before.
    setWebViewClient(new BrowsePopupWebViewClient(mUserAgentRedirect, mPaypalRedirectEnabled));
    setWebChromeClient(new BrowsePopupWebChromeClient());
  }
  
  public void setWebUserAgentString(String paramString)
  {
    getSettings().setUserAgentString(paramString);
  }
}
