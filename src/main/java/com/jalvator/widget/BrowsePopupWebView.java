/*
 * WebView for popup windows that configures its settings on construction and installs popup web
 * and chrome clients carrying two redirect flags. The user agent can be replaced afterwards
 * through setWebUserAgentString.
 */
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
  
  public BrowsePopupWebView(Context context, boolean userAgentRedirect, boolean paypalRedirectEnabled)
  {
    super(context);
    mUserAgentRedirect = userAgentRedirect;
    mPaypalRedirectEnabled = paypalRedirectEnabled;
    // init runs after both flags are stored because configureSettings passes them into the new web
    // view client.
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
    WebSettings settings = getSettings();
    settings.setSaveFormData(false);
    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setBuiltInZoomControls(true);
    settings.setDisplayZoomControls(false);
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    settings.setDomStorageEnabled(true);
    settings.setDatabaseEnabled(true);
    settings.setGeolocationEnabled(true);
    // Third-party cookie acceptance is set for this WebView only, through the shared
    // CookieManager.
    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    setWebViewClient(new BrowsePopupWebViewClient(mUserAgentRedirect, mPaypalRedirectEnabled));
    setWebChromeClient(new BrowsePopupWebChromeClient());
  }
  
  public void setWebUserAgentString(String userAgent)
  {
    getSettings().setUserAgentString(userAgent);
  }
}
