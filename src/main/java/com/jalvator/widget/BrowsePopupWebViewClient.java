/*
 * Web view client for popup windows that sends each navigation first through a shared URL handler
 * and then through its own rules, posting RxEventBus events instead of loading certain URLs. Both
 * shouldOverrideUrlLoading overloads end in handleUrlOverride. Request interception only watches
 * for checkout URLs when that flag is enabled, and it never replaces a response.
 */
package com.jalvator.widget;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvator.event.LaunchBrowseIntentUrlEvent;
import com.jalvator.util.AuthenticationHelper;
import com.jalvator.util.PaypalHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.WebUtils;

import timber.log.Timber;

public class BrowsePopupWebViewClient
  extends WebViewClient
{
  public boolean mPaypalRedirectEnabled;
  public boolean mUserAgentRedirect;
  
  public BrowsePopupWebViewClient(boolean userAgentRedirect, boolean paypalRedirectEnabled)
  {
    mUserAgentRedirect = userAgentRedirect;
    mPaypalRedirectEnabled = paypalRedirectEnabled;
  }
  
  /**
   * Always true; its value travels in the redirect dialog event.
   */
  public boolean isDialogAllowed()
  {
    return true;
  }
  
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
  {
    // A null request or URL leaves url null, and null is still passed to WebUtils and
    // handleUrlOverride.
    String url = null;
    Uri uri;
    if (request != null) {
      uri = request.getUrl();
    } else {
      uri = null;
    }
    if (uri != null) {
      url = uri.toString();
    }
    // WebUtils gets the first chance; when it handles the URL, handleUrlOverride is not consulted.
    if (WebUtils.handleWebViewUrl(view, url)) {
      return true;
    }
    return handleUrlOverride(url);
  }
  
  public WebResourceResponse shouldInterceptRequest(WebView view, String url)
  {
    if ((mPaypalRedirectEnabled) && (PaypalHelper.instance.isPaypalCheckoutUrl(url))) {
      RxEventBus.post(new BrowseWebView.BrowsePaypalRedirectDialogLaunchedEvent());
    }
    // Null tells the WebView to load the resource normally; the event post is only a side
    // notification.
    return null;
  }
  
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    Timber.e("onReceivedError: " + failingUrl);
    Timber.w("*** errorCode: " + errorCode);
    Timber.w("*** description: " + description);
  }
  
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
  {
    Timber.e("onReceivedError: " + request.getUrl().toString());
    Timber.w("*** errorCode: " + error.getErrorCode());
    Timber.w("*** description: " + error.getDescription());
  }
  
  /**
   * Older string-based overload with the same two-step routing as the request-based one.
   */
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    if (WebUtils.handleWebViewUrl(view, url)) {
      return true;
    }
    return handleUrlOverride(url);
  }
  
  public final boolean handleUrlOverride(String url)
  {
    Timber.i("shouldOverrideUrlLoading: " + url);
    // Auth URLs are always consumed: with the user-agent flag set the URL is handed off in a
    // user-agent event, otherwise a dialog event is posted.
    if (AuthenticationHelper.isGoogleAuthUrl(url))
    {
      Timber.d("login shouldOverrideUrlLoading => url: %s %s", url, mUserAgentRedirect);
      if (mUserAgentRedirect)
      {
        RxEventBus.post(new BrowseWebView.BrowseGoogleRedirectSetUserAgent(url));
        return true;
      }
      RxEventBus.post(new BrowseWebView.BrowseGoogleRedirectDialogLaunchedEvent(isDialogAllowed()));
      return true;
    }
    // Non-http schemes go to an intent-launch event; returning false for every other URL lets the
    // WebView load it.
    if (WebUtils.isNotHttpUrl(url))
    {
      RxEventBus.post(new LaunchBrowseIntentUrlEvent(url));
      return true;
    }
    return false;
  }
}
