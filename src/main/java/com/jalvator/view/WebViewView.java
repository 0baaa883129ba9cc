/*
 * Hosts an embedded WebView inside a fragment, configures its settings and clients, loads
 * deep-linked URLs with the right cookies and headers, and turns clicks on recognised links into
 * native screens or intents. The constructors set the option fields and then call initWebView,
 * which runs only while the fragment is active, so webView can stay null. handleDeepLink is the
 * entry point that loads a URL. After that, the WebViewClient's shouldOverrideUrlLoading checks
 * each clicked link against an ordered chain of URL types and posts RxEventBus events for the host
 * to act on. currentUrl, openExternally and pathEmpty are shared between handleDeepLink and that
 * client.
 */
package com.jalvator.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.api.EndpointManager;
import com.jalvator.api.TenantManager;
import com.jalvator.api.responses.Member;
import com.jalvator.cache.DeleteAccountTextManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.StoreModel;
import com.jalvator.data.UserAccount;
import com.jalvator.event.FinishActivityRequestedEvent;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.event.LaunchIntentEvent;
import com.jalvator.fragment.StoreDetailFragment;
import com.jalvator.fragment.WebViewFragment;
import com.jalvator.presenter.DeleteRakutenAccountSucceedEvent;
import com.jalvator.presenter.LoginForDeleteAccountSucceededEvent;
import com.jalvator.presenter.WebViewPresenter;
import com.jalvator.presenter.rebates.RedirectFromRAFLoginUrlEvent;
import com.jalvator.task.FetchCouponDetailsByIdTask;
import com.jalvator.task.LoginTask;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.AndroidUtils;
import com.jalvator.util.DeepLinkingHelper;
import com.jalvator.util.DrawableHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.ShareIntentHelper;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TrackingHelper;
import com.jalvator.util.ViewUtils;
import com.jalvator.util.WebUtils;
import com.jalvator.util.rebates.RebatesMobileWebHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import timber.log.Timber;

public class WebViewView extends FragmentView<WebViewFragment> {

    /**
     * Stays null when the fragment was not active at construction, which is why the navigation
     * helpers check it before use.
     */
    public WebView webView;

    /**
     * Starts true and is cleared by the chrome client after the first received title, so only the
     * first page's title reaches the action bar.
     */
    public boolean updateTitleOnLoad = true;
    /**
     * Set on every handleDeepLink call; when true, clicked links that no earlier branch claims are
     * handed to an outside app instead of loading here.
     */
    public boolean openExternally;
    public boolean useCustomHeaders = false;

    /**
     * Holds the last loaded rebates-host URL that is neither a member-verify nor a login page, or
     * the last event URL. It is passed to RedirectFromRAFLoginUrlEvent when a login link is
     * intercepted, and initWebView resets it to null.
     */
    public String currentUrl;

    public LinearLayout toolbarLayout;
    public ImageButton reloadButton;
    public ImageButton backButton;
    public ImageButton forwardButton;
    /**
     * Default tracking values by key; for each key, a non-empty query parameter of the same name
     * in the clicked URL takes precedence over the value stored here.
     */
    public HashMap<String, String> extraParams = new HashMap<>();
    /**
     * Boxed, and a null value is treated as false when settings are applied.
     */
    public Boolean allowMixedContent;
    public boolean appendAppVersion;
    /**
     * When true, a successful login callback posts a delete-account login event instead of signing
     * the user in.
     */
    public boolean deleteAccountFlow;
    /**
     * Recomputed on each intercepted URL as whether that URI has no path; if parsing throws, it
     * keeps the previous value.
     */
    public boolean pathEmpty;

    /**
     * Each constructor assigns its fields before calling initWebView, because initWebView reads
     * appendAppVersion and allowMixedContent while it configures settings.
     */
    public WebViewView(WebViewFragment webViewFragment, boolean allowMixedContent, boolean appendAppVersion, boolean deleteAccountFlow) {
        super(webViewFragment);
        this.allowMixedContent = allowMixedContent;
        this.appendAppVersion = appendAppVersion;
        this.deleteAccountFlow = deleteAccountFlow;
        initWebView();
    }

    public WebViewView(WebViewFragment webViewFragment, boolean allowMixedContent, boolean appendAppVersion, boolean deleteAccountFlow, boolean useCustomHeaders) {
        super(webViewFragment);
        this.allowMixedContent = allowMixedContent;
        this.appendAppVersion = appendAppVersion;
        this.deleteAccountFlow = deleteAccountFlow;
        this.useCustomHeaders = useCustomHeaders;
        initWebView();
    }

