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

/**
 * Routes popup navigations. WebUtils gets the first chance, then Google sign-in and non-HTTP URLs
 * become bus events instead of page loads.
 */
public class BrowsePopupWebViewClient
  extends WebViewClient
{
  public boolean mPaypalRedirectEnabled;
  public boolean mUserAgentRedirect;
  
  public BrowsePopupWebViewClient(boolean paramBoolean1, boolean paramBoolean2)
  {
    mUserAgentRedirect = paramBoolean1;
    mPaypalRedirectEnabled = paramBoolean2;
  }
  
  /**
   * Always true here; the value is passed into the Google redirect dialog event.
   */
  public boolean isDialogAllowed()
  {
    return true;
  }
  
  public boolean shouldOverrideUrlLoading(WebView paramWebView, WebResourceRequest paramWebResourceRequest)
  {
    // A null request or URL leaves str null, and null is still passed to WebUtils and
    // handleUrlOverride.
    String str = null;
    Uri localUri;
    if (paramWebResourceRequest != null) {
      localUri = paramWebResourceRequest.getUrl();
    } else {
      localUri = null;
    }
    if (localUri != null) {
      str = localUri.toString();
    }
    if (WebUtils.handleWebViewUrl(paramWebView, str)) {
      return true;
    }
    return handleUrlOverride(str);
  }
  
  public WebResourceResponse shouldInterceptRequest(WebView paramWebView, String paramString)
  {
    if ((mPaypalRedirectEnabled) && (PaypalHelper.instance.isPaypalCheckoutUrl(paramString))) {
      RxEventBus.post(new BrowseWebView.BrowsePaypalRedirectDialogLaunchedEvent());
    }
    // Always null, so every request loads normally; a PaypalHelper checkout URL only triggers the
    // dialog event as a side effect.
    return null;
  }
  
  public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    Timber.e("onReceivedError: " + paramString2);
    Timber.w("*** errorCode: " + paramInt);
    Timber.w("*** description: " + paramString1);
  }
  
  public void onReceivedError(WebView paramWebView, WebResourceRequest paramWebResourceRequest, WebResourceError paramWebResourceError)
  {
    Timber.e("onReceivedError: " + paramWebResourceRequest.getUrl().toString());
    Timber.w("*** errorCode: " + paramWebResourceError.getErrorCode());
    Timber.w("*** description: " + paramWebResourceError.getDescription());
  }
  
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    if (WebUtils.handleWebViewUrl(paramWebView, paramString)) {
      return true;
    }
    return handleUrlOverride(paramString);
  }
  
  /**
   * Returning true stops the WebView from loading the URL; false lets it load.
   */
  public final boolean handleUrlOverride(String paramString)
  {
    Timber.i("shouldOverrideUrlLoading: " + paramString);
    // Checked before the non-HTTP test, so a matching auth URL never reaches
    // LaunchBrowseIntentUrlEvent.
    if (AuthenticationHelper.isGoogleAuthUrl(paramString))
    {
      Timber.d("login shouldOverrideUrlLoading => url: %s %s", paramString, mUserAgentRedirect);
      // With user-agent redirect on, the URL goes out in BrowseGoogleRedirectSetUserAgent instead
      // of the dialog event; both paths block the load.
      if (mUserAgentRedirect)
      {
        RxEventBus.post(new BrowseWebView.BrowseGoogleRedirectSetUserAgent(paramString));
        return true;
      }
      RxEventBus.post(new BrowseWebView.BrowseGoogleRedirectDialogLaunchedEvent(isDialogAllowed()));
      return true;
    }
    if (WebUtils.isNotHttpUrl(paramString))
    {
      RxEventBus.post(new LaunchBrowseIntentUrlEvent(paramString));
      return true;
    }
    return false;
  }
}
