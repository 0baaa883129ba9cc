/*
 * Chrome client for the main browse web view. It drives a progress bar and a second view from page
 * progress, turns new-window requests into RxEventBus events, and answers geolocation and file
 * chooser prompts through PermissionHelper. The activity, progress bar and view are held weakly
 * and checked before each use. hideViewsRunnable, posted on the handler, is a timeout that hides
 * both views if loading stalls. File chooser events go over the BusProvider bus instead of
 * RxEventBus.
 */
package com.jalvator.widget;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jalvator.R;
import com.jalvator.presenter.BrowsePresenter;
import com.jalvator.util.AuthenticationHelper;
import com.jalvator.util.PermissionHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StringHelper;
import com.twotoasters.servos.util.otto.BusProvider;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class BrowseWebChromeClient
  extends WebChromeClient
{
  /**
   * Weak references keep this client from holding the activity and views in memory after they are
   * gone.
   */
  public final WeakReference<Activity> activityRef;
  // Hides the progress bar and view if they are still shown when it runs
  public Runnable hideViewsRunnable = new Runnable()
  {
    public void run()
    {
      View view = BrowseWebChromeClient.this.progressBarRef.get();
      if ((view != null) && (view.getVisibility() == View.VISIBLE)) {
        view.setVisibility(View.GONE);
      }
      view = BrowseWebChromeClient.this.viewRef.get();
      if ((view != null) && (view.getVisibility() == View.VISIBLE)) {
        view.setVisibility(View.GONE);
      }
    }
  };
  public final Handler handler;
  public final WeakReference<ProgressBar> progressBarRef;
  public boolean redirectDialogEnabled;
  public final WeakReference<View> viewRef;
  
  public BrowseWebChromeClient(Activity activity, ProgressBar progressBar, View view, boolean redirectDialogEnabled)
  {
    activityRef = new WeakReference<>(activity);
    progressBarRef = new WeakReference<>(progressBar);
    viewRef = new WeakReference<>(view);
    // Created with no Looper argument, so it posts to the thread that constructs this client, and
    // that thread must have a Looper.
    handler = new Handler();
    this.redirectDialogEnabled = redirectDialogEnabled;
  }
  
  public final boolean hasActivity()
  {
    return activityRef.get() != null;
  }
  
  public final boolean hasProgressBar()
  {
    return progressBarRef.get() != null;
  }
  
  public final boolean hasView()
  {
    return viewRef.get() != null;
  }
  
  public final boolean isProgressIncomplete(int progress)
  {
    return progress < 100;
  }
  
  public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg)
  {
    Timber.i("onCreateWindow");
    // requestFocusNodeHref fills this message's data; url stays null when no message could be
    // obtained.
    Message message = webView.getHandler().obtainMessage();
    if (message != null) {
      webView.requestFocusNodeHref(message);
    }
    String url;
    if ((message != null) && (message.getData() != null)) {
      url = message.getData().getString("url");
    } else {
      url = null;
    }
    Timber.d("*** url: " + url);
    if (AuthenticationHelper.isGoogleAuthUrl(url))
    {
      Timber.d("login onCreateWindow => url: %s", url);
      // With the dialog disabled, auth URLs open no window: the event carries false, and returning
      // false tells the WebView that nothing was created. With the dialog enabled, these URLs fall
      // through like any other URL.
      if (!redirectDialogEnabled)
      {
        RxEventBus.post(new BrowseWebView.BrowseGoogleRedirectDialogLaunchedEvent(redirectDialogEnabled));
        return false;
      }
    }
    // Returning true commits to delivering a new WebView through resultMsg; that delivery is
    // left to the event's receiver.
    RxEventBus.post(new BrowsePresenter.BrowseWebViewCreateWindowEvent(resultMsg, url));
    return true;
  }
  
  public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
  {
    if (hasActivity()) {
      // The prompt is answered with whatever the helper reports, and the false flag means the
      // decision is not retained.
      boolean granted = PermissionHelper.INSTANCE.checkAndRequestPermissions(activityRef.get(), null, new String[] { Manifest.permission.ACCESS_FINE_LOCATION });
      callback.invoke(origin, granted, false);
    } else {
      callback.invoke(origin, true, false);
    }
  }
  
  public void onProgressChanged(WebView webView, int newProgress)
  {
    boolean incomplete = isProgressIncomplete(newProgress);
    if (hasProgressBar())
    {
      progressBarRef.get().setProgress(newProgress);
      if (incomplete)
      {
        RxEventBus.post(new BrowsePageStillProgressEvent());
        progressBarRef.get().setVisibility(View.VISIBLE);
      }
      else
      {
        // Completion hides the bar at once, without waiting for the timeout.
        progressBarRef.get().setVisibility(View.GONE);
      }
    }
    // Each progress update cancels the pending hide and, while loading is incomplete, schedules a
    // new one 2500 ms out. Example: an update at 40, then one at 70 a second later, with nothing
    // after, hides both views 3.5 seconds after the first update.
    if (hasView())
    {
      handler.removeCallbacks(hideViewsRunnable);
      if (newProgress < 100) {
        handler.postDelayed(hideViewsRunnable, 2500L);
      }
      View view = viewRef.get();
      view.setVisibility(incomplete ? View.VISIBLE : View.GONE);
    }
    super.onProgressChanged(webView, newProgress);
  }
  
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
  {
    // The callback is posted before the permission check, so the receiver already holds it by the
    // time a FileUploadEvent arrives.
    BusProvider.post(new SetFilePathCallBackValueEvent(filePathCallback));
    if (hasActivity())
    {
      // FileUploadEvent is posted only when the helper reports the storage permissions granted;
      // when there is no activity, none is posted.
      if (PermissionHelper.INSTANCE.checkAndRequestPermissions(activityRef.get(), StringHelper.getStringWithDefaultText(R.string.permission_rationale_storage), PermissionHelper.INSTANCE.getStoragePermissions())) {
        BusProvider.post(new FileUploadEvent());
      }
    }
    // Always true, which under the WebChromeClient contract means the app owns filePathCallback
    // and must answer it.
    return true;
  }
  
  public static final class BrowsePageStillProgressEvent {}
  
  public static class ExternalStoragePermissionsDeniedEvent {}
  
  /**
   * Hands the chooser callback to the bus receiver that will answer it.
   */
  public static class SetFilePathCallBackValueEvent
  {
    public ValueCallback<Uri[]> callback;
    
    public SetFilePathCallBackValueEvent(ValueCallback<Uri[]> filePathCallback)
    {
      callback = filePathCallback;
    }
    
    public ValueCallback<Uri[]> getCallback()
    {
      return callback;
    }
  }
  
  public static class FileUploadEvent {}
}