    /**
     * This variant leaves deleteAccountFlow false and replaces the default empty extraParams with
     * the given map.
     */
    public WebViewView(WebViewFragment webViewFragment, boolean allowMixedContent, boolean appendAppVersion, HashMap<String, String> extraParams) {
        super(webViewFragment);
        this.allowMixedContent = allowMixedContent;
        this.appendAppVersion = appendAppVersion;
        this.extraParams = extraParams;
        initWebView();
    }

    /**
     * @return true if webView can navigate back OR its only page is not an xfas? page
     */
    private boolean canNavigateBack(WebBackForwardList historyList) {
        // Used only to decide whether the reload button is enabled.
        return isBackNavigable(historyList);
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public final boolean canGoForward() {
        return webView != null && webView.canGoForward();
    }

    private WebBackForwardList copyHistory(final WebView webView) {
        return webView.copyBackForwardList();
    }

    /**
     * True if there is a previous history item, or the only history item is not an "xfas?" page.
     */
    private boolean isBackNavigable(WebBackForwardList historyList) {
        if (historyList == null) {
            return false;
        }

        int currentIndex = historyList.getCurrentIndex();
        if (currentIndex > 0) {
            return true;
        }

        boolean isBackNavigable = false;
        int historySize = historyList.getSize();
        if (historySize == 1) {
            WebHistoryItem historyItem = historyList.getItemAtIndex(0);
            String historyUrl = historyItem.getUrl();
            if (historyUrl != null) {
                isBackNavigable = !historyUrl.contains("xfas?");
            }
        }

        return isBackNavigable;
    }

    /**
     * Builds a new map on each call, as an anonymous HashMap subclass; handleDeepLink uses it when
     * loading event URLs.
     */
    public Map<String, String> getDefaultHeaders() {
        Map<String, String> headers = new HashMap<String, String>() {{
            put("X-User-Agent", "in-app-webview-browser");
        }};
        return headers;
    }

    /**
     * Used by handleDeepLink only when useCustomHeaders is set; otherwise the plain
     * single-argument loadUrl is used.
     */
    public Map<String, String> getCustomHeaders() {
        Map<String, String> headers = new HashMap<String, String>() {{
            put("X-User-Agent", "in-app-webview-browser");
        }};
        return headers;
    }

    /**
     * Returns 0L when no store matches the slug; callers treat 0 as "not a store link".
     */
    public final Long findStoreId(String s) {
        StoreModel storeModel = StoreModelManager.getStoreBySlug(s);
        if (storeModel != null) {
            return storeModel.id;
        }
        return 0L;
    }

    public String getTitle() {
        return webView.getTitle();
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * Stricter than canGoBack: the history index must also be above 0, so on the first history
     * entry this returns false.
     */
    public boolean canGoBackInHistory() {
        if (webView == null) {
            return false;
        }

        // copyBackForwardList returns a snapshot, so later navigation does not change the list
        // read here.
        final WebBackForwardList historyList = webView.copyBackForwardList();
        return (historyList != null && historyList.getCurrentIndex() > 0 && webView.canGoBack());
    }


    public final void onReloadClick(View view) {
        if (webView != null) {
            webView.reload();
        }
    }

    public final void onBackClick(View view) {
        if (webView != null) {
            webView.goBack();
        }
    }

    public final void onForwardClick(View view) {
        if (webView != null) {
            webView.goForward();
        }
    }


    /**
     * Writes the stored event session id as a cookie on the rebates domain, so requests from the
     * WebView carry it; handleDeepLink calls it again after wiping cookies for login pages.
     */
    public void setEventSessionCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieUrl = "https://" + EndpointManager.getInstance().getRebatesDomain();
        cookieManager.setCookie(cookieUrl, "event-session-id=" + SharedPreferencesHelper.getEventSessionId());
    }

    /**
     * Acts only when the URL's host equals one of two fixed host names; any URL parsing exception
     * is printed and otherwise ignored.
     */
    public void setNonprodEmployeeCookie(String url) {
        try {
            String host = Uri.parse(url).getHost();
            if ("qa1-www.cashback.example".equals(host)) {
                setNonprodEmployeeCookieForHost(host);
            } else if ("rc1-www.cashback.example".equals(host)) {
                setNonprodEmployeeCookieForHost(host);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setNonprodEmployeeCookieForHost(String host) {
        String nonprodEmployeeCookie = SharedPreferencesHelper.getDebugNonprodCookie();
        // Skipped when the stored debug value is null or empty, so nothing is written unless a
        // value was saved.
        if (!TextUtils.isEmpty(nonprodEmployeeCookie)) {
            CookieManager cookieManager = CookieManager.getInstance();
            String prodCookie = "https://" + host;
            cookieManager.setCookie(prodCookie, "nonprod-employee=" + nonprodEmployeeCookie);
        }
    }

    /**
     * Sets cookies before calling loadUrl so that the first request already carries them. Nothing
     * happens when url or webView is null, although openExternally is still updated.
     */
    public void handleDeepLink(String url, final boolean openExternally) {
        this.openExternally = openExternally;
        if (url != null && webView != null) {
            if (WebUtils.isRebatesHost(url)) {
                setEventSessionCookie();
            }

            if (WebUtils.isRebatesHost(url)
                    && !WebUtils.isMemberVerifyUrl(url) && !WebUtils.isRakutenLoginUrl(url)) {
                currentUrl = url;
            }

            setNonprodEmployeeCookie(url);

            webView.setContentDescription(url);
            // Event URLs also become currentUrl, enable third-party cookies for this WebView, show
            // the navigation toolbar and load with the default headers.
            if (WebUtils.isEventUrl(url)) {
                currentUrl = url;
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(webView, true);

                initToolbar();
                webView.loadUrl(url, getDefaultHeaders());
            } else {
                // remove all cookies and set event session cookie if we're on login page
                if (WebUtils.isRakutenLoginUrl(url)) {
                    // Cookies are cleared first and the session cookie is set afterwards; in the
                    // reverse order, removeAllCookies would erase the session cookie just written.
                    Timber.d("handleDeepLinks => removeAllCookies for login: %s", SharedPreferencesHelper.getEventSessionId());
                    CookieManager.getInstance().removeAllCookies(null);
                    setEventSessionCookie();
                }
                setNonprodEmployeeCookie(url);
                Map<String, String> headerParams = useCustomHeaders ? getCustomHeaders() : null;
                if (headerParams == null) {
                    webView.loadUrl(url);
                } else {
                    webView.loadUrl(url, headerParams);
                }
            }
        }
    }

    /**
     * Called only for event URLs, so the three buttons stay null in every other mode. Their icons
     * and background take the tenant's toolbar colours.
     */
    public void initToolbar() {
        toolbarLayout = (LinearLayout) findViewById(R.id.webToolbar);
        toolbarLayout.setVisibility(View.VISIBLE);
        toolbarLayout.setBackgroundColor(TenantManager.getInstance().getToolbarColor());
        reloadButton = (ImageButton) findViewById(R.id.js_webview_reload_button);
        reloadButton.setImageDrawable(ContextCompat.getDrawable(JalvatorApp.getInstance(), R.drawable.ic_web_refresh));
        reloadButton.setOnClickListener(this::onReloadClick);
        backButton = (ImageButton) findViewById(R.id.js_webview_back_button);
        backButton.setImageDrawable(ContextCompat.getDrawable(JalvatorApp.getInstance(), R.drawable.ic_web_back));
        backButton.setOnClickListener(this::onBackClick);
        forwardButton = (ImageButton) findViewById(R.id.js_webview_forward_button);
        forwardButton.setImageDrawable(ContextCompat.getDrawable(JalvatorApp.getInstance(), R.drawable.ic_web_forward));
        forwardButton.setOnClickListener(this::onForwardClick);
        DrawableHelper.Companion companion = DrawableHelper.Companion;
        companion.tintView(backButton, TenantManager.getInstance().getToolbarMenuItemColor());
        companion.tintView(forwardButton, TenantManager.getInstance().getToolbarMenuItemColor());
        companion.tintView(reloadButton, TenantManager.getInstance().getToolbarMenuItemColor());
    }

    /**
     * Enables JavaScript and DOM storage. Wide viewport with overview mode fits the page to the
     * screen width, and built-in zoom with hidden controls leaves pinch zoom only.
     */
    public void initWebView() {
        if (!isFragmentActive()) {
            return;
        }
        currentUrl = null;

        webView = (WebView) findViewById(R.id.web_viewer);
        WebSettings settings = webView.getSettings();

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.web_progress_bar);

        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);

        if (appendAppVersion) {
            // Appends a space and an app-name/version token to the default user agent string, so
            // the server can detect the in-app browser.
            StringBuilder userAgent = new StringBuilder(settings.getUserAgentString());
            userAgent.append(" ").append("CashbackApp/").append("1.9.0".replace("-dev", ""));
            settings.setUserAgentString(userAgent.toString());
        }

        // Repeats the DOM storage setting and allows http resources on https pages only when mixed
        // content was requested.
        if (allowMixedContent != null && allowMixedContent) {
            settings.setDomStorageEnabled(true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebChromeClient(new CustomWebChromeClient(progressBar) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (updateTitleOnLoad && webView != null) {
                    updateTitle(webView, webView.getUrl(), title);
                    updateTitleOnLoad = false;
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                updateNavButtons();

                // Handle the login callback URL
                String userToken;
                String isSignedUp;

                // Reads the "euid" value as the user token. If parsing the id or email fails, the
                // exception is printed and the member is still used, with those fields left unset.
                if (WebUtils.isOmniMobileUrl(url)) {
                    userToken = WebUtils.getCookieValue(url, "euid");
                    isSignedUp = WebUtils.getQueryParameter(url, "signedup");
                    if (!TextUtils.isEmpty(userToken)) {
                        Member member = new Member();
                        member.setUserToken(userToken);
                        member.setAuthType(5);
                        try {
                            member.setUserId(Long.parseLong(WebUtils.getQueryParameter(url, "id")));
                            member.setEmailAddress(WebUtils.getQueryParameter(url, "email"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!deleteAccountFlow) {
                            UserAccount.fromMember(member);
                            // "true".equals also tolerates a missing signedup parameter, which
                            // counts as not signed up.
                            RxEventBus.post(new LoginTask.LoginSucceededEvent(userToken, "true".equals(isSignedUp)));
                        } else {
                            RxEventBus.post(new LoginForDeleteAccountSucceededEvent(member.getUserId()));
                        }

                    } else {
                        // login failed: clear the session first
                        CookieManager.getInstance().removeAllCookies(null);
                        RxEventBus.post(new FinishActivityRequestedEvent(0));
                    }
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Tracks a visit when a rebates-host page starts loading, before it finishes.
                if (WebUtils.isRebatesHost(url)) {
                    TrackingHelper.getInstance().trackVisitWebView(url);

                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                Timber.d("shouldOverrideUrlLoading => url: %s", urlStr);

                // If there is no activity or no intent can be built, the link falls through to the
                // checks below.
                if (AndroidUtils.isAppSchemeUrl(urlStr)) {
                    AppCompatActivity activity = getActivity();
                    if (activity != null) {
                        Intent intent = DeepLinkingHelper.buildIntentFromUri(activity, new Intent(), Uri.parse(urlStr), false, 0, 0L);
                        if (intent != null) {
                            RxEventBus.post(new LaunchIntentEvent(intent));
                            return true;
                        }
                    }
                }

                if (WebUtils.isRebatesHost(urlStr)
                        && !WebUtils.isMemberVerifyUrl(urlStr) && !WebUtils.isRakutenLoginUrl(urlStr)) {
                    currentUrl = urlStr;
                }

                try {
                    pathEmpty = Uri.parse(urlStr).getPath() == null;
                } catch (Exception e) {
                    Timber.e("Cannot parse Uri: %s", e);
                }

                //Extract the path of the Uri
                String path = WebUtils.getPathWithoutSlash(urlStr);
                // If a store matches the URL path, open its detail page
                if (!pathEmpty && findStoreId(path) != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("store_id", findStoreId(path));
                    HashMap<String, String> trackingParams = new HashMap<>();
                    for (String key : extraParams.keySet()) {
                        String value = WebUtils.getQueryParameter(urlStr, key);
                        if (TextUtils.isEmpty(value)) {
                            value = extraParams.get(key);
                            trackingParams.put(key, value);
                        } else {
                            trackingParams.put(key, value);
                        }
                    }

                    RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(bundle, trackingParams);
                    LaunchFragmentEvent event = new LaunchFragmentEvent(StoreDetailFragment.class, bundle, 0);
                    event.setAddToBackStack(false);
                    RxEventBus.post(event);
                    return true;
                } else if (!TextUtils.isEmpty(WebUtils.getWvStoreId(urlStr))) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("store_id", Long.parseLong(WebUtils.getWvStoreId(urlStr)));
                    HashMap<String, String> trackingParams = new HashMap<>();
                    for (String key : extraParams.keySet()) {
                        String value = WebUtils.getQueryParameter(urlStr, key);
                        if (TextUtils.isEmpty(value)) {
                            value = extraParams.get(key);
                            trackingParams.put(key, value);
                        } else {
                            trackingParams.put(key, value);
                        }
                    }
                    RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(bundle, trackingParams);

                    LaunchFragmentEvent event = new LaunchFragmentEvent(StoreDetailFragment.class, bundle, 0);
                    event.setAddToBackStack(false);
                    RxEventBus.post(event);
                    return true;
                } else if (!TextUtils.isEmpty(WebUtils.extractStoreId(urlStr))) {
                    StoreModel storeModel = StoreModelManager.getStoreBySlug(WebUtils.extractStoreId(urlStr));
                    if (storeModel != null) {
                        LaunchFragmentEvent event = storeModel.getBrowseEvent(getActivity(), new TrackingData(0), null);
                        event.getArgs().putBoolean("from_webview_page", true);
                        event.setAddToBackStack(false);
                        HashMap<String, String> trackingParams = new HashMap<>();

                        for (String key : extraParams.keySet()) {
                            String value = "";
                            // Both the store_slug and store_id_wv_event keys are written under
                            // store_slug, using the URL's store_slug parameter with no extraParams
                            // fallback.
                            if (Objects.equals(key, StringHelper.getString(R.string.store_slug))
                                    || Objects.equals(key, StringHelper.getString(R.string.store_id_wv_event))) {
                                trackingParams.put(StringHelper.getString(R.string.store_slug), WebUtils.getQueryParameter(urlStr, StringHelper.getString(R.string.store_slug)));
                            } else {
                                value = WebUtils.getQueryParameter(urlStr, key);
                                if (TextUtils.isEmpty(value)) {
                                    value = extraParams.get(key);
                                }
                                trackingParams.put(key, value);

                            }
                        }

                        // pass tracking params to open store fragment
                        RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(event.getArgs(), trackingParams);

                        // An unparsable campaign id is printed and skipped, and the store still
                        // opens without it.
                        if (!TextUtils.isEmpty(WebUtils.extractCampaignId(urlStr))) {
                            try {
                                event.getArgs().putLong("campaign_id", Long.parseLong(WebUtils.extractCampaignId(urlStr)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        RxEventBus.post(event);

                    }
                    return true;
                } else if (!TextUtils.isEmpty(WebUtils.extractCouponId(urlStr))) {
                    // rebates deep link to coupon details page
                    try {
                        long couponId = Long.parseLong(WebUtils.extractCouponId(urlStr));
                        HashMap<String, String> trackingParams = new HashMap<>();

                        for (String key : extraParams.keySet()) {
                            String value = "";
                            if (Objects.equals(key, StringHelper.getString(R.string.store_slug))
                                    || Objects.equals(key, StringHelper.getString(R.string.store_id_wv_event))) {
                                trackingParams.put(StringHelper.getString(R.string.store_slug), WebUtils.getQueryParameter(urlStr, StringHelper.getString(R.string.store_slug)));
                            } else {
                                value = WebUtils.getQueryParameter(urlStr, key);
                                if (TextUtils.isEmpty(value)) {
                                    value = extraParams.get(key);
                                }
                                trackingParams.put(key, value);

                            }
                        }

                        String campaignIdStr = WebUtils.extractCampaignId(urlStr);
                        long campaignId = TextUtils.isEmpty(campaignIdStr) ? 0L : Long.parseLong(campaignIdStr);
                        new FetchCouponDetailsByIdTask(couponId, null, trackingParams, campaignId).run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (WebUtils.isMemberUrl(urlStr)) {
                    // The URL is consumed even when no launch event can be built for it.
                    LaunchFragmentEvent event = WebUtils.buildDetailsLaunchEvent(urlStr);
                    if (event != null) {
                        RxEventBus.post(event);
                    }
                    return true;
                } else if (DeleteAccountTextManager.INSTANCE.getTexts() != null
                        && DeleteAccountTextManager.INSTANCE.getTexts().getDeleteConfirmUrls() != null
                        && DeleteAccountTextManager.INSTANCE.getTexts().getDeleteConfirmUrls().contains(urlStr)) {
                    RxEventBus.post(new DeleteRakutenAccountSucceedEvent());
                    return true;
                } else {
                    if (WebUtils.isRakutenLoginUrl(urlStr)) {
                        Timber.d("shouldOverrideUrlLoading => mUrl: %s", currentUrl);
                        // Redirects login links through the host with currentUrl, which excludes
                        // login and member-verify pages, so it points to the last content page.
                        RxEventBus.post(new RedirectFromRAFLoginUrlEvent(currentUrl));
                        return true;
                    } else {
                        // A user who is already logged in and reaches the login page gets a
                        // rewritten login URL loaded in place of the clicked one.
                        if (UserAccount.getInstance().isLoggedIn() && WebUtils.isOmniLoginUrl(urlStr)) {
                            String loginUrl = WebUtils.buildLoginUrl(urlStr);
                            webView.loadUrl(loginUrl);
                            return true;
                        }

                        if (ShareIntentHelper.isMailtoUrl(urlStr)) {
                            getActivity().startActivity(ShareIntentHelper.buildEmailIntent(urlStr));
                            // Reloads the current page after starting the email intent.
                            view.reload();
                            return true;
                        } else if (ShareIntentHelper.isLineShareUrl(urlStr)) {
                            // If the share intent cannot start, the code opens the app's market:
                            // store page; if no activity handles that, it falls back to the web
                            // store listing.
                            try {
                                getActivity().startActivity(ShareIntentHelper.buildLineIntent(urlStr));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Uri uri = Uri.parse("market://details?id=jp.naver.line.android");
                                Uri goToMarket = Uri.parse("http://play.google.com/store/apps/details?id=jp.naver.line.android");
                                try {
                                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                } catch (ActivityNotFoundException e1) {
                                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, goToMarket));
                                }
                            }
                            return true;
                        } else {
                            if (openExternally) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                                RxEventBus.post(new LaunchIntentEvent(intent));
                                return true;
                            } else if (WebUtils.handleDeepLinkUrl(view, urlStr)) {
                                return true;
                            } else if (WebUtils.isRebatesUrl(urlStr)) {
                                // Append the string to hide navigation
                                String pollsUpdatedUrl = RebatesMobileWebHelper.appendHiddenNavigation(urlStr);
                                if (webView != null) {
                                    webView.loadUrl(pollsUpdatedUrl);
                                }

                                return true;
                            }
                        }
                    }
                    // Reached only by links no branch claimed. The presenter is told the new URL,
                    // and the default implementation returns false so the WebView loads it.
                    RxEventBus.post(new WebViewPresenter.UpdateWebViewUrlEvent(urlStr));
                }
                return super.shouldOverrideUrlLoading(view, urlStr);
            }

        });
    }


    /**
     * Holds the progress bar weakly so the client does not keep the view alive. Example: progress
     * 40 shows the bar at 40; progress 100 hides it.
     */
    public static class CustomWebChromeClient extends WebChromeClient {

        public final WeakReference<ProgressBar> progressBarRef;

        public CustomWebChromeClient(ProgressBar progressBar) {
            this.progressBarRef = new WeakReference<>(progressBar);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            boolean isPartialProgress = isProgressPartial(progress);
            if (hasProgressBar()) {
                progressBarRef.get().setProgress(progress);
                progressBarRef.get().setVisibility(isPartialProgress ? View.VISIBLE : View.GONE);
            }
            super.onProgressChanged(view, progress);
        }

        public final boolean hasProgressBar() {
            return progressBarRef.get() != null;
        }

        public final boolean isProgressPartial(int progress) {
            return progress < 100;
        }
    }

    /**
     * On an SSO page, the page's own title is used only when the action bar has none yet.
     * isPoikatsuUrl pages always take the received title, and event URLs take it only when it is
     * non-null.
     */
    public void updateTitle(WebView view, String getUrl, String title) {
        if (WebUtils.isRakutenSsoUrl(getUrl)) {
            // if there is no title yet, use the page title of the SSO page
            if ((getActionBar() != null) && TextUtils.isEmpty(getActionBar().getTitle())) {
                if (getActionBar() != null) {
                    getActionBar().setTitle(view.getTitle());
                }
            }
        } else if (WebUtils.isPoikatsuUrl(getUrl)
                || (WebUtils.isEventUrl(getUrl) && getActionBar() != null && title != null)) {
            if (getActionBar() != null) {
                getActionBar().setTitle(title);
            }
        }
    }

    /**
     * Back and forward follow the WebView's history, while reload uses isBackNavigable. Example: a
     * lone history entry containing "xfas?" disables reload.
     */
    public void updateNavButtons() {
        if (webView != null) {
            final WebBackForwardList historyList = copyHistory(webView);
            if (webView != null) {
                ViewUtils.setViewEnabled(backButton, canGoBack());
                ViewUtils.setViewEnabled(forwardButton, canGoForward());
                ViewUtils.setViewEnabled(reloadButton, canNavigateBack(historyList));
            }
        }
    }
}
