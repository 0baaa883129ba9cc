/*
 * Drives a web view screen: loads the model's URL into the view, and reacts to bus events to
 * reload pages with a login token, open store screens, show prompts and track the current URL. A
 * login-redirect event is turned into a reload request, wrapped in an AuthenticatedWrapperEvent
 * and posted; this presenter receives the wrapper, and for a logged-in user outside DrawerActivity
 * either reposts the payload or first shows an email verification prompt. The reposted reload
 * request then reaches reloadAuthenticatedUrl. Store launches post a fragment event inside
 * DrawerActivity, or start DrawerActivity in a new task from any other activity. Back and up
 * presses go through the Otto bus rather than the Rx bus.
 */
package com.jalvator.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.jalvator.R;
import com.jalvator.activity.DrawerActivity;
import com.jalvator.api.responses.Coupon;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.StoreModel;
import com.jalvator.data.UserAccount;
import com.jalvator.event.AuthenticatedWrapperEvent;
import com.jalvator.event.BackButtonPressedEvent;
import com.jalvator.event.ConfirmationDialogEvent;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.event.UpButtonPressedEvent;
import com.jalvator.fragment.BrowseFragment;
import com.jalvator.fragment.ConfirmationDialogFragment;
import com.jalvator.fragment.StoreDetailFragment;
import com.jalvator.fragment.VerificationPromptDialogFragment;
import com.jalvator.fragment.rebates.RakutenRegistrationFragment;
import com.jalvator.model.WebViewModel;
import com.jalvator.presenter.rebates.RedirectFromRAFLoginUrlEvent;
import com.jalvator.task.FetchCouponByIdSuccessEvent;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.util.MobileWebHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.WebUtils;
import com.jalvator.util.rebates.RebatesMobileWebHelper;
import com.jalvator.view.WebViewView;
import com.squareup.otto.Subscribe;
import com.twotoasters.servos.util.otto.BusProvider;

import java.io.Serializable;
import java.util.HashMap;

import rx.functions.Action1;

import timber.log.Timber;

public class WebViewPresenter extends EventPresenter {

    public WebViewModel model;

    public WebViewView view;

