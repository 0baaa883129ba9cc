/*
 * Runs the in-app shopping browser for one store. It takes events from the web view, the fetch
 * tasks and the UI, updates the BrowseModel and drives the BrowseView. Store rewards lead to a
 * loaded-store step that either hands off to the native browser or shows the interstitial and
 * fetches interstitial data. That data then picks either the delayed in-app browser setup or a
 * Button purchase path. Each page load is checked against the store's order pattern to request,
 * poll for and capture order confirmation HTML once. Events arrive both through Otto @Subscribe
 * methods and through an RxEventBus subscription that dispatches by type, and unbindView cancels
 * the three stored Handlers.
 */
package com.jalvator.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.activity.WebviewActivity;
import com.jalvator.api.EndpointManager;
import com.jalvator.api.TenantManager;
import com.jalvator.api.model.Tier;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.BrowserShopEventModel;
import com.jalvator.data.StoreModel;
import com.jalvator.event.BackButtonPressedEvent;
import com.jalvator.event.LaunchAppLinkEvent;
import com.jalvator.event.LaunchAppMissionStoreLinkEvent;
import com.jalvator.event.LaunchBrowseIntentUrlEvent;
import com.jalvator.event.LaunchBrowseMobilePaymentIntentEvent;
import com.jalvator.event.LaunchNativeBrowserEvent;
import com.jalvator.event.PermissionResultEvent;
import com.jalvator.event.RequestedCloseFragmentEvent;
import com.jalvator.event.UpButtonPressedEvent;
import com.jalvator.fragment.StoreDetailTermsAndConditionsFragmentClosedEvent;
import com.jalvator.fragment.UrlQueryRequestedEvent;
import com.jalvator.model.BrowseModel;
import com.jalvator.model.SearchTrayManager;
import com.jalvator.model.StoreReward;
import com.jalvator.rat.RATTrackingHelper;
import com.jalvator.task.FetchCaptureCommerceTask;
import com.jalvator.task.FetchInterstitialTask;
import com.jalvator.task.FetchStoreAverageReportingHoursSuccessEvent;
import com.jalvator.task.FetchStoreCouponsTask;
import com.jalvator.task.FetchStoreRewardsByIdsTask;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.ClipboardHelper;
import com.jalvator.util.KeyboardHelper;
import com.jalvator.util.MobilePaymentIntentHelper;
import com.jalvator.util.PermissionHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StoreUtils;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TrackingHelper;
import com.jalvator.util.managers.ButtonManager;
import com.jalvator.util.managers.UserStateManager;
import com.jalvator.util.rebates.RebatesMobileWebHelper;
import com.jalvator.view.BrowseView;
import com.jalvator.view.CloseKeyboardRequestedEvent;
import com.jalvator.view.InterstitialButtonClickedEvent;
import com.jalvator.view.InterstitialPointGuaranteeClickedEvent;
import com.jalvator.view.ShowCodeCopiedBubbleEvent;
import com.jalvator.widget.BrowseWebChromeClient;
import com.jalvator.widget.BrowseWebView;
import com.squareup.otto.Subscribe;
import com.twotoasters.servos.util.otto.BusProvider;
import com.usebutton.sdk.purchasepath.PurchasePath;

import java.util.List;
import java.util.Set;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * Fields are public and are shared between the event handlers and the posted runnables. Each
 * Handler here is built with the no-argument constructor, so its runnables run on the Looper of
 * the thread that created it.
 */
public class BrowsePresenter extends BaseCachePresenter {
    public BrowseModel browseModel;
    public BrowseView browseView;
    /**
     * Holds the confirmation value last sent to captureCommerce, so a repeated confirmation event
     * is skipped. It is cleared when a loaded page no longer matches the order pattern.
     */
    public String lastOrderConfirmation;
    /**
     * Last URL passed to handleShoppingPageUrl; a page-loaded event for the same URL is ignored.
     */
    public String lastPageUrl;
    /**
     * Each of these three Handlers is non-null only while its runnable may be pending; unbindView
     * removes the callbacks and nulls them.
     */
    public Handler interstitialHandler;
    public Handler loadBrowserHandler;
    public Handler elapsedTimeHandler;
    /**
     * Counts elapsedTimeRunnable ticks. It goes back to zero when polling stops on the limit, on a
     * capture or on unbind.
     */
    public int elapsedSeconds = 0;
    /**
     * Boxed so that null means restoreState never ran; onInterstitialUrlFetched checks for null
     * before unboxing.
     */
    public Boolean isSearchResultClick;

    /**
     * Posted 750 ms after an interstitial fetch. prepareCashBackView runs whenever the view
     * exists, and the rest runs only when cash back info is set. A commerce store shows the
     * model's reward label in non-points mode. An enabled store shows points mode with the pts
     * label. Any other store hides the cash back view.
     */
    public Runnable interstitialUpdater = new Runnable() {
        @Override
        public void run() {
            if (browseView != null) {
                browseView.prepareCashBackView();
                if (browseModel.getCashBackInfo() != null) {
                    if (browseModel.isCommerceStore()) {
                        browseView.setPointsMode(false);
                        browseView.showRate(browseModel.hasRate());
                        browseView.setCashBackText(browseModel.formatCashBack());
                        browseView.setRewardLabel(browseModel.getRewardLabel());
                    } else if (browseModel.isStoreEnabled()) {
                        browseView.setPointsMode(true);
                        browseView.showRate(browseModel.hasRate());
                        browseView.setCashBackText(browseModel.formatCashBack());
                        browseView.setRewardLabel(StringHelper.getString(R.string.pts_label));
                    } else {
                        browseView.hideInterstitialCashBackView();
                    }
                }
            }
        }
    };

