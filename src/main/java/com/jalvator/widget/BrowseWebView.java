/*
 * Wraps the app's scrollable web view with browser settings and a JavaScript bridge, and defines
 * the event types the browse screen sends over the bus. After the superclass sets up nested
 * scrolling, the settings are applied and a BrowseJavascriptInterface is registered under the name
 * JalvatorAndroidApp. Page scripts call that name to report the order-confirmation HTML and input
 * focus, blur and click, and each call becomes an event posted through BusProvider. Script from
 * the app runs by being loaded as a javascript: URL.
 */
package com.jalvator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.twotoasters.servos.util.otto.BusProvider;

public class BrowseWebView extends BrowseScrollableWebView {

  public BrowseWebView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.webViewStyle);
  }

  public BrowseWebView(
    Context context, 
    AttributeSet attrs, 
    int defStyleAttr) {
    
    super(context, attrs, defStyleAttr);
  }

  /**
   * Settings and the bridge are applied right after the superclass's nested-scrolling setup, so
   * any view initialised this way already has the JalvatorAndroidApp object that the injected
   * scripts call.
   */
  @Override
  public void initNestedScrolling() {
    super.initNestedScrolling();
    configureSettings();
  }
  
  public void enableMultipleWindows() {
    getSettings().setSupportMultipleWindows(true);
  }
  
  /**
   * Asks the page to send its full HTML, the browser's user agent and the current URL back through
   * the bridge. The answer arrives as a BrowseExtractOrderConfirmationEvent on the bus. The URL is
   * placed between double quotes as a JavaScript string literal.
   */
  public void requestOrderConfirmation() {
    evaluateJavascript("JalvatorAndroidApp.evaluateOrderConfirmation(document.documentElement.outerHTML, navigator.userAgent, \"" + getUrl() + "\");");
  }
  
  /**
   * Runs script by loading it as a URL, and does nothing for null. Plain script such as alert(1)
   * becomes javascript: (function() { alert(1) })(), so its variables stay local to that function.
   * Text that already starts with javascript: is loaded as given.
   */
  public final void evaluateJavascript(
    String javascript) {
  
    if (javascript == null) {
      return;
    }
    
    // Plain script is wrapped into a self-invoking function behind the javascript: scheme
    if (!javascript.startsWith("javascript:")) {
      javascript = "javascript: (function() { " + javascript + " })()";
    }

    loadUrl(javascript);
  }
  
  /**
   * Turns on JavaScript, pop-up windows, DOM storage, the database, geolocation, third-party
   * cookies and mixed content. Pages get pinch zoom without on-screen zoom buttons and are fitted
   * to a wide viewport. The bridge name must match the one used in requestOrderConfirmation and in
   * BrowseWebViewClient's listener scripts, or those callbacks never arrive.
   */
  public final void configureSettings() {
    
    WebSettings settings = getSettings();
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

    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    addJavascriptInterface(new BrowseJavascriptInterface(), "JalvatorAndroidApp");
  }
  
  public void setWebUserAgentString(String userAgentString) {
    getSettings().setUserAgentString(userAgentString);
  }
  
  public static class BrowseJavascriptInterface {
    
    @JavascriptInterface
    public void evaluateOrderConfirmation(
      String html,
      String userAgent,
      String url) {
      //post back into app
      BusProvider.post(new BrowseExtractOrderConfirmationEvent(html, userAgent, url));
    }
    
    @JavascriptInterface
    public void notifyInputFocused(
      String elementId) {
      BusProvider.post(new BrowseInputElementFocusedEvent(elementId));
    }
  
    @JavascriptInterface
    public void notifyInputBlurred() {
      BusProvider.post(new BrowseInputElementBlurredEvent());
    }
  
    @JavascriptInterface
    public void notifyInputClicked() {
      BusProvider.post(new BrowseInputElementClickedEvent());
    }
  }
  
  /**
   * The classes below are plain data holders carried on the bus between the web view, its client
   * and their subscribers.
   */
  public static final class BrowseInputElementFocusedEvent {
    
    public String elementId;
    
    public BrowseInputElementFocusedEvent(
      String elementId) {
      
      this.elementId = elementId;
    }
  }
  
  public static final class BrowseInputElementBlurredEvent { }
  public static final class BrowseInputElementClickedEvent { }
  public static final class BrowsePageLoadStartedEvent {
  
    public String title;
    public String url;
  
    public BrowsePageLoadStartedEvent(
      String title,
      String url) {
    
      this.title = title;
      this.url = url;
    }
  }
  
  public static final class BrowsePageLoadedEvent {
    
    public String title;
    public String url;
    
    public BrowsePageLoadedEvent(
      String title,
      String url) {
      
      this.title = title;
      this.url = url;
    }
    
    public String getUrl() {
      return url;
    }
  }
  
  public static final class BrowseExtractOrderConfirmationEvent {
    
    public String html;
    public String userAgent;
    public String url;
    
    public BrowseExtractOrderConfirmationEvent(
      String html,
      String userAgent,
      String url) {
      
      this.html = html;
      this.userAgent = userAgent;
      this.url = url;
    }
    
    public String getHtml() {
      return html;
    }
    
    public String getUrl() {
      return url;
    }
    
    public String getUserAgent() {
      return userAgent;
    }
  }
  
  public static class BrowseGoogleRedirectSetUserAgent {
    public String userAgent;
  
    public BrowseGoogleRedirectSetUserAgent(
      String userAgent) {
      
      this.userAgent = userAgent;
    }
  
    public String getUserAgent() {
      return userAgent;
    }
  }
  
  public static final class BrowsePaypalRedirectDialogLaunchedEvent { }
  
  public static final class BrowseGoogleRedirectDialogLaunchedEvent {
    public boolean enabled;
  
    public BrowseGoogleRedirectDialogLaunchedEvent(
      boolean enabled) {
      
      this.enabled = enabled;
    }
  
    public boolean isEnabled() {
      return enabled;
    }
  }
  
  public static final class BrowseRedirectDialogDismissEvent { }
}