    public WebViewPresenter(WebViewModel model, WebViewView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void subscribeToEvents() {
        super.subscribeToEvents();
        // Routes each Rx bus event by type in the order below; other types are ignored.
        subscriptions.add(RxEventBus.observeEvents()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof FetchCouponByIdSuccessEvent) {
                            handleCouponFetched((FetchCouponByIdSuccessEvent) event);
                        } else if (event instanceof LaunchStoreDetailsEvent) {
                            handleLaunchStoreDetails((LaunchStoreDetailsEvent) event);
                        } else if (event instanceof AuthenticateAndReloadUrlEvent) {
                            reloadAuthenticatedUrl((AuthenticateAndReloadUrlEvent) event);
                        } else if (event instanceof AuthenticatedWrapperEvent) {
                            Timber.d("shouldOverrideUrlLoading => onAuthenticateAndVerifyEventPosted");
                            handleAuthenticatedWrapper((AuthenticatedWrapperEvent) event);
                        } else if (event instanceof UpdateWebViewUrlEvent) {
                            handleUpdateUrl((UpdateWebViewUrlEvent) event);
                        } else if (event instanceof RedirectFromRAFLoginUrlEvent) {
                            // Redirects are not handled while the view's fragment is the
                            // registration fragment.
                            if (view.getFragment() instanceof RakutenRegistrationFragment) {
                                return;
                            }

                            Timber.d("shouldOverrideUrlLoading => RedirectFromRAFLoginUrlEvent");
                            String url = ((RedirectFromRAFLoginUrlEvent) event).getUrl();
                            // The reload request is posted inside an authenticated wrapper, so it
                            // comes back through handleAuthenticatedWrapper and reaches
                            // reloadAuthenticatedUrl only for a logged-in user.
                            AuthenticateAndReloadUrlEvent event1 =
                                    new AuthenticateAndReloadUrlEvent(url);
                            AuthenticatedWrapperEvent authEvent =
                                    new AuthenticatedWrapperEvent(event1, false, true, 0);
                            RxEventBus.post(authEvent);
                        }
                    }
                })
        );
    }

    /**
     * View references are released before ButterKnife.reset clears the bindings on the same view.
     */
    public void unbindViews() {
        view.releaseViews();

        ButterKnife.reset(view);
    }

    /**
     * Returns the view's title, or an empty string when the title is null.
     */
    public String getCurrentUrl() {
        String url = "";
        if (view.getTitle() != null) {
            url = view.getTitle();
        }
        return url;
    }

    /**
     * The web view is set up before the model's URL is handed to the deep-link handler.
     */
    public void loadUrl() {
        view.initWebView();
        view.handleDeepLink(model.getUrl(), model.isEnabled());
    }

    /**
     * Does nothing when the view has no activity or the fragment manager is null; the fragment's
     * canonical class name is used as its tag.
     */
    public final void showFragment(Fragment frag) {
        if (view.getActivity() != null) {
            FragmentManager fm = view.getActivity().getSupportFragmentManager();
            if (fm != null) {
                String fragName = frag.getClass().getCanonicalName();
                if (frag instanceof DialogFragment) {
                    ((DialogFragment) frag).show(fm, fragName);
                } else {
                    // Other fragments are added over the content container with slide animations
                    // and go on the back stack, so back removes them.
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setCustomAnimations(R.anim.modal_slide_in_up, R.anim.hold_still,
                            R.anim.hold_still, R.anim.modal_slide_out_down);
                    ft.add(R.id.content_container, frag, fragName);
                    ft.addToBackStack(fragName);
                    ft.commit();
                }
            }
        }
    }

    /**
     * Opens the store's browse screen with no channel, marks it as coming from the web view page
     * and adds the coupon id. The launch is not added to the back stack.
     */
    public final void launchStoreFragmentWithCoupon(StoreModel store, long couponId, HashMap<String, String> extras, Long campaignId) {
        LaunchFragmentEvent launchFragmentEvent = store.getBrowseEvent(view.getActivity(), model.getTrackingData(), null);
        launchFragmentEvent.getArgs().putLong("coupon_id", couponId);
        launchFragmentEvent.getArgs().putBoolean("from_webview_page", true);
        // The extras are adjusted by moveTrackingParam before they are copied into the launch
        // arguments.
        RebatesCommonTrackingHelper.INSTANCE.moveTrackingParam(extras);
        RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(launchFragmentEvent.getArgs(), extras);
        // A null, zero or negative campaign id leaves the argument out.
        if (campaignId != null && campaignId > 0) {
            launchFragmentEvent.getArgs().putLong("campaign_id", campaignId);
        }
        launchFragmentEvent.setAddToBackStack(false);
        RxEventBus.post(launchFragmentEvent);
    }

    public final void launchStoreDetails(StoreModel store, long couponId, String channelId) {
        Activity activity = view.getActivity();
        if (activity != null) {
            if (activity instanceof DrawerActivity) {
                LaunchFragmentEvent launchEvent = null;
                // Inside DrawerActivity, an empty or null channel id opens store detail and a
                // non-empty one opens browsing; only the store detail path adds the coupon id, and
                // only when it is positive.
                if (TextUtils.isEmpty(channelId)) {
                    launchEvent = store.buildStoreDetailEvent(model.getTrackingData());
                    if (couponId > 0) {
                        Bundle bundle = launchEvent.getArgs();
                        // Handles a launch event with no argument bundle by creating one before
                        // adding the coupon id.
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        bundle.putLong("coupon_id", couponId);
                        launchEvent.setArgs(bundle);
                    }
                } else {
                    launchEvent = store.getBrowseEvent(activity, model.getTrackingData(), channelId);
                }
                RxEventBus.post(launchEvent);
            } else {
                // Any other activity starts DrawerActivity, naming the fragment class and its
                // arguments as extras. For example, channel "" and coupon 0 produce
                // StoreDetailFragment with the store id, name and tracking data but no coupon id.
                Intent intent;
                if (!TextUtils.isEmpty(channelId)) {
                    intent = new Intent(activity, DrawerActivity.class);
                    intent.putExtra("fragment_to_launch", BrowseFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("store_id", store.id);
                    bundle.putString("store_name", store.getStoreName());
                    bundle.putBoolean("store_trackable", store.isCashBackAvailable());
                    bundle.putSerializable("tracking_data", model.getTrackingData());
                    bundle.putString("channel_id", channelId);
                    if (couponId > 0) {
                        bundle.putLong("coupon_id", couponId);
                    }
                    intent.putExtra("fragment_to_launch_args", bundle);
                } else {
                    intent = new Intent(activity, DrawerActivity.class);
                    intent.putExtra("fragment_to_launch", StoreDetailFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("store_id", store.id);
                    bundle.putString("store_name", store.getStoreName());
                    bundle.putSerializable("tracking_data", model.getTrackingData());
                    if (couponId > 0) {
                        bundle.putLong("coupon_id", couponId);
                    }
                    intent.putExtra("fragment_to_launch_args", bundle);
                }
                // These flags clear the current task, so DrawerActivity starts as the root of a
                // new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Uses the event's URL, or the model's URL when the event's is empty; when both are empty
     * nothing is loaded.
     */
    public final void reloadAuthenticatedUrl(AuthenticateAndReloadUrlEvent event) {
        if (view != null && model != null) {
            String currentUrl;
            if (TextUtils.isEmpty(event.getUrl())) {
                currentUrl = model.getUrl();
            } else {
                currentUrl = event.getUrl();
            }
            if (!TextUtils.isEmpty(currentUrl)) {
                // Any existing apiautologintoken is stripped before a fresh token is appended, so
                // an old token is not carried alongside the new one. Only the app's own host gets it.
                Uri uri = RebatesMobileWebHelper.removeQueryParam(Uri.parse(currentUrl), "apiautologintoken");
                Uri.Builder builder = uri.buildUpon();
                if (WebUtils.isRebatesHost(currentUrl)) {
                    MobileWebHelper.appendAutoLoginToken(builder);
                }
                currentUrl = builder.toString();
                view.handleDeepLink(currentUrl, model.isEnabled());
            }
        }
    }

    /**
     * Steps back through web history when possible; otherwise it posts a confirmation dialog event
     * on the Otto bus.
     */
    @Subscribe
    public void onBackPressed(BackButtonPressedEvent event) {
        if (view.canGoBackInHistory()) {
            view.goBack();
        } else {
            BusProvider.post(new ConfirmationDialogEvent(true, 0L, 100));
        }
    }

    /**
     * Up always posts the same confirmation event as back does with no history left.
     */
    @Subscribe
    public void onUpPressed(UpButtonPressedEvent event) {
        BusProvider.post(new ConfirmationDialogEvent(true, 0L, 100));
    }

    public final void handleAuthenticatedWrapper(AuthenticatedWrapperEvent event) {
        // Wrappers are ignored inside DrawerActivity.
        if (view.getActivity() instanceof DrawerActivity) {
            return;
        }

        Serializable redirectEvent = event.getPayload();

        // A logged-out user gets no prompt and the payload is never posted.
        if (UserAccount.getInstance().isLoggedIn()) {
            // When the wrapper asks for animation and the account needs an email refresh, a
            // verification prompt is shown carrying the payload instead of posting it.
            if (event.isAnimated() && UserAccount.getInstance().needsEmailRefresh()) {
                ConfirmationDialogFragment frag
                        = VerificationPromptDialogFragment.newInstance(
                        2131953967,
                        2131953964,
                        redirectEvent
                );
                frag.setConfirmButtonText(2131953966);
                frag.setCancelButtonText(2131953965);
                showFragment(frag);
            } else {
                // Posting the payload lets its own handler run, such as reloadAuthenticatedUrl for
                // a reload request.
                RxEventBus.post(redirectEvent);
            }
        }
    }

    public final void handleCouponFetched(FetchCouponByIdSuccessEvent event) {
        Coupon coupon = event.getCoupon();
        // The store comes from the cache only; when it is not cached, nothing is launched.
        StoreModel store = StoreModelManager.getStoreByIdOrNull(coupon.getStoreId());
        if (store != null) {
            launchStoreFragmentWithCoupon(store, coupon.getCouponId(), event.getExtraTrackingParams(), event.getStoreId());
        }
    }

    public final void handleLaunchStoreDetails(LaunchStoreDetailsEvent event) {
        // Coupon id 0 means no coupon id is put in the launch arguments.
        launchStoreDetails(event.getStore(), 0, event.getChannelId());
    }

    public final void handleUpdateUrl(UpdateWebViewUrlEvent event) {
        // Only the model changes; the new URL is used on the next loadUrl, or by a reload whose
        // event has no URL.
        model.setUrl(event.getUrl());
    }

    /**
     * Serializable so it can be the payload of an AuthenticatedWrapperEvent; an empty URL makes
     * the reload fall back to the model's URL.
     */
    public static class AuthenticateAndReloadUrlEvent implements Serializable {
        public String mUrl;

        public AuthenticateAndReloadUrlEvent(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }

    /**
     * An empty or null channel id selects store detail; otherwise the browse screen opens.
     */
    public static class LaunchStoreDetailsEvent {
        public StoreModel store;
        public String channelId;

        public LaunchStoreDetailsEvent(StoreModel store, String channelId) {
            this.store = store;
            this.channelId = channelId;
        }

        public StoreModel getStore() {
            return store;
        }

        public String getChannelId() {
            return channelId;
        }
    }

    /**
     * Updates the stored URL without loading it.
     */
    public static class UpdateWebViewUrlEvent {
        public String mUrl;

        public UpdateWebViewUrlEvent(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }
}
