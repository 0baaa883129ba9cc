/*
 * Handles page-load callbacks for the browse web view. Each page start and finish is announced as
 * a bus event, finished pages get input listeners injected, and a page start on a rebates host is
 * tracked. It builds on the popup client but always refuses dialogs.
 */
package com.jalvator.widget;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.jalvator.util.TrackingHelper;
import com.jalvator.util.WebUtils;
import com.twotoasters.servos.util.otto.BusProvider;

public class BrowseWebViewClient extends BrowsePopupWebViewClient {

  public BrowseWebViewClient(
    boolean googleRedirectRequest,
    boolean paypalRedirectDialogEnabled) {
  
    super(googleRedirectRequest, paypalRedirectDialogEnabled);
  }

  @Override
  public boolean isDialogAllowed() {
    return false;
  }

  /**
   * Builds script that adds a listener for eventName to every input element on the page when the
   * script runs. Each listener calls JalvatorAndroidApp.<javascriptFunction>. For example, with
   * focus and notifyInputFocused(this.id), a focused input reports its own id. Inputs added later
   * get no listener.
   */
  public final String buildFocusListenerScript(
    String eventName,
    String javascriptFunction) {
    
    return "var inputs = document.getElementsByTagName('input'); " +
            "for (var i = 0; i < inputs.length; i++) { " +
            "inputs[i].addEventListener(\'" + eventName + "\', function() { " +
            "JalvatorAndroidApp." + javascriptFunction + ";}, " +
            "false);" +
            "}";
  }
  
  /**
   * Uses the same javascript: wrapping as BrowseWebView.evaluateJavascript, but against whichever
   * WebView is passed in.
   */
  public final void evaluateJavascript(
    WebView view, 
    String javascript) {
    
    if (javascript == null) {
      return;
    } 
      
    String formattedJavascript = javascript;
    if (!formattedJavascript.startsWith("javascript:")) {
      formattedJavascript = "javascript: " + "(function() { " + formattedJavascript + " })()";
    }
    
    view.loadUrl(formattedJavascript);
  }
  
  /**
   * Notify any registered subscriber with a created event.
   * @param webView Web view of created page.
   * @param url URL of page loaded.
   */
  @Override
  public void onPageFinished(
    WebView webView,
    String url) {
    
    super.onPageFinished(webView, url);
    
    if (webView == null) {
      return;
    }
  
    BusProvider.post(new BrowseWebView.BrowsePageLoadedEvent(
      webView.getTitle(), 
      url));
    
    // A URL ending in .js, such as a raw script file, gets no listeners; a null URL still does.
    // Focus, click and blur are injected as three separate scripts, each covering all current
    // inputs.
    if (url == null || !url.endsWith(".js")) {
      evaluateJavascript(webView, buildFocusListenerScript("focus", "notifyInputFocused(this.id)"));
      evaluateJavascript(webView, buildFocusListenerScript("click", "notifyInputClicked()"));
      evaluateJavascript(webView, buildFocusListenerScript("blur", "notifyInputBlurred()"));
    }
  }
  
  @Override
  public void onPageStarted(
    WebView webView, 
    String url, 
    Bitmap favicon) {
    
    super.onPageStarted(webView, url, favicon);
    
    if (webView == null) {
      return;
    }
    
    BusProvider.post(new BrowseWebView.BrowsePageLoadStartedEvent(
      webView.getTitle(), 
      url));
    
    if (WebUtils.isRebatesHost(url)) {
      TrackingHelper.getInstance().trackVisitWebView(url);
    }
  }
}