    /**
     * Posted 700 ms after loadBrowserView. It reads the coupon code, auto flag and merchant flags
     * from the model when it fires, so values set just before posting are the ones used.
     */
    public Runnable setBrowserViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (browseModel != null) {
                setBrowserView(browseModel.getCouponCode(), browseModel.isAutoFlag(),
                        browseModel.isMerchantEligible(), browseModel.isMerchantRated());
                showBrowserView();
            }
        }
    };

    /**
     * Schedules the next tick before doing any work. When the limit is hit, the removeCallbacks
     * below cancels exactly that pending tick. The handler is nulled so a later order-page match
     * can start a fresh timer. requestWebOrderConfirmation still runs on the final tick.
     */
    public Runnable elapsedTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (browseView != null) {
                elapsedTimeHandler.postDelayed(this, 1000);
                elapsedSeconds++;
                // Stop polling once 1800 one-second ticks have passed
                if (elapsedSeconds > 1800) {
                    // The tick that raises the count from 1800 to 1801 is the one that stops,
                    // about thirty minutes after polling began. Before the reset, it records
                    // LABEL_TWO as the DOM match, saves user state 2 and tracks the confirmation.
                    elapsedTimeHandler.removeCallbacks(this);
                    elapsedTimeHandler = null;
                    browseModel.setDomMatch(BrowseModel.LABEL_TWO);
                    UserStateManager.getInstance().saveUserState(2);
                    TrackingHelper.trackBrowserOrderConfirmation(browseModel.getStoreId(),
                            browseModel.getStoreName(), browseModel.getOrderConfirmation(),
                            browseModel.getAffiliateUrl(), browseModel.getDomMatch(),
                            browseModel.getNavigationStart());
                    elapsedSeconds = 0;
                }
                browseView.requestWebOrderConfirmation();
            }
        }
    };

    /**
     * Keeps typed references to the same model and view given to the base presenter, so
     * BrowseModel and BrowseView methods can be called directly.
     */
    public BrowsePresenter(BrowseModel browseModel, BrowseView browseView) {
        super(browseModel, browseView);

        this.browseModel = browseModel;
        this.browseView = browseView;
    }

    /**
     * Tracks the confirmation once captureCommerce has succeeded. It uses the model's current
     * values, including the DOM match label set by the polling or one-shot path.
     */
    @Subscribe
    public void onFetchCaptureCommerceSuccess(FetchCaptureCommerceTask.FetchCaptureCommerceSuccessEvent event) {
        TrackingHelper.trackBrowserOrderConfirmation(browseModel.getStoreId(),
                browseModel.getStoreName(), browseModel.getOrderConfirmation(),
                browseModel.getAffiliateUrl(), browseModel.getDomMatch(),
                browseModel.getNavigationStart());
    }

    /**
     * Adds one RxEventBus subscription to the inherited subscriptions. Each event goes to the
     * handler of the first type it matches, and events of any other type are ignored.
     */
    @Override
    public void subscribeToEvents() {
        super.subscribeToEvents();
        subscriptions.add(RxEventBus.observeEvents().subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {
                if (object instanceof BrowseWebViewCreateWindowEvent) {
                    onBrowseWebViewCreatedWindow((BrowseWebViewCreateWindowEvent) object);
                } else if (object instanceof BrowseWebViewDismissWindowEvent) {
                    onBrowseWebViewDismissWindow();
                } else if (object instanceof BrowseWebView.BrowseGoogleRedirectDialogLaunchedEvent) {
                    onBrowseGoogleRedirectDialogLaunched((BrowseWebView.BrowseGoogleRedirectDialogLaunchedEvent) object);
                } else if (object instanceof BrowseWebView.BrowseGoogleRedirectSetUserAgent) {
                    onBrowseGoogleRedirectSetUserAgent((BrowseWebView.BrowseGoogleRedirectSetUserAgent) object);
                } else if (object instanceof BrowseWebView.BrowsePaypalRedirectDialogLaunchedEvent) {
                    onBrowsePaypalRedirectDialogLaunched();
                } else if (object instanceof BrowseWebView.BrowseRedirectDialogDismissEvent) {
                    onBrowseRedirectDialogDismissed();
                } else if (object instanceof BrowseWebChromeClient.BrowsePageStillProgressEvent) {
                    onBrowsePageStillProgress();
                } else if (object instanceof FetchStoreRewardsByIdsTask.FetchStoreRewardsTaskSuccessEvent) {
                    onStoreRewardsFetched((FetchStoreRewardsByIdsTask.FetchStoreRewardsTaskSuccessEvent) object);
                } else if (object instanceof FetchStoreRewardsByIdsTask.FetchStoreRewardsTaskFailedEvent) {
                    onStoreRewardsFetchFailed();
                } else if (object instanceof LaunchBrowseMobilePaymentIntentEvent) {
                    launchMobilePaymentIntent((LaunchBrowseMobilePaymentIntentEvent) object);
                } else if (object instanceof LaunchBrowseIntentUrlEvent) {
                    handleIntentUrl((LaunchBrowseIntentUrlEvent) object);
                } else if (object instanceof FetchInterstitialTask.InterstitialUrlFetchedSuccessEvent) {
                    onInterstitialUrlFetched((FetchInterstitialTask.InterstitialUrlFetchedSuccessEvent) object);
                } else if (object instanceof FetchInterstitialTask.InterstitialUrlFetchedFailedEvent) {
                    onInterstitialUrlFetchFailed((FetchInterstitialTask.InterstitialUrlFetchedFailedEvent) object);
                } else if (object instanceof FetchStoreAverageReportingHoursSuccessEvent) {
                    onStoreAverageReportingHoursFetched((FetchStoreAverageReportingHoursSuccessEvent) object);
                } else if (object instanceof InterstitialButtonClickedEvent) {
                    proceedToShopping();
                } else if (object instanceof StoreDetailTermsAndConditionsFragmentClosedEvent) {
                    onTermsAndConditionsClosed();
                } else if (object instanceof InterstitialPointGuaranteeClickedEvent) {
                    openWebviewActivity();
                }
            }
        }));
    }

    /**
     * setBrowserView passes the model's redirect URL here, which is copied under the clipboard
     * label "couponCode".
     */
    public final void copyCouponCode(String couponCode) {
        ClipboardHelper.copyToClipboard("couponCode", couponCode);
    }

    /**
     * Shows the shopping page only when the model has no shopping details yet, telling the view
     * whether commerce should be shown.
     */
    public void loadShoppingPage() {
        if (!browseModel.hasShoppingDetails()) {
            browseView.showShoppingPage(browseModel.shouldShowCommerce());
        }
    }

    public final String extractFallbackUrl(String result) {
        String key = "S.browser_fallback_url=";
        String fallbackUrl = null;
        int fallbackStartIndex = result.indexOf(key);
        if (fallbackStartIndex != -1) {
            int fallbackEndIndex = result.indexOf(";", fallbackStartIndex);
            if (fallbackEndIndex == -1) {
                fallbackEndIndex = result.length();
            }
            String encodedFallbackUrl = result.substring(fallbackStartIndex + key.length(), fallbackEndIndex);
            fallbackUrl = Uri.decode(encodedFallbackUrl);
        }
        return fallbackUrl;
    }

    /**
     * Returns an empty string when no web view or settings are available; trackBrowserEvent uses
     * the result.
     */
    public String getUserAgent() {
        String userAgent = "";
        WebView webView = browseView.getOrFindWebView();
        if (webView != null && webView.getSettings() != null) {
            userAgent = webView.getSettings().getUserAgentString();
        }
        return userAgent;
    }

    /**
     * Logs a loading event, then removes any pending setBrowserViewRunnable before posting a new
     * one. Repeated calls within 700 ms therefore leave only the last one pending.
     */
    public void loadBrowserView() {
        if (browseView != null) {
            Timber.d("BrowsePresenter loadBrowserView()");
            trackBrowserEvent(R.string.browser_shop_loading_url, browseModel.getAffiliateUrl());
            if (loadBrowserHandler != null) {
                loadBrowserHandler.removeCallbacks(setBrowserViewRunnable);
            }
            loadBrowserHandler = new Handler();
            loadBrowserHandler.postDelayed(setBrowserViewRunnable, 700);
        }
    }

    /**
     * The model's dismissed flag lets the first redirect event show a dialog and drops later ones
     * until onBrowseRedirectDialogDismissed clears it. An open popup is removed only when the
     * event is enabled.
     */
    public void onBrowseGoogleRedirectDialogLaunched(BrowseWebView.BrowseGoogleRedirectDialogLaunchedEvent event) {
        Timber.i("onBrowseGoogleRedirectDialogLaunched: " + event.isEnabled());
        if (browseModel == null || browseView == null) {
            return;
        }
        if (browseModel.isDismissed()) {
            Timber.d("*** Redirect dialog already displayed. Ignore.");
            return;
        }
        browseModel.setDismissed(true);
        if (event.isEnabled()) {
            browseView.removePopupIfActive();
        }
        browseView.launchRedirectDialog(browseModel.getStoreName(), browseModel.buildShoppingUrl(true));
    }

    /**
     * Strips the WebView token from the current user agent, sets it on the view and loads the
     * value the event's getUserAgent returns into the web view. It then shows the web view in
     * place of the content card.
     */
    public void onBrowseGoogleRedirectSetUserAgent(BrowseWebView.BrowseGoogleRedirectSetUserAgent event) {
        if (browseModel == null || browseView == null) {
            return;
        }

        String userAgent = browseView.currentUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            // For example, "(Linux; Android 10; wv)" becomes "(Linux; Android 10)".
            userAgent = userAgent.replace("wv)", ")");
        }

        Timber.d("login shouldOverrideUrlLoading onBrowseGoogleRedirectSetUserAgent => userAgent: %s", event.getUserAgent());
        browseView.setWebUserAgent(userAgent);
        browseView.getOrFindWebView().loadUrl(event.getUserAgent());
        browseView.hideContentCard(true);
        browseView.showWebView();
    }

    public void onBrowsePageStillProgress() {
        if (browseView != null) {
            browseView.showPageLoading();
        }
    }

    /**
     * Shares the dismissed flag with the Google redirect dialog, so while either dialog is marked
     * shown, the other is not launched.
     */
    public void onBrowsePaypalRedirectDialogLaunched() {
        Timber.i("onBrowsePaypalRedirectDialogLaunched");
        if (browseModel == null || browseView == null) {
            return;
        }
        if (browseModel.isDismissed()) {
            Timber.d("*** Redirect dialog already displayed. Ignore.");
            return;
        }
        browseModel.setDismissed(true);
        browseView.launchSecondaryRedirectDialog(browseModel.getStoreName(), browseModel.buildShoppingUrl(true));
    }

    /**
     * Clearing the flag lets the next redirect event launch a dialog again.
     */
    public void onBrowseRedirectDialogDismissed() {
        if (browseModel != null) {
            browseModel.setDismissed(false);
        }
    }

    /**
     * A non-empty URL loads in the main web view; an "intent:" URL loads its decoded browser
     * fallback URL instead. An empty URL opens a popup web view built from the window-creation
     * Message.
     */
    public void onBrowseWebViewCreatedWindow(BrowseWebViewCreateWindowEvent event) {
        Timber.i("onBrowseWebViewCreatedWindow");
        if (browseModel == null || browseView == null) {
            return;
        }
        if (!TextUtils.isEmpty(event.getUrl())) {
            if (event.getUrl().startsWith("intent:")) {
                browseView.getOrFindWebView().loadUrl(extractFallbackUrl(event.getUrl()));
            } else {
                browseView.getOrFindWebView().loadUrl(event.getUrl());
            }
            browseView.hideContentCard(true);
            browseView.showWebView();
        } else {
            browseView.createPopupWebView(event.getResultMessage(), browseModel.isMerchantEligible(), browseModel.isMerchantRated());
        }
    }

    public void onBrowseWebViewDismissWindow() {
        Timber.i("onBrowseWebViewDismissWindow");
        if (browseView != null) {
            browseView.removePopupIfActive();
        }
    }

    public void showBrowserView() {
        browseView.showBrowser();
    }

    public void onStoreAverageReportingHoursFetched(FetchStoreAverageReportingHoursSuccessEvent event) {
        browseView.updateRewardBadge(event.getAverageReportingHours());
    }

    /**
     * Sets the skip flag so rewards are not fetched again after a failure. It then continues with
     * whatever store the model already holds: a present store still gets the loaded path and its
     * interstitial, and a missing one gets the not-loaded view.
     */
    public void onStoreRewardsFetchFailed() {
        browseModel.setSkipRewardFetch(true);
        if (browseModel.getStore() != null) {
            onStoreModelLoadedEvent(new BrowseModel.StoreModelLoadedEvent(true));
        } else {
            onStoreModelNotLoadedEvent(new BrowseModel.StoreModelNotLoadedEvent());
        }
    }

    /**
     * Lets the view choose between going back in history and confirming the leave, based on the
     * current store.
     */
    @Subscribe
    public void onBackButtonPressed(BackButtonPressedEvent event) {
        Timber.d("goBack onBackButtonPressed");
        browseView.goBackOrConfirmLeave(browseModel.getStore());
    }

    @Subscribe
    public void onBrowsePageLoadStarted(BrowseWebView.BrowsePageLoadStartedEvent event) {
        browseView.showPageLoading();
    }

    /**
     * Only a URL that differs from the previous one is passed on, so repeated load events for one
     * page do not restart the order checks.
     */
    @Subscribe
    public void onBrowsePageLoaded(BrowseWebView.BrowsePageLoadedEvent event) {
        browseView.showWebView();
        String url = event.getUrl();
        if (lastPageUrl == null || !url.equals(lastPageUrl)) {
            lastPageUrl = url;
            handleShoppingPageUrl(url);
        }
    }

    /**
     * Three cases. If the page matches the order pattern and hasNoPattern is false, one-second
     * polling starts unless it is already running. If the page matches and hasNoPattern is true, a
     * single request runs after 2 s with LABEL_ONE as the DOM match. If the page does not match,
     * the last captured confirmation is forgotten so a later visit can capture again.
     */
    public final void handleShoppingPageUrl(String url) {
        if (browseModel.matchesOrderPattern(url)) {
            if (!browseModel.hasNoPattern()) {
                if (elapsedTimeHandler == null) {
                    elapsedTimeHandler = new Handler();
                    elapsedTimeHandler.postDelayed(elapsedTimeRunnable, 1000);
                }
            } else {
                // This Handler is not stored, so it is not among those unbindView cancels. When it
                // fires it acts only if browseView is non-null.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (browseView != null) {
                            browseModel.setDomMatch(BrowseModel.LABEL_ONE);
                            browseView.requestWebOrderConfirmation();
                        }
                    }
                }, 2000);
            }
            // Posted on every matching page load with a new URL, in both matching cases.
            RxEventBus.post(new ShowInAppReviewAfterShoppingEvent(browseModel.getStoreId()));
        } else {
            lastOrderConfirmation = null;
        }
    }

    @Subscribe
    public void onCloseKeyboardRequested(CloseKeyboardRequestedEvent event) {
        KeyboardHelper.hideKeyboard(browseView.getActivity());
    }

    /**
     * Reloads from the inherited cache path once coupons have been fetched.
     */
    @Subscribe
    public void onFetchStoreCouponsSucceeded(FetchStoreCouponsTask.FetchStoreCouponsSucceededEvent event) {
        loadFromCache();
    }

    /**
     * Skips a confirmation equal to the one last captured. Otherwise the HTML is accepted when
     * there is no pattern or when it matches the DOM check. lastOrderConfirmation is set before
     * captureCommerce, so a duplicate event is dropped. For example, if the HTML on polling tick 5
     * matches, the capture runs, the timer is removed and the counter resets, so tick 6 never
     * runs.
     */
    @Subscribe
    public void onOrderConfirmationEvent(BrowseWebView.BrowseExtractOrderConfirmationEvent event) {
        if (!browseModel.getOrderConfirmation().equals(lastOrderConfirmation)) {
            if (browseModel.hasNoPattern() || browseModel.doesDomMatch(event.getHtml())) {
                lastOrderConfirmation = browseModel.getOrderConfirmation();
                browseModel.captureCommerce(event.getUserAgent(), event.getUrl(), event.getHtml());
                if (elapsedTimeHandler != null) {
                    elapsedTimeHandler.removeCallbacks(elapsedTimeRunnable);
                    elapsedTimeHandler = null;
                    elapsedSeconds = 0;
                }
            }
        }
    }

    /**
     * Posts a file upload event only when every storage permission was granted in this result;
     * otherwise it posts the denied event on the Otto bus.
     */
    @Subscribe
    public void onPermissionResultEvent(PermissionResultEvent event) {
        PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
        String[] permissions = event.getPermissions();
        int[] grantResults = event.getGrantResults();
        String[] storagePermissions = permissionHelper.getStoragePermissions();
        if (permissionHelper.allPermissionsGranted(storagePermissions, permissions, grantResults)) {
            BusProvider.post(new BrowseWebChromeClient.FileUploadEvent());
        } else {
            BusProvider.post(new BrowseWebChromeClient.ExternalStoragePermissionsDeniedEvent());
        }
    }

    @Subscribe
    public void onShowCodeCopiedBubble(ShowCodeCopiedBubbleEvent event) {
        throw null;
    }

    /**
     * A flagged store or merchant disables the model, re-enables the search tray, closes the
     * fragment and launches the native browser 300 ms later. Otherwise the toolbar and store info
     * are set. When the store is loaded, its sorted reward tiers fill the interstitial and the
     * interstitial data is fetched; the result comes back as InterstitialUrlFetched events.
     */
    @Subscribe
    public void onStoreModelLoadedEvent(BrowseModel.StoreModelLoadedEvent event) {
        if (browseModel.isStoreOrMerchantFlagged()) {
            trackBrowserEvent(R.string.browser_shop_returned_staus, null);
            browseModel.setEnabled(false);
            // The shopping URL is built now, before the fragment close, and captured as final for
            // the delayed launch.
            final String url = browseModel.buildShoppingUrl(true);
            SearchTrayManager.INSTANCE.setEnabled(true);
            RxEventBus.post(new RequestedCloseFragmentEvent());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RxEventBus.post(new LaunchNativeBrowserEvent(url));
                }
            }, 300);
        } else {
            browseView.setCommerceStore(browseModel.isCommerceStore());
            browseView.setStoreInfo(browseModel.getStoreUrl(), browseModel.getRewardLabel());
            browseView.setToolbarColor(browseModel.getToolbarColor());
            // Both callers in this class pass true only after checking that getStore() is
            // non-null, which the store access below depends on.
            if (event.isLoaded()) {
                StoreModel store = browseModel.getStore();
                List<Tier> tiers = StoreUtils.getSortedTiers(store);
                StoreUtils.addRewardTiers(store, tiers);

                browseView.showInterstitialView(browseModel.getStoreName(), store.getCashBackTerms(), store.nonRewardConditions, tiers);
                browseView.showStoreDetails();
                browseModel.fetchInterstitial();
            }
        }
    }

    @Subscribe
    public void onStoreModelNotLoadedEvent(BrowseModel.StoreModelNotLoadedEvent event) {
        browseView.showStoreNotLoaded();
    }

    @Subscribe
    public void onUpButtonPressed(UpButtonPressedEvent event) {
        Timber.d("goBack onUpButtonPressed");
        browseView.handleGoBack(browseModel.getStore());
    }

    @Subscribe
    public void onUrlQueryRequested(UrlQueryRequestedEvent event) {
        // Hands the web view's current URL to the model.
        browseModel.onPageUrlLoaded(browseView.currentUrl());
    }

    /**
     * The skip flag is set even on empty results, so rewards are not fetched again. The cache gets
     * every reward, but only the first reward whose id matches the current store is copied onto
     * it. The loaded event fires with or without rewards when a store is loaded; otherwise the
     * not-loaded event fires.
     */
    public void onStoreRewardsFetched(FetchStoreRewardsByIdsTask.FetchStoreRewardsTaskSuccessEvent event) {
        List<StoreReward> rewards = event.getRewards();
        browseModel.setSkipRewardFetch(true);
        StoreModel store = browseModel.getStore();
        if (!ArrayHelper.isCollectionEmpty(rewards) && store != null) {
            StoreModelManager.updateRewards(rewards);

            for (StoreReward reward : rewards) {
                if (reward.getStoreId() == store.id) {
                    store.updateFromReward(reward);
                    // Copies terms, tier exclusion and the URL and DOM regexes for order
                    // confirmation onto the current store.
                    store.setCashBackTerms(reward.getConditionsReward());
                    store.nonRewardConditions = reward.getConditionsNonReward();
                    store.setTierExclusion(reward.getTierExclusion());
                    store.setOrderConfirmationUrlRegex(reward.getOrderConfirmationUrlRegex());
                    store.setOrderConfirmationDomRegex(reward.getOrderConfirmationDomRegex());
                    break;
                }
            }
        }

        if (store != null) {
            onStoreModelLoadedEvent(new BrowseModel.StoreModelLoadedEvent(true));
        } else {
            onStoreModelNotLoadedEvent(new BrowseModel.StoreModelNotLoadedEvent());
        }
    }

    /**
     * Checked in order: an app that can be opened gets the app link flow, an enabled feature gets
     * the mission store link, and otherwise the view continues shopping. The first two also load
     * the shopping page first.
     */
    public final void proceedToShopping() {
        if (browseModel.canOpenApp(browseView.getActivity())) {
            loadShoppingPage();
            launchAppLinkFlow();
        } else if (browseModel.isFeatureEnabled()) {
            loadShoppingPage();
            openMissionStoreAfterDelay();
        } else {
            browseView.continueShopping();
        }
    }

    /**
     * Joins the secure API base, the guarantee path and hidden-navigation parameters into one URL.
     * It then opens it in WebviewActivity with "title" and "url" extras and a slide-in transition;
     * nothing happens without an activity.
     */
    public void openWebviewActivity() {
        Activity activity = browseView.getActivity();
        if (activity != null) {
            String guaranteeUrl = RebatesMobileWebHelper.appendHiddenNavigation(EndpointManager.getInstance().getJalvatorSecureApi() + StringHelper.getString(R.string.low_price_guarantee_url));

            Intent intent = new Intent(activity, WebviewActivity.class);
            intent.putExtra("title", StringHelper.getString(R.string.low_price_guarantee_page_title));
            intent.putExtra("url", guaranteeUrl);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.fragment_slide_in_right, R.anim.fragment_wait);
        }
    }

    /**
     * Closes the fragment first and opens the link 300 ms later. The app link, native browser and
     * purchase path handoffs use the same delay.
     */
    public final void openMissionStoreAfterDelay() {
        RxEventBus.post(new RequestedCloseFragmentEvent());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openMissionStoreLink();
            }
        }, 300);
    }

    public final void openMissionStoreLink() {
        // The coupon code is used as the URL here; onInterstitialUrlFetched stores the click link
        // into it. An empty value does nothing.
        final String url = browseModel.getCouponCode();
        if (!TextUtils.isEmpty(url)) {
            browseView.hideContentCard(true);
            RxEventBus.post(new LaunchAppMissionStoreLinkEvent(url));
        }
    }

    public void onInterstitialUrlFetchFailed(FetchInterstitialTask.InterstitialUrlFetchedFailedEvent event) {
        // Passes the failed response to the model.
        browseModel.onInterstitialResponse(event.getResponse());
    }

    /**
     * Stores the tracking number as the affiliate URL and the link as the landing URL. If the
     * model has tiers or no affiliate, cash back, rate, auto flag and coupon code are set before
     * the two runnables are posted, so both read the new values. The browser setup is due at 700
     * ms, about 50 ms before the 750 ms interstitial update. Otherwise the Button purchase flow
     * starts.
     */
    public void onInterstitialUrlFetched(FetchInterstitialTask.InterstitialUrlFetchedSuccessEvent event) {
        String trackingUrl = event.getTrackingNumber();
        String clickUrl = event.getLink();
        Timber.d("generateShoppingUrl trackingUrl => %s", clickUrl);

        // Keep the URLs returned by the task on the model
        browseModel.setAffiliateUrl(trackingUrl);
        browseModel.setLandingUrl(clickUrl);

        if (browseModel.hasTiers() || !browseModel.hasAffiliate()) {
            loadFromCache();

            browseModel.setCashBackInfo(event.getCashbackInfo());
            browseModel.setRate(event.getCashBackRange());
            browseModel.setAutoFlag(event.isValid());
            browseModel.setCouponCode(clickUrl);

            if (interstitialHandler != null) {
                interstitialHandler.removeCallbacks(interstitialUpdater);
            }
            interstitialHandler = new Handler();
            interstitialHandler.postDelayed(interstitialUpdater, 750);

            loadBrowserView();

            // The null check avoids unboxing a Boolean that restoreState never set.
            if (isSearchResultClick != null && isSearchResultClick) {
                RATTrackingHelper.INSTANCE.updateLastSearchResultsClick(browseModel);
            }
        } else {
            startButtonPurchase();
        }
    }

    /**
     * For an "intent" URI, the first query value starting with "http" is loaded in the web view,
     * in the order the parameter set gives. A "market" URI goes to the view, and other schemes are
     * ignored. Failures, such as the exception getQueryParameterNames throws on an opaque URI, are
     * only printed.
     */
    public void handleIntentUrl(LaunchBrowseIntentUrlEvent event) {
        try {
            Uri uri = Uri.parse(event.getUrl());
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                if ("intent".equals(scheme)) {
                    Set<String> params = uri.getQueryParameterNames();
                    for (String key : params) {
                        String value = uri.getQueryParameter(key);
                        if (value != null && value.startsWith("http")) {
                            // We found the target URL to navigate to
                            browseView.getOrFindWebView().loadUrl(value);
                            break;
                        }
                    }
                } else if ("market".equals(scheme)) {
                    browseView.openUri(uri);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void launchMobilePaymentIntent(LaunchBrowseMobilePaymentIntentEvent event) {
        MobilePaymentIntentHelper.INSTANCE.openExternalUrl(browseView.getActivity(), event.getUrl());
    }

    public final void openAppLink() {
        // Posts the resolved landing URL for an app launch; an empty URL posts nothing.
        final String url = browseModel.getResolvedLandingUrl();
        if (!TextUtils.isEmpty(url)) {
            RxEventBus.post(new LaunchAppLinkEvent(url));
        }
    }

    /**
     * Disables the model and tracks the opening with the affiliate URL, closes the fragment, then
     * posts the app link 300 ms later.
     */
    public final void launchAppLinkFlow() {
        showLoadingMessage(browseModel.getAffiliateUrl());

        RxEventBus.post(new RequestedCloseFragmentEvent());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openAppLink();
            }
        }, 300);
    }

    @Override
    public void unbindView() {
        // Once showLoadingMessage or the flagged-store path has set enabled to false, this check
        // skips the session-end tracking.
        if (browseModel.isEnabled()) {
            trackSessionEnd();
        }

        // The pending runnables are removed before the base unbind, so none of them runs on a
        // torn-down view.
        if (interstitialHandler != null) {
            interstitialHandler.removeCallbacks(interstitialUpdater);
            interstitialHandler = null;
        }

        if (loadBrowserHandler != null) {
            loadBrowserHandler.removeCallbacks(setBrowserViewRunnable);
            loadBrowserHandler = null;
        }

        if (elapsedTimeHandler != null) {
            elapsedTimeHandler.removeCallbacks(elapsedTimeRunnable);
            elapsedTimeHandler = null;
            elapsedSeconds = 0;
        }

        super.unbindView();
    }

    /**
     * Restores the reward label by the same commerce or enabled check as interstitialUpdater, then
     * applies the tenant's secondary color. It does nothing without cash back info.
     */
    public void onTermsAndConditionsClosed() {
        if (browseModel.getCashBackInfo() != null) {
            if (browseModel.isCommerceStore()) {
                browseView.setRewardLabel(browseModel.getRewardLabel());
            } else if (browseModel.isStoreEnabled()) {
                browseView.setRewardLabel(StringHelper.getString(R.string.pts_label));
            }
            browseView.setRewardLabelColor(TenantManager.getInstance().getSecondaryColor());
        }
    }

    public void restoreState(Bundle outState) {
        if (outState != null) {
            // Bundle.getBoolean returns false when the key is absent, so any non-null bundle
            // leaves the field non-null.
            isSearchResultClick = outState.getBoolean("is_search_result_click_event");
        }
    }

    /**
     * Disabling the model here is what keeps unbindView from tracking a session end after a
     * handoff.
     */
    public final void showLoadingMessage(String url) {
        browseModel.setEnabled(false);
        trackBrowserEvent(R.string.browser_shop_opening_app, url);
    }

    /**
     * Starts the coupon and reporting-hours fetches, then sets up the browser widgets and toolbar.
     * The code is loaded as a URL only when the feature is disabled; the mission store path opens
     * it instead. A redirect URL, if present, is copied to the clipboard and the view is marked as
     * copied.
     */
    public void setBrowserView(String code, boolean autoFlag, boolean eligible, boolean showBanner) {
        if (browseView != null) {
            Timber.d("BrowsePresenter setBrowserView(): %s", autoFlag);

            browseModel.fetchCoupons();
            browseModel.fetchReportingHours();

            browseView.initBrowser();
            browseView.setupWidgetsIfReady(eligible, showBanner);
            browseView.setupToolbarButtons();
            browseView.setAutoFlag(autoFlag);
            browseView.enableWebViewWindows();

            if (!browseModel.isFeatureEnabled()) {
                browseView.loadUrl(code);
            }

            if (browseModel.hasRedirectUrl()) {
                copyCouponCode(browseModel.getRedirectUrl());
                browseView.setCodeCopied(true);
            }
        }
    }

    public final void startButtonPurchase() {
        // Store values are read into finals before the async call, so the callback reports the
        // values from when the purchase began.
        final long storeId = browseModel.getStoreId();
        final String storeName = browseModel.getStoreName();
        final String displayName = browseModel.getDisplayName();
        final String affiliateUrl = browseModel.getAffiliateUrl();

        try {
            ButtonManager.INSTANCE.getPurchasePath(displayName, affiliateUrl,
                    (purchasePath, throwable) -> handlePurchasePathFetched(storeId, storeName, displayName, affiliateUrl, purchasePath, throwable));
        } catch (Exception exception) {
            RxEventBus.post(new RequestedCloseFragmentEvent());
            trackPurchaseError(storeId, storeName, displayName, null);
        }
    }

    public final void handlePurchasePathFetched(long storeId, String storeName, String displayName,
                                                String affiliateUrl, PurchasePath purchasePath,
                                                Throwable throwable) {
        // The fragment is closed on both outcomes. A throwable or a null path counts as a failure
        // and is tracked with the throwable's message when there is one.
        RxEventBus.post(new RequestedCloseFragmentEvent());
        if (throwable != null || purchasePath == null) {
            Timber.e("Button error related to fetching purchase path.");
            String error = throwable != null ? throwable.getMessage() : null;
            trackPurchaseError(storeId, storeName, displayName, error);
            return;
        }
        showLoadingMessage(affiliateUrl);
        // Disables the model and tracks the opening first, then starts the path 300 ms later.
        new Handler().postDelayed(() -> startPurchasePath(purchasePath, storeId, storeName, displayName), 300);
    }

    public final void startPurchasePath(PurchasePath purchasePath, long storeId, String storeName, String displayName) {
        try {
            Context context = JalvatorApp.getInstance().getApplicationContext();
            // Uses the application context. Errors from start come back through the callback, and
            // a synchronous failure is tracked with no message.
            purchasePath.start(context, throwable -> handlePurchasePathError(storeId, storeName, displayName, throwable));
        } catch (Exception exception) {
            trackPurchaseError(storeId, storeName, displayName, null);
        }
    }

    public final void handlePurchasePathError(long storeId, String storeName, String displayName, Throwable throwable) {
        // A null throwable in the callback tracks nothing.
        if (throwable != null) {
            Timber.e("Button error related to starting purchase path.");
            String error = throwable.getMessage();
            trackPurchaseError(storeId, storeName, displayName, error);
        }
    }

    /**
     * Builds one tracking record from store, user agent, URL, product title, navigation counters
     * and tracking data. The flagged value comes from localMerchant only when a store is loaded.
     */
    public final void trackBrowserEvent(int eventId, String url) {
        BrowserShopEventModel browserEventModel = new BrowserShopEventModel(browseModel.getStoreId(),
                browseModel.getStoreName(), getUserAgent(), url, browseModel.getProductTitle());
        browserEventModel.setCounters(eventId, browseModel.getNavPosition(), browseModel.getNavTotal(),
                browseModel.getNavigationEnd(), browseModel.getNavigationStart());
        browserEventModel.setTrackingData(browseModel.getTrackingData());
        StoreModel store = browseModel.getStore();
        if(store != null) {
            browserEventModel.setFlagged(store.localMerchant);
        }
        TrackingHelper.trackBrowserShopStart(browserEventModel);
    }

    public final void trackSessionEnd() {
        TrackingHelper.trackBrowserShopEnd(browseModel.getStoreId(), browseModel.getStoreName());
    }

    public final void trackPurchaseError(long storeId, String storeName, String buttonId,
                                         String errorMessage) {
        TrackingHelper.trackButtonShopError(storeId, storeName, buttonId, errorMessage);
    }

    /**
     * Posted on RxEventBus when a newly loaded page matches the order pattern.
     */
    public static class ShowInAppReviewAfterShoppingEvent {

        public long storeId;

        public ShowInAppReviewAfterShoppingEvent(long storeId) {
            this.storeId = storeId;
        }

        public long getStoreId() {
            return storeId;
        }
    }

    /**
     * Carries the web view's window-creation Message and URL. An empty URL sends
     * onBrowseWebViewCreatedWindow down the popup path.
     */
    public static class BrowseWebViewCreateWindowEvent {

        public final Message resultMessage;

        public String url;

        public BrowseWebViewCreateWindowEvent(Message resultMsg, String url) {
            this.resultMessage = resultMsg;
            this.url = url;
        }

        public Message getResultMessage() {
            return resultMessage;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Carries no data; its type alone makes the presenter remove an active popup.
     */
    public static class BrowseWebViewDismissWindowEvent {
    }
}
