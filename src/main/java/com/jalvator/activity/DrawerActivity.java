/*
 * Hosts the app's single fragment container, bottom navigation and drawer, and turns events from
 * two buses into navigation and prompts. RxEventBus events arrive through the subscription made in
 * subscribeToEvents and go to handleBusEvent, while the Otto @Subscribe methods only run between
 * register in onResume and unregister in onPause. Screens are shown through showFragmentInternal,
 * which tags each fragment and names its back stack entry after the fragment's canonical class
 * name; the back, up, toolbar and bottom navigation logic all read the top entry's name to decide
 * what to do. Login and registration screens are started for a result, and onActivityResult
 * handles each request code. Events that must wait until the activity is resumed are kept in
 * pendingEvent until onResume posts DrawerActivityIsSubscribedEvent. Deep link and search intents
 * are handled in onCreate, in onNewIntent and after a mobile ping finishes, gated by the reported
 * and ping flags of TrafficDataCacheManager.
 */
package com.jalvator.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalvator.JalvatorApp;
import com.jalvator.JalvatorAppVars;
import com.jalvator.R;
import com.jalvator.activity.rebates.RakutenRegistrationActivity;
import com.jalvator.adapter.MultiListAdapter;
import com.jalvator.api.EndpointManager;
import com.jalvator.api.model.TermsPrivacyModel;
import com.jalvator.api.responses.SubscriptionFEC;
import com.jalvator.cache.OptimizelyDataCacheManager;
import com.jalvator.cache.TermsPrivacyModelManager;
import com.jalvator.cache.TrafficDataCacheManager;
import com.jalvator.data.UserAccount;
import com.jalvator.dialog.AlertDialogView;
import com.jalvator.enums.NavigationItem;
import com.jalvator.event.AuthCanceledEvent;
import com.jalvator.event.AuthSuccessEvent;
import com.jalvator.event.AuthenticatedWrapperEvent;
import com.jalvator.event.BackButtonPressedEvent;
import com.jalvator.event.ConfirmationDialogEvent;
import com.jalvator.event.CurrentFragmentEvent;
import com.jalvator.event.DisplayAuthenticationEvent;
import com.jalvator.event.DisplayWebPageEvent;
import com.jalvator.event.DrawerActivityIsSubscribedEvent;
import com.jalvator.event.LaunchAppLinkEvent;
import com.jalvator.event.LaunchAppMissionStoreLinkEvent;
import com.jalvator.event.LaunchBottomSheetEvent;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.event.LaunchIntentEvent;
import com.jalvator.event.LaunchNativeBrowserEvent;
import com.jalvator.event.RequestedCloseFragmentEvent;
import com.jalvator.event.RootedDeviceFoundEvent;
import com.jalvator.event.SearchQuerySubmittedEvent;
import com.jalvator.event.ShowShareDialogEvent;
import com.jalvator.event.UpButtonPressedEvent;
import com.jalvator.fragment.BaseComposableFragment;
import com.jalvator.fragment.BlockingWebViewFragment;
import com.jalvator.fragment.BrowseFragment;
import com.jalvator.fragment.ConfirmationDialogFragment;
import com.jalvator.fragment.JalvatorFragment;
import com.jalvator.fragment.EventWebFragment;
import com.jalvator.fragment.ForceUpdateDialogFragmentCancelButtonClicked;
import com.jalvator.fragment.OnboardingFragment;
import com.jalvator.fragment.PlayWebFragment;
import com.jalvator.fragment.ReferFriendsFragment;
import com.jalvator.fragment.SettingsFragment;
import com.jalvator.fragment.TermsPrivacyDialogFragment;
import com.jalvator.fragment.VerificationPromptDialogFragment;
import com.jalvator.fragment.WebViewFragment;
import com.jalvator.fragment.profile.ProfilePageFragment;
import com.jalvator.fragment.rebates.RebatesNotificationSettingDialogFragment;
import com.jalvator.fragment.rebates.RebatesSubscriptionDialogFragment;
import com.jalvator.fragment.rebates.RequestNotificationPermissionClickedEvent;
import com.jalvator.model.DrawerModel;
import com.jalvator.model.SearchBoxClickedEvent;
import com.jalvator.presenter.BrowsePresenter;
import com.jalvator.presenter.CouponCodeClickedEvent;
import com.jalvator.presenter.DrawerPresenter;
import com.jalvator.presenter.WebViewPresenter;
import com.jalvator.task.FetchSubscriptionsTask;
import com.jalvator.task.RebatesPostSubscriptionTask;
import com.jalvator.task.rebates.PingMobileEvent;
import com.jalvator.task.rebates.PingMobileEventFinish;
import com.jalvator.util.AndroidUtils;
import com.jalvator.util.AuthenticationHelper;
import com.jalvator.util.BottomNavigationViewHelper;
import com.jalvator.util.ClipboardHelper;
import com.jalvator.util.DeepLinkingHelper;
import com.jalvator.util.KeyboardHelper;
import com.jalvator.util.LocationFetchedSuccessEvent;
import com.jalvator.util.LocationManager;
import com.jalvator.util.ModelSharer;
import com.jalvator.util.NavigationManager;
import com.jalvator.util.PowerManagerHelper;
import com.jalvator.util.RakutenHelpManager;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.SegmentManager;
import com.jalvator.util.ShareIntentHelper;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.Snack;
import com.jalvator.util.SnackbarHelper;
import com.jalvator.util.StringHelper;
import com.jalvator.util.managers.AppFeatureManager;
import com.jalvator.util.managers.ButtonManager;
import com.jalvator.util.managers.DisplayStateManager;
import com.jalvator.util.managers.FavoriteApiManager;
import com.jalvator.util.managers.UpdateDisplayModeEvent;
import com.jalvator.view.DrawerView;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.squareup.otto.Subscribe;
import com.twotoasters.servos.util.otto.BusProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class DrawerActivity extends Hilt_DrawerActivity {
    /**
     * Created in initializeDrawer before the first fragment is shown, because
     * showFragmentInternal, onBackStackChanged and the 2600 result path all call onFragmentChanged
     * on it.
     */
    public BottomNavigationViewHelper bottomNavigationViewHelper;
    public BottomNavigationView bottomNavigationView;
    public DrawerLayout drawerLayout;
    public DrawerPresenter drawerPresenter;
    public EditText searchBox;

    /**
     * Event held back until the Otto bus delivers DrawerActivityIsSubscribedEvent from onResume,
     * where postEventToPost re-posts it on RxEventBus and clears it. It is set by
     * handleSearchIntent and by onActivityResult. An AuthSuccessEvent stored here is dropped
     * instead of re-posted, because it was already posted when it was stored.
     */
    public Serializable pendingEvent;
    /**
     * Set in onStop from JalvatorApp.isMainProcess; when true, the next onStart fetches favorite
     * stores again.
     */
    public boolean wasBackgrounded = false;

    /**
     * True only when handleDeepLinkIntent saw an intent that names this activity class. It
     * survives recreation through onSaveInstanceState, and postPendingEventFromIntent reads it and
     * resets it to false on every onResume.
     */
    public boolean shouldPostIntentEvent = false;

    /**
     * Compared in navigateToItem with a navigation item's title resource; it is saved and restored
     * with R.id.menu_home as the default.
     */
    public int currentMenuItem;
    public AppBarLayout appBarLayout;
    public View headerView;
    /**
     * A non-empty value makes onStart start an app indexing view action and onStop end it. onStop
     * then sets it back to null so the action is ended only once per intent.
     */
    public String appIndexingUrl = null;
    public Uri appIndexingUri;
    public String appIndexingTitle;
    /**
     * Set in onResume when traffic data is already reported. While it is true, onPause stops
     * re-sampling sleepMode, so onNewIntent sees the sleep state from before the lock-screen
     * resume; onNewIntent resets both flags.
     */
    public boolean resumeFromLockedScreen = false;
    public boolean sleepMode = false;
    /**
     * Read from the "paid_confirmed" intent extra; when true, initializeDrawer starts the in-app
     * review flow.
     */
    public boolean paidConfirmed = false;
    public ReviewManager reviewManager;
    public ReviewInfo reviewInfo;
    /**
     * Set when review info is ready but an update is still required; a
     * ForceUpdateDialogFragmentCancelButtonClicked event then launches the deferred review.
     */
    public boolean reviewPending = false;
    public View fragmentContainer;
    /**
     * Set through setPendingBackPress; onResume clears it and replays one back press, so a press
     * requested while paused is applied on return.
     */
    public boolean pendingBackPress = false;
    /**
     * Passed straight to postDelayed, so it is in milliseconds: the default 3000 is a 3 s delay,
     * and the "seconds" intent extra replaces it.
     */
    public int reviewDelaySeconds = 3000;
    public DrawerView drawerView;
    /**
     * Stored by launchLoginForFragment and used once by the 2600 result to choose between replace
     * and add, then reset to true.
     */
    public boolean shouldReplaceFragment = true;
    /**
     * Registered in onCreate before initializeDrawer, since AndroidX requires result launchers to
     * be registered before the activity is started.
     */
    public ActivityResultLauncher<String> permissionLauncher;

    /**
     * Hook consulted by navigateToItem; here it never blocks, and since it is public and not
     * final, a subclass can override it.
     */
    public boolean shouldBlockNavigation(final UserAccount userAccount, final Class fragmentClass){return false;};

    @Override
    public void subscribeToEvents() {
        super.subscribeToEvents();

        // Both subscriptions live in compositeDisposable, so disposing it stops bus dispatch and
        // display-mode updates together.
        compositeDisposable.addAll(
                RxEventBus.observeEvents().subscribe(event -> handleBusEvent(event)),
                DisplayStateManager.INSTANCE.observeDisplayMode().subscribe(displayModeEnabled -> onDisplayStateChanged(displayModeEnabled))
                );
    }

    /**
     * Runs on every display-mode emission, whatever the value; whether the rooted-device alert
     * shows depends only on DisplayStateManager.isPromptAllowed.
     */
    public final void onDisplayStateChanged(Boolean enabled){
        showRootedDialogIfNeeded();
    }

    /**
     * Dispatches by the first matching instanceof test; event types with no branch are ignored.
     * Because the chain stops at the first match, an event class that extends another listed class
     * would take the earlier branch.
     */
    public final void handleBusEvent(final Object event) {
        if (event instanceof LaunchFragmentEvent) {
            launchFragment((LaunchFragmentEvent) event);
        } else if (event instanceof ShowShareDialogEvent) {
            onShowShareDialog((ShowShareDialogEvent)event);
        } else if (event instanceof AuthenticatedWrapperEvent) {
            handleAuthenticatedEvent((AuthenticatedWrapperEvent)event);
        }  else if (event instanceof LaunchBottomSheetEvent) {
            showBottomSheet((LaunchBottomSheetEvent)event);
        } else if (event instanceof RootedDeviceFoundEvent) {
            showRootedDeviceDialog();
        } else if (event instanceof CouponCodeClickedEvent) {
            copyCouponCode((CouponCodeClickedEvent)event);
        } else if (event instanceof LaunchIntentEvent) {
            startIntentEvent((LaunchIntentEvent) event);
        } else if (event instanceof LaunchNativeBrowserEvent) {
            launchNativeBrowser((LaunchNativeBrowserEvent) event);
        } else if (event instanceof LaunchAppLinkEvent){
            launchAppLink((LaunchAppLinkEvent) event);
        } else if(event instanceof LaunchAppMissionStoreLinkEvent){
            launchMissionStoreLink((LaunchAppMissionStoreLinkEvent) event);
        } else if(event instanceof AuthSuccessEvent){
            launchTermsPrivacyDialog();
        }  else if (event instanceof LocationFetchedSuccessEvent){
            onLocationFetched((LocationFetchedSuccessEvent) event);
        } else if (event instanceof RequestedCloseFragmentEvent) {
            closeTopFragment();
        } else if(event instanceof DrawerView.UpButtonRequestedEvent){
            onUpButtonRequested();
        } else if (event instanceof SettingsFragment.SwitchToDashFragmentEvent){
            navigateToDashboard();
        } else if (event instanceof UserAccount.FetchUserDetailsSucceededEvent) {
            onUserDetailsFetched();
        } else if (event instanceof DisplayAuthenticationEvent) {
            showAuthentication();
        } else if (event instanceof PingMobileEventFinish) {
            onPingMobileFinished();
        } else if (event instanceof ForceUpdateDialogFragmentCancelButtonClicked) {
            // Launches the review only when requestReviewIfReady deferred it because an update was
            // required; reviewPending is not cleared here.
            if (reviewPending) {
                requestInAppReviewNow();
            }
        } else if (event instanceof BrowsePresenter.ShowInAppReviewAfterShoppingEvent) {
            requestInAppReview((BrowsePresenter.ShowInAppReviewAfterShoppingEvent)event);
        } else if (event instanceof MultiListAdapter.BottomNavigationSetSelectedItemIdEvent) {
            onBottomNavSelect((MultiListAdapter.BottomNavigationSetSelectedItemIdEvent)event);
        } else if (event instanceof RequestNotificationPermissionClickedEvent) {
            requestNotificationPermission();
        }
    }

    public final void launchAppLink(LaunchAppLinkEvent event) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("googlechrome://navigate?url=" + event.getUrl()));
            if (intent.resolveActivity(getPackageManager()) == null) {
                intent.setData(Uri.parse(event.getUrl()));
            }
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            // Also covers the case where resolution succeeded but the start still threw; the plain
            // URL is then opened with no package restriction.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.getUrl()));
            intent.setPackage(null);
            startActivity(intent);
        }
    }

    /**
     * Opens the URL with any handler; every failure is only logged, so the user sees nothing
     * happen.
     */
    public final void launchMissionStoreLink(LaunchAppMissionStoreLinkEvent event) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(event.getUrl()));
            if (intent.resolveActivity(getPackageManager()) == null) {
                intent.setData(Uri.parse(event.getUrl()));
            }
            startActivity(intent);
        }catch (Exception exception){
            Timber.d("Couldn't launch App Mission store link: %s", exception);
        }
    }

    /**
     * The preference holds store ids split on runs of non-digits. For example, "101, 205" gives
     * ["101", "205"], so storeId 205 matches and the review flow is requested. An empty
     * preference, or an id not in the list, does nothing.
     */
    public final void requestInAppReview(BrowsePresenter.ShowInAppReviewAfterShoppingEvent event) {
        if (!TextUtils.isEmpty(SharedPreferencesHelper.getShowsAppReviewAfterShopping())) {
            if (Arrays.asList(SharedPreferencesHelper.getShowsAppReviewAfterShopping().split("\\D+")).contains(Long.toString(event.getStoreId()))) {
                reviewManager = ReviewManagerFactory.create(this);
                // This after-shopping path always waits a fixed 3000 ms in
                // onReviewInfoReadyDelayed and skips the update-mode check used by the paid path.
                reviewManager.requestReviewFlow().addOnCompleteListener(task -> onReviewInfoReadyDelayed(task));
            }
        }
    }

    /**
     * Launches immediately, without the updateMode check that requestReviewIfReady applies.
     */
    public final void requestReviewAfterDelay() {
        requestInAppReviewNow();
    }

    /**
     * A failed task is ignored and reviewInfo keeps whatever value it had.
     */
    public final void onReviewInfoReadyDelayed(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            reviewInfo = task.getResult();
            Handler handler = new Handler();
            handler.postDelayed(() -> requestReviewAfterDelay(), 3000L);
        }
    }

    /**
     * Determines the fragment on top of stack based on {@link FragmentManager#getBackStackEntryAt(int)}.
     *
     * @return The {@link CurrentFragmentEvent}.
     */
    public CurrentFragmentEvent getCurrentFragmentEvent() {
        // A name stays null when the stack is empty or the top entry has no name; it is turned
        // into "" so callers can compare it with equals without a null check.
        String currentFragmentName = null;
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final int backStackEntryCount;
        if (fragmentManager != null && (backStackEntryCount = fragmentManager.getBackStackEntryCount()) > 0) {
            final int topItemIndex = backStackEntryCount - 1;
            currentFragmentName = fragmentManager.getBackStackEntryAt(topItemIndex).getName();
        }

        return new CurrentFragmentEvent(currentFragmentName != null ? currentFragmentName : "");
    }

    /**
     * The order matters: views and the bottom navigation helper must exist before the first
     * showFragment, and the back stack listener is added before any fragment transaction so the
     * first commit also updates the action bar and bottom navigation.
     */
    public final void initializeDrawer(final Bundle savedInstanceState) {
        final Bundle extras = getIntent().getExtras();
        paidConfirmed = getIntent().getBooleanExtra("paid_confirmed", false);
        // Default 3000 means a 3 s wait in onReviewInfoReady, because postDelayed takes
        // milliseconds.
        reviewDelaySeconds = getIntent().getIntExtra("seconds", 3000);
        Timber.d("paid_confirmed => %s ; reviewDelay : %s", paidConfirmed, reviewDelaySeconds);
        if (paidConfirmed) {
            reviewManager = ReviewManagerFactory.create(this);
            reviewManager.requestReviewFlow().addOnCompleteListener(task -> onReviewInfoReady(task));
        }

        drawerView = new DrawerView(this);
        drawerPresenter = new DrawerPresenter(new DrawerModel(), drawerView);
        bottomNavigationViewHelper = new BottomNavigationViewHelper();
        drawerLayout = findViewById(R.id.drawer_layout);
        fragmentContainer = findViewById(R.id.fragment_container);
        searchBox = findViewById(R.id.search_box);
        appBarLayout = findViewById(R.id.app_bar_layout);
        headerView = findViewById(R.id.layout_header);
        if (searchBox != null) {
            // onSearchBoxTouch returns true for every touch, so the EditText's own touch handling
            // never runs; the box only posts SearchBoxClickedEvent on release.
            searchBox.setOnTouchListener((view, event) -> onSearchBoxTouch(view, event));
        }

        refreshDrawerView();
        // Intent extras are passed here, not the saved state, and they become
        // initBottomNavigation's savedInstanceState argument.
        initBottomNavigation(extras);
        // Each back stack change refreshes the options menu, the action bar and the bottom
        // navigation selection from the new top entry.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> onBackStackChanged());

        // A logged-out first launch shows only onboarding; location, deep links, the terms dialog
        // and favorites are all skipped on that path.
        if (SharedPreferencesHelper.isAppFirstLaunch()
                && !UserAccount.getInstance().isLoggedIn()) {
            showFragment(new OnboardingFragment());
        } else {
            LocationManager.Companion.getInstance().fetchUserLocation();

            // On recreation the fragment manager restores its own fragments, so adding the top
            // page again would stack a duplicate; only the flags are restored instead.
            if (savedInstanceState == null) {

                showFragment(NavigationManager.createTopPageFragment());
                //Resume flow
                Timber.d("PingMobileEvent => onCreate(): %s", TrafficDataCacheManager.INSTANCE.isReported());
                // When traffic data was already reported, deep link handling is skipped here and
                // the flag is reset. onPingMobileFinished calls handleDeepLinkIntent once a ping
                // completes.
                if (!TrafficDataCacheManager.INSTANCE.isReported()) {
                    handleDeepLinkIntent();
                } else {
                    TrafficDataCacheManager.INSTANCE.setReported(false);
                }
            } else {
                // Restoring this flag lets onResume still post the intent's event_to_post after a
                // configuration change.
                shouldPostIntentEvent = savedInstanceState.getBoolean("shouldPostIntentEvent", false);
                currentMenuItem = savedInstanceState.getInt("current_menu_item", R.id.menu_home);
            }

            // Either way the terms dialog can appear: directly here, or after
            // fetchUserDetailsDefault succeeds and FetchUserDetailsSucceededEvent reaches
            // onUserDetailsFetched.
            if (JalvatorAppVars.getInstance().isFlagEnabled()) {
                launchTermsPrivacyDialog();
            } else {
                UserAccount.getInstance().fetchUserDetailsDefault();
            }

            FavoriteApiManager.fetchFavoriteStoresIfLoggedIn();
        }
    }

    /**
     * Paid-confirmed path: it waits reviewDelaySeconds milliseconds, then requestReviewIfReady
     * decides whether to launch now or defer.
     */
    public final void onReviewInfoReady(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            reviewInfo = task.getResult();
            Handler handler = new Handler();
            handler.postDelayed(() -> requestReviewIfReady(), reviewDelaySeconds);
        }
    }

    /**
     * updateMode is held by the superclass; anything other than NO_NEED defers the review until
     * the force-update dialog is cancelled.
     */
    public final void requestReviewIfReady() {
        if (updateMode == AndroidUtils.UpdateMode.NO_NEED) {
            requestInAppReviewNow();
        } else {
            reviewPending = true;
        }
    }

    /**
     * invalidateOptionsMenu leads to onPrepareOptionsMenu, which reselects the drawer item by back
     * stack count; the bottom navigation follows only when the stack is not empty.
     */
    public final void onBackStackChanged() {
        invalidateOptionsMenu();
        updateActionBar();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            final FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
            bottomNavigationViewHelper.onFragmentChanged(backStackEntry.getName(), bottomNavigationView, fragmentContainer);
        }
    }

    /**
     * Needs reviewManager and reviewInfo to have been set by one of the request flows; the outcome
     * is only logged.
     */
    public final void requestInAppReviewNow() {
        final Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
        flow.addOnCompleteListener(task -> logInAppReviewResult(task));
    }

    public static void logInAppReviewResult(Task<Void> task) {
        Timber.d("onInAppReviewClicked => %s %s", task.isSuccessful(), task.getException());
    }

    /**
     * The argument is the intent extras from initializeDrawer. With no navigation view in the
     * layout, the field stays null, and setBottomNavVisibility and onBottomNavSelect check for
     * that.
     */
    public final void initBottomNavigation(final Bundle savedInstanceState) {
        bottomNavigationView = findViewById(R.id.navigation);
        if (bottomNavigationView != null) {
            bottomNavigationViewHelper.setNavigationListener(savedInstanceState, bottomNavigationView);
        }
    }

    /**
     * A request code of -1 shares without an install check. Other codes share only when their
     * package is installed. Otherwise codes 2 and 4 open the store page, and the remaining codes
     * open the share URL in a WebViewFragment posted on the bus.
     */
    public final void onShowShareDialog(final ShowShareDialogEvent event) {
        final ModelSharer modelSharer = new ModelSharer(event.getPayload(), event.getRequestCode());
        if (modelSharer.isComplete()) {
            if (event.getRequestCode() == -1) {
                startActivity(ShareIntentHelper.createShareIntent(this, modelSharer, event));
            } else if (ShareIntentHelper.isPackageInstalled(this, ShareIntentHelper.getSharePackage(event.getRequestCode()))) {
                startActivity(ShareIntentHelper.createShareIntent(this, modelSharer, event));
            } else if (event.getRequestCode() != 2 && event.getRequestCode() != 4) {
                final String shareUrl = ShareIntentHelper.getShareUrl(event.getRequestCode(), modelSharer);
                final Bundle bundle = new Bundle();
                bundle.putString("title", getResources().getString(2131953183));
                bundle.putInt("source", 2131953814);
                bundle.putString("url", shareUrl);
                final LaunchFragmentEvent launchFragmentEvent = new LaunchFragmentEvent(WebViewFragment.class, bundle, 2131953814);
                // Animation type 1 is set so this screen opens with the same animation as other
                // bus-launched screens built in this class.
                launchFragmentEvent.setAnimationType(1);
                RxEventBus.post(launchFragmentEvent);
            } else {
                // The sharing app is not installed: open its store page instead
                final Uri marketUri = Uri.parse("market://details?id=" + ShareIntentHelper.getSharePackage(event.getRequestCode()));
                final Uri webUri = Uri.parse("http://play.google.com/store/apps/details?id=" + ShareIntentHelper.getSharePackage(event.getRequestCode()));
                // The store app URI is tried first; if no activity handles it, the same package is
                // opened on the web store page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
                } catch (ActivityNotFoundException exception) {
                    startActivity(new Intent(Intent.ACTION_VIEW, webUri));
                }
            }
        } else {
            // An incomplete sharer shows its not-logged-in message as an error snackbar instead of
            // sharing.
            SnackbarHelper.INSTANCE.showSnackbar(this, new Snack.Builder(modelSharer.getNotLoggedInMessage()).setStyle(Snack.Style.ERROR).build());
        }
    }

    public final void showBottomSheet(final LaunchBottomSheetEvent event) {
        final BottomSheetDialogFragment bottomSheetDialogFragment = event.getSheet();
        final FragmentManager sheetFragment = getSupportFragmentManager();
        // The sheet's own tag is used, which is null for a sheet that has not been added yet.
        bottomSheetDialogFragment.show(sheetFragment, bottomSheetDialogFragment.getTag());
    }

    /**
     * For a logged-out user, classes that NavigationManager marks as needing auth go to login
     * first, and the 2600 result launches them later. The class is created reflectively, so it
     * needs a public no-argument constructor; any failure is logged and swallowed.
     * isAddToBackStack is passed as showFragmentInternal's replace flag: true replaces, false
     * adds.
     */
    public final void launchFragment(final LaunchFragmentEvent event) {
        try {
            final Class fragmentClass = event.getFragmentClass();

            if (!UserAccount.getInstance().isLoggedIn() && NavigationManager.isNavigationAuthClass(fragmentClass)) {
                launchLoginForFragment(fragmentClass, event.getArgs(), event.isAddToBackStack());
            } else {
                showFragmentInternal((Fragment) fragmentClass.newInstance(), event.getArgs(), event.getAnimations(), event.isAddToBackStack());
            }
        } catch (Exception exception) {
            Timber.e(exception, " Unable to launch Fragment");
        }
    }

    /**
     * A missing "source" extra reads as 0 and becomes source_launch_fragment_undefined.
     */
    public final void launchFragmentFromIntent() {
        final Intent intent = getIntent();
        final Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            LaunchFragmentEvent launchFragmentEvent = null;
            final Class fragmentToLaunch = (Class) extras.getSerializable("fragment_to_launch");
            int source = extras.getInt("source");
            if (fragmentToLaunch != null) {
                final Bundle fragmentArgs = extras.getBundle("fragment_to_launch_args");
                launchFragmentEvent = new LaunchFragmentEvent(fragmentToLaunch,
                        fragmentArgs, source == 0 ? R.string.source_launch_fragment_undefined : source);

                //remove extras after using them to launch the fragment
                getIntent().removeExtra("fragment_to_launch");
                // Removing the extras stops a later handleDeepLinkIntent, from onNewIntent or
                // onPingMobileFinished, from launching the same fragment twice.
                getIntent().removeExtra("fragment_to_launch_args");
            }
            if (launchFragmentEvent != null) {
                launchFragment(launchFragmentEvent);
                Timber.d("PingMobileEvent launchFragmentEvent() => %s", launchFragmentEvent.getFragmentClass().getName());
            }
        }
    }

    public final void startIntentEvent(final LaunchIntentEvent event) {
        startActivity(event.getIntent());
    }

    /**
     * Goes through launchFragment, so the login check still applies; the source is always
     * tab_bar_browse, with animation type 1.
     */
    public void launchFragmentClass(final Class fragmentClass, final Bundle args) {
        final LaunchFragmentEvent event = new LaunchFragmentEvent(fragmentClass, args,
                R.string.tab_bar_browse);
        event.setAnimationType(1);
        launchFragment(event);
    }

    /**
     * Always replaces and adds no extra arguments; the fragment still gets a back stack entry.
     */
    public void showFragment(final Fragment fragment) {
        showFragmentWithArgs(fragment, null, true);
    }

    public void showFragmentWithArgs(final Fragment fragment, final Bundle args, final boolean replace) {
        showFragmentInternal(fragment, args, null, replace);
    }

    /**
     * Dialog fragments are shown as dialogs under their class name and get no back stack entry
     * here. Other fragments are tagged, and their back stack entry named, by canonical class name,
     * which every top-of-stack check in this class relies on. Custom animations need exactly four
     * entries: enter, exit, pop enter and pop exit.
     */
    public void showFragmentInternal(final Fragment fragment, final Bundle args, final int[] animations, final boolean shouldReplace) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            mergeFragmentArguments(fragment, args);
            final String canonicalName = fragment.getClass().getCanonicalName();

            if(fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).show(fragmentManager, canonicalName);
            } else {

                bottomNavigationViewHelper.onFragmentChanged(canonicalName, bottomNavigationView, fragmentContainer);
                // This transaction is opened before popAllFragments runs and commits its own
                // transaction, and it is committed afterwards, so the new fragment lands on the
                // cleared stack.
                final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                boolean isExternal = false;
                boolean keepBackStack = false;
                if (args != null) {
                    isExternal = args.getBoolean("external");
                    keepBackStack = args.getBoolean("keep_back_stack", false);
                }
                // An "external" argument clears the whole stack first unless "keep_back_stack" is
                // also true.
                if (!keepBackStack && isExternal) {
                    popAllFragments();
                }
                // Animations are set only when the container already holds a fragment, so the very
                // first screen appears without a transition.
                if (fragmentManager.findFragmentById(R.id.fragment_container) != null) {
                    if (animations != null) {
                        transaction.setCustomAnimations(animations[0], animations[1], animations[2], animations[3]);
                    } else {
                        transaction.setCustomAnimations(R.anim.translate_from_bottom,
                                R.anim.fade_out,
                                R.anim.fade_out,
                                R.anim.translate_to_bottom);
                    }
                }

                Timber.d("ShoppingTrip => shouldReplace: %s", shouldReplace);

                if (shouldReplace) {
                    transaction.replace(R.id.fragment_container, fragment, canonicalName);
                } else {
                    transaction.add(R.id.fragment_container, fragment, canonicalName);
                }
                transaction.addToBackStack(canonicalName);
                // commit is asynchronous; the back stack listener, and with it the action bar
                // update, runs once the transaction executes.
                transaction.commit();
            }
        }
    }

    /**
     * Pending transactions run first so the count is current. Each entry is then popped, and its
     * fragment, found by the entry name used as a tag, is queued for removal in one transaction.
     * For example, with [A, B, C] the loop pops three times and removes C, B and A. An
     * IllegalStateException stops the loop early, but commitNow still removes what was collected.
     */
    public final void popAllFragments() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            //Commit any outstanding transactions
            fragmentManager.executePendingTransactions();

            int backStackCount = fragmentManager.getBackStackEntryCount();
            if (backStackCount > 0) {
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                while (backStackCount > 0) {
                    final FragmentManager.BackStackEntry backStackEntry;
                    final String backStackEntryName;
                    try {
                        final int topIndex = backStackCount - 1;
                        backStackEntry = fragmentManager.getBackStackEntryAt(topIndex);
                        fragmentManager.popBackStack();
                        backStackCount--;
                        backStackEntryName = backStackEntry.getName();
                        // This relies on the entry name equaling the fragment tag, as
                        // showFragmentInternal sets them; a fragment added another way may not be
                        // found.
                        final Fragment fragment = fragmentManager.findFragmentByTag(backStackEntryName);
                        if (fragment != null) {
                            transaction.detach(fragment);
                            transaction.remove(fragment);
                        }
                    } catch (IllegalStateException e) {
                        Timber.w("Bail on commit state loss: " + e.getMessage());
                        break;
                    }
                }
                transaction.commitNow();
            }
        }
    }

    /**
     * Merges the provided arguments into a fragments arguments.
     * Existing arguments are kept; new arguments with the same key replace them.
     *
     * @param fragment      The fragment who's arguments need extending.
     * @param newExtrasArgs The new arguments.
     */
    public final void mergeFragmentArguments(final Fragment fragment, final Bundle newExtrasArgs) {
        // For example, existing {a=1, b=2} merged with {b=3} gives {a=1, b=3}. A null bundle still
        // leaves the fragment with a non-null, possibly empty, argument bundle; a null fragment is
        // ignored.
        if (fragment != null) {
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }

            if (newExtrasArgs != null) {
                args.putAll(newExtrasArgs);
            }

            fragment.setArguments(args);
        }
    }

    @Override
    public boolean isDeepLinkLaunch() {
        final Intent intent = getIntent();
        final Bundle extras = intent != null ? intent.getExtras() : null;
        return extras != null && (extras.getBoolean("isAppShortcut") || extras.getBoolean("isDeeplink"));
    }

    /**
     * popBackStack is only enqueued, so the findFragmentById and count checks below still see the
     * state before the pop. The explicit removal runs only when at least two entries existed then;
     * with a single entry, only the pop happens.
     */
    public final void closeTopFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();

            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            final Fragment topFragment = fragmentManager.findFragmentById(R.id.fragment_container);
            if (topFragment != null && topFragment.isAdded() && fragmentManager.getBackStackEntryCount() >= 2) {
                final String homeFragmentClassName = BrowseFragment.class.getCanonicalName();
                if (!TextUtils.isEmpty(homeFragmentClassName) && homeFragmentClassName.equals(topFragment.getTag())) {
                    // Closing while a BrowseFragment is on top may schedule the
                    // notification-setting dialog.
                    scheduleReviewPrompt();
                }

                transaction.remove(topFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                transaction.commit();
            }
        }
    }

    /**
     * When the preference allows it, showNotificationPermissionDialog runs 3000 ms later on the
     * thread that created the Handler.
     */
    public final void scheduleReviewPrompt() {
        if (SharedPreferencesHelper.shouldShowNotificationSettingDialogAfterShopping()) {
            new Handler().postDelayed(() ->
                    showNotificationPermissionDialog(), 3000L);
        }
    }

    public final void showNotificationPermissionDialog() {
        // Only on Android 13 and later, where POST_NOTIFICATIONS is a runtime permission, and only
        // while it is not granted; the preference is then updated so the helper can record that
        // the dialog was shown.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                final FragmentManager fragmentManager = getSupportFragmentManager();
                RebatesNotificationSettingDialogFragment.Companion rebatesNotificationSettingDialogFragment =
                        RebatesNotificationSettingDialogFragment.Companion;
                rebatesNotificationSettingDialogFragment.newInstance().show(
                        fragmentManager,
                        RebatesNotificationSettingDialogFragment.class.getCanonicalName()
                );
                SharedPreferencesHelper.setShowsNotificationSettingDialogAfterShopping(true);
            }
        }
    }

    /**
     * Uses confirm code 107 and a single confirm button labeled with ok_upper; title, cancel
     * button and progress are hidden.
     */
    public final void showRootedDeviceDialog() {
        ConfirmationDialogFragment cdf = showConfirmationDialog(R.string.app_is_rooted, 107);
        cdf.setCancelButtonVisible(false);
        cdf.setConfirmButtonVisible(true);
        cdf.setTitleVisible(false);
        cdf.setInProgress(false);
        cdf.setConfirmButtonText(R.string.ok_upper);
    }

    /**
     * Shows the confirmation dialog.
     *
     * @param msgResId    The message to display.
     * @param confirmCode The confirmation request code.
     */
    public final ConfirmationDialogFragment showConfirmationDialog(final int msgResId, final int confirmCode) {
        // Every dialog shown through this method uses the tag "rootedDeviceTag", whatever its
        // message or code.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final ConfirmationDialogFragment cdf = ConfirmationDialogFragment.newInstanceFromResources(0, msgResId, 0L, confirmCode);
        cdf.show(fragmentManager, "rootedDeviceTag");
        return cdf;
    }

    /**
     * Primary-button action: the dialog removes itself before the help web view is opened.
     */
    public static void onRootedDialogAction(AlertDialogView dialog) {
        dialog.removeFromParent();
        new RakutenHelpManager().openHelpWebView();
    }

    /**
     * Not cancelable, so the user must choose Dismiss, which only removes the dialog, or Contact,
     * which also opens help.
     */
    public final void showAlertDialog() {
        AlertDialogView.builder(this)
                .setTitle("")
                .setImage(R.drawable.vd_alert_security)
                .setMessage(getString(R.string.dialog_root_detected_message_version1))
                .setSubTitle(getString(R.string.dialog_root_detected_contact))
                .setCancelable(false)
                .setSecondaryButtonText(R.string.dismiss)
                .setSecondaryButtonListener(AlertDialogView::removeFromParent)
                .setPrimaryButtonText(R.string.contact)
                .setPrimaryButtonListener(dialog -> DrawerActivity.onRootedDialogAction(dialog))
                .show();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerPresenter.onConfigurationChanged(newConfig);
    }

    /**
     * Only request code 100 with a confirmed result closes the top fragment; as an Otto
     * subscriber, it fires only while the activity is resumed.
     */
    @Subscribe
    public void onConfirmationDialogEvent(final ConfirmationDialogEvent event) {
        if (event.getRequestCode() == 100 && event.isConfirmed()) {
            closeTopFragment();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback disables itself before calling onBackPressed, so when that method reaches
        // super.onBackPressed the dispatcher skips this callback instead of re-entering it, and
        // other callbacks such as the fragment manager's handle the press. It is re-enabled
        // afterwards.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                setEnabled(false);
                DrawerActivity.this.onBackPressed();
                setEnabled(true);
            }
        });
        // A permission answer flows to onPermissionResult, which posts subscription preferences
        // with the granted flag.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> onPermissionResult(isGranted));
        initializeDrawer(savedInstanceState);
    }

    /**
     * Launches from recents skip fragment, event and search handling, so old extras are not
     * replayed; app indexing extras are still read.
     */
    public final void handleDeepLinkIntent() {
        final Intent intent = getIntent();
        if (intent != null) {
            //If we didn't come from history
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                // Only the app's own intents name this activity; other apps reach it through its
                // exported alias, and their extras name no fragment or event
                final boolean fromApp = intent.getComponent() != null && DrawerActivity.class.getName().equals(intent.getComponent().getClassName());
                if (fromApp) {
                    launchFragmentFromIntent();
                }
                // We will need to post this event after all bus events have been subscribed to at the
                // end of  onResume()
                shouldPostIntentEvent = fromApp;
                // Search is handled for any intent source, not only this app's own intents.
                handleSearchIntent(intent);
            }

            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The key is matched case-insensitively; when it is present, the indexing title is
                // the app name.
                appIndexingUrl = DeepLinkingHelper.getBundleStringIgnoreCase(extras, "app_indexing_url");
                if (!TextUtils.isEmpty(appIndexingUrl)) {
                    appIndexingUri = Uri.parse(appIndexingUrl);
                    appIndexingTitle = StringHelper.getString(R.string.app_name);
                }
            }
        }
    }

    /**
     * A non-empty query clears the stack, shows the top page and parks a
     * SearchQuerySubmittedEvent, which postEventToPost posts once onResume runs. Other actions and
     * empty queries are ignored.
     */
    public final void handleSearchIntent(final Intent intent) {
        final String action = intent.getAction();
        if ("com.google.android.gms.actions.SEARCH_ACTION".equals(action)) {
            final String searchTerm = intent.getStringExtra("query");
            if (!TextUtils.isEmpty(searchTerm)) {
                popAllFragments();
                showFragment(NavigationManager.createTopPageFragment());
                pendingEvent = new SearchQuerySubmittedEvent(searchTerm);
            }
        }
    }

    /**
     * Unless consumeBackPress handles the press, the rules are: an empty stack finishes. A single
     * entry that is not web-like finishes on the top page or blocking screen, or else goes to the
     * default navigation item. Browse and web fragments get a BackButtonPressedEvent. Composable
     * fragments other than the profile page use the default handling. Anything else closes the top
     * fragment.
     */
    @Override
    public void onBackPressed() {
        if (!consumeBackPress()) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                final int backstackCount = fragmentManager.getBackStackEntryCount();
                if (backstackCount > 0) {
                    if (backstackCount == 1 && !isWebLikeFragmentOnTop(fragmentManager)) {
                        final FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(0);
                        if (backStackEntry != null && backStackEntry.getName() != null && isHomeOrBlockingFragment(backStackEntry.getName())) {
                            finish();
                        } else {
                            navigateToItem(NavigationItem.getDefault());
                        }
                    } else {
                        // A single web-like entry also reaches this branch, so its fragment
                        // handles back through BackButtonPressedEvent instead of the activity
                        // finishing.
                        if (isBrowseOrWebFragmentOnTop(fragmentManager)) {
                            BusProvider.post(new BackButtonPressedEvent());
                        } else {
                            if (isBaseComposableOnTop(fragmentManager)) {
                                super.onBackPressed();
                            } else {
                                closeTopFragment();
                            }
                        }
                    }
                    return;
                }
            }
            finish();
        }
    }

    /**
     * Any exception, such as an index of -1 on an empty stack, is treated as "not composable".
     */
    public final boolean isBaseComposableOnTop(FragmentManager fragmentManager) {
        try {
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());
            return fragment instanceof BaseComposableFragment && !(fragment instanceof ProfilePageFragment);
        }catch (Exception e) {
            return false;
        }
    }

    /**
     * A null name returns false; the top page class comes from NavigationManager, so it can differ
     * from BrowseFragment.
     */
    public final boolean isHomeOrBlockingFragment(final String className){
        return className != null && (className.equals(NavigationManager.getTopPageClass().getCanonicalName()) || className.equals(BlockingWebViewFragment.class.getCanonicalName()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer presenter gets the first chance; only unconsumed items reach the superclass.
        boolean consumed = drawerPresenter.onMenuItemSelected(item);
        if (!consumed) {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // The drawer selection is driven purely by stack depth; 0 is used when there is no
        // fragment manager.
        int backStackCount = 0;
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            backStackCount = fragmentManager.getBackStackEntryCount();
        }

        drawerPresenter.selectItem(backStackCount);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        // The drawer is refreshed once onCreate and state restoration are done.
        super.onPostCreate(savedInstanceState);
        drawerPresenter.refreshDrawer();
    }

    @Override
    public void onPause() {
        // Unregistering Otto stops the @Subscribe methods, including postEventToPost and
        // onConfirmationDialogEvent, while paused. sleepMode is sampled on each pause unless a
        // lock-screen resume is in progress.
        drawerPresenter.onPause();
        BusProvider.unregister(this);
        KeyboardHelper.hideKeyboard(this);
        if (!resumeFromLockedScreen) {
            sleepMode = PowerManagerHelper.INSTANCE.isSleepMode(this);
        }
        Timber.e("PingMobileEvent => onPause() isSleepMode: %s", sleepMode);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        drawerPresenter.onResume();
        // Registration must come before the post on the next line, or postEventToPost would not
        // receive DrawerActivityIsSubscribedEvent and pendingEvent would stay parked.
        BusProvider.register(this);

        BusProvider.post(new DrawerActivityIsSubscribedEvent());
        postPendingEventFromIntent();
        updateActionBar();

        // The replayed press runs after registration, so any BackButtonPressedEvent it posts
        // reaches Otto subscribers.
        if (pendingBackPress) {
            pendingBackPress = false;
            onBackPressed();
        }
        Timber.d("PingMobileEvent => onResume shouldFetchMobileEventOnResume : %s %s %s %s %s", TrafficDataCacheManager.INSTANCE.shouldPing(), TrafficDataCacheManager.INSTANCE.isReported(),
               TrafficDataCacheManager.INSTANCE.isTrackingActive(), TrafficDataCacheManager.INSTANCE.isPingSent(), TrafficDataCacheManager.INSTANCE.isTrackingActive());
        // Marks this resume as coming after a report, which freezes sleepMode in onPause and
        // selects the lock-screen branch in onNewIntent.
        if (TrafficDataCacheManager.INSTANCE.isReported()) {
            resumeFromLockedScreen = true;
        }
        // A ping is sent only when one is due and nothing is reported yet; its
        // PingMobileEventFinish later triggers deep link handling.
        if (TrafficDataCacheManager.INSTANCE.shouldPing()) {
            if (!TrafficDataCacheManager.INSTANCE.isReported()) {
                new PingMobileEvent().run("DRAWER_ACTIVITY_ON_RESUME-no");
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Written before super so the flags are in the bundle that the framework saves.
        outState.putBoolean("shouldPostIntentEvent", shouldPostIntentEvent);
        outState.putInt("current_menu_item", currentMenuItem);
        super.onSaveInstanceState(outState);
    }

    /**
     * The top fragment is found by entry name. JalvatorFragment screens set the toolbar content,
     * composable screens hide the toolbar, and any other fragment leaves the toolbar unchanged.
     */
    public final void updateActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (actionBar != null && fragmentManager != null) {
            int count = fragmentManager.getBackStackEntryCount();
            if (count > 0) {

                final Fragment topFragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(
                        count - 1).getName());
                if (topFragment instanceof JalvatorFragment) {
                    final JalvatorFragment fragment = (JalvatorFragment) topFragment;
                    NavigationManager.updateToolbarContent(actionBar, appBarLayout, headerView, fragmentContainer, fragment);
                } else if(topFragment instanceof BaseComposableFragment) {
                    NavigationManager.hideToolbar(actionBar, fragmentContainer, appBarLayout);
                }
            }
        }
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After restoration the bottom navigation is forced visible, whatever state it had before.
        setBottomNavVisibility(View.VISIBLE);
    }

    public void setBottomNavVisibility(final int visibility) {
        if (bottomNavigationView != null) {
            bottomNavigationView.setVisibility(visibility);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("PingMobileEvent onActivityResult => requestCode: %s resultCode: %s", requestCode, resultCode);
        // The success branches read extras from data without a null check, so they depend on the
        // login screen returning an Intent.
        switch (requestCode) {
            // Result of handleAuthenticatedEvent. On success, the event that started the flow is
            // parked in pendingEvent and posted on the next resume; a failure does nothing.
            case 2601:
                if (AuthenticationHelper.isSuccessStatusCode(resultCode)) {
                    fetchSubscriptions();
                    Timber.d("Omni => onActivityResult => %s; %s", requestCode, data.getBooleanExtra("should_show_subscription_popup", false));
                    OptimizelyDataCacheManager.INSTANCE.fetchVariation10944();
                    pendingEvent = data.getSerializableExtra("event_to_post");
                    if (data.getBooleanExtra("should_show_subscription_popup", false)) {
                        showSubscriptionDialog();
                    }
                }
                break;
            // On success AuthSuccessEvent is posted at once, which opens the terms dialog through
            // handleBusEvent, and stored so postEventToPost drops rather than repeats it. On
            // failure with the display-mode feature on, an UpdateDisplayModeEvent(false) is parked
            // instead.
            case 2702:
                if (AuthenticationHelper.isSuccessStatusCode(resultCode)) {
                    fetchSubscriptions();
                    RxEventBus.post(pendingEvent = new AuthSuccessEvent());
                } else if(AppFeatureManager.Companion.isDisplayModeFeatureEnabled()){
                    pendingEvent = new UpdateDisplayModeEvent(false);
                }
                break;
            // RESULT_OK finishes the activity and then ends the whole process with System.exit.
            case 2602:
                if (resultCode == RESULT_OK) {
                    finish();
                    System.exit(0);
                }
                break;
            // Result of showAuthentication: success behaves as for 2702 and may add the
            // subscription dialog; failure parks an AuthCanceledEvent.
            case 2701:
                if (AuthenticationHelper.isSuccessStatusCode(resultCode)) {
                    fetchSubscriptions();
                    RxEventBus.post(pendingEvent = new AuthSuccessEvent());
                    if (data.getBooleanExtra("should_show_subscription_popup", false)) {
                        showSubscriptionDialog();
                    }
                } else {
                    pendingEvent = new AuthCanceledEvent();
                }
                break;
            // Result of launchLoginForFragment: on success the stored class is created with its
            // stored arguments, the replace flag is used and reset, and web views are told to
            // reload with authentication. On failure, only the bottom navigation is resynced to
            // the current top fragment.
            case 2600:
                if (AuthenticationHelper.isSuccessStatusCode(resultCode)) {
                    fetchSubscriptions();
                    final Class launchClass = (Class) data.getSerializableExtra("fragment_to_launch");
                    final Bundle launchArgs = data.getParcelableExtra("fragment_to_launch_args");
                    Timber.d("Omni => onActivityResult => %s; %s", requestCode, data.getBooleanExtra("should_show_subscription_popup", false));
                    try {
                        OptimizelyDataCacheManager.INSTANCE.fetchVariation10944();
                        supportInvalidateOptionsMenu();
                        showFragmentWithArgs((Fragment) launchClass.newInstance(), launchArgs, shouldReplaceFragment);
                        shouldReplaceFragment = true;
                        RxEventBus.post(new WebViewPresenter.AuthenticateAndReloadUrlEvent(null));
                        if (data.getBooleanExtra("should_show_subscription_popup", false)) {
                            showSubscriptionDialog();
                        }
                    } catch (Exception exception) {
                        Timber.e(exception, " Unable to launch Authentication Fragment");
                    }
                } else {
                    final String topFragment = getCurrentFragmentEvent().getCanonicalName();
                    bottomNavigationViewHelper.onFragmentChanged(topFragment, bottomNavigationView, fragmentContainer);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called after every successful login result so subscription state is fetched again.
     */
    public final void fetchSubscriptions(){
        Timber.d("Push setting fetchSubscription DrawerActivity");
        new FetchSubscriptionsTask().run();

    }

    /**
     * Below Android 13 no request is made, so onPermissionResult is not called and no preferences
     * are posted.
     */
    public final void requestNotificationPermission(){
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU){
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    /**
     * Selects the tab first; when the event names a target class, that class is launched through
     * the bus with the tab_bar_account source and animation type 1.
     */
    public final void onBottomNavSelect(final MultiListAdapter.BottomNavigationSetSelectedItemIdEvent event) {
        if (bottomNavigationView != null) {
            bottomNavigationView.setSelectedItemId(event.getItemId());
            if (event.getTargetClass() != null) {
                final LaunchFragmentEvent launchFragmentEvent = new LaunchFragmentEvent(event.getTargetClass(), R.string.tab_bar_account);
                launchFragmentEvent.setAnimationType(1);
                RxEventBus.post(launchFragmentEvent);
            }
        }
    }

    public void setPendingBackPress(boolean pendingBackPress) {
        this.pendingBackPress = pendingBackPress;
    }

    /**
     * Navigation is skipped when currentMenuItem equals the item's title resource and the top is
     * already the target or any navigation item class. For example, on the default item with its
     * own fragment on top, pressing it again does nothing. The item's source is set from the
     * current top before its arguments are built.
     */
    public final void navigateToItem(final NavigationItem item) {
        final Class targetClass = item.getFragmentClass();
        final String topFragment = getCurrentFragmentEvent().getCanonicalName();

        boolean navigateToClass = true;
        if (currentMenuItem == item.getTitleResId() && (targetClass.getCanonicalName().equals(topFragment) || NavigationManager.isNavigationItemClassName(topFragment))) {
            navigateToClass = false;
        }

        item.setSourceFromClassName(topFragment);
        final Bundle bundle = item.createArguments();
        if(navigateToClass && !shouldBlockNavigation(UserAccount.getInstance().loadAccountCopy(), targetClass)) {
            launchFragmentClass(targetClass, bundle);
        }
    }

    /**
     * setIntent comes first so handleDeepLinkIntent and postPendingEventFromIntent read the new
     * extras.
     */
    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Timber.d("PingMobileEvent => onNewIntent(): %s", TrafficDataCacheManager.INSTANCE.isReported());
        if (!TrafficDataCacheManager.INSTANCE.isReported()) {
            handleDeepLinkIntent();
        } else {
            Timber.d("PingMobileEvent => isResumeFromNotificationOnLockedScreen: %s isSleepMode:%s", resumeFromLockedScreen, sleepMode);
            // Lock-screen path: it pings if one is due, otherwise handles the deep link now, then
            // clears both flags and the reported state so the next intent starts fresh.
            if (resumeFromLockedScreen && sleepMode) {
                if (TrafficDataCacheManager.INSTANCE.shouldPing()) {
                    new PingMobileEvent().run("DRAWER_ACTIVITY_ON_NEW_INTENT-yes");
                } else {
                    handleDeepLinkIntent();
                }
                sleepMode = false;
                resumeFromLockedScreen = false;
                TrafficDataCacheManager.INSTANCE.setReported(false);
            } else {
                // Any other reported state sends a ping and clears the report; deep link handling
                // waits for PingMobileEventFinish.
                new PingMobileEvent().run("DRAWER_ACTIVITY_ON_NEW_INTENT-yes");
                TrafficDataCacheManager.INSTANCE.setReported(false);
            }
        }
        // The presenter receives every new intent, whatever branch ran above.
        drawerPresenter.onNewIntent(intent);
    }

    public final void onLocationFetched(final LocationFetchedSuccessEvent event) {
        // The fetched location is handed to SegmentManager with the application instance.
        SegmentManager.INSTANCE.setLocation(JalvatorApp.getInstance(), event.getLocation());
    }

    /**
     * Only shortcut or deep link launches pass the request to the superclass; all other calls are
     * ignored.
     */
    @Override
    public void setDrawerIndicatorEnabled(final boolean enabled) {
        final Bundle extras = getIntent().getExtras();
        if (extras != null && (extras.getBoolean("isAppShortcut") || extras.getBoolean("isDeeplink"))) {
            super.setDrawerIndicatorEnabled(enabled);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (wasBackgrounded) {
            FavoriteApiManager.fetchFavoriteStoresIfLoggedIn();
        }
        if (!TextUtils.isEmpty(appIndexingUrl)) {
            // Runs only while appIndexingUrl is set, which handleDeepLinkIntent does together with
            // appIndexingUri.
            FirebaseUserActions.getInstance(JalvatorApp.getInstance().getApplicationContext()).start(buildAppIndexingAction());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // True whenever JalvatorApp.isMainProcess reports false at stop time.
        wasBackgrounded = !JalvatorApp.getInstance().isMainProcess();
        if (!TextUtils.isEmpty(appIndexingUrl)) {
            // The action is ended with the same URI and title, then the URL is cleared so a later
            // start does not restart it without a new intent.
            FirebaseUserActions.getInstance(JalvatorApp.getInstance().getApplicationContext()).end(buildAppIndexingAction());
            appIndexingUrl = null;
        }
    }

    public final Action buildAppIndexingAction() {
        // Needs appIndexingUri to be set; callers check appIndexingUrl first, and both are set
        // together.
        return Actions.newView(appIndexingTitle, appIndexingUri.toString());
    }

    @Override
    public void refreshDrawerView() {
        super.refreshDrawerView();
        if (drawerView != null) {
            drawerView.setupDrawer();
        }
    }

    @Override
    public void onDestroy() {
        // Cached traffic state expires before the activity is destroyed.
        TrafficDataCacheManager.INSTANCE.expire();
        super.onDestroy();
    }

    /**
     * Starts in a new task and first tries the fixed browser package; if that package cannot
     * handle it, the package is cleared and any viewer is used.
     */
    public final void launchNativeBrowser(final LaunchNativeBrowserEvent event) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.getUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.chrome");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            intent.setPackage(null);
            startActivity(intent);
        }
    }

    /**
     * Completes the deep link handling that onCreate or onNewIntent deferred while a ping was
     * pending.
     */
    public final void onPingMobileFinished() {
        Timber.d("PingMobileEvent onPingMobileEventFinish");
        handleDeepLinkIntent();
    }

    public final void onUpButtonRequested() {
        Timber.d("ShoppingTrip => DrawerActivity onUpButtonRequested()");
        final FragmentManager fm = getSupportFragmentManager();
        // With more than one entry and a browse or web fragment on top, the fragment handles up
        // through UpButtonPressedEvent; everything else behaves like back.
        if(fm != null && fm.getBackStackEntryCount() > 1 && isBrowseOrWebFragmentOnTop(fm)){
            Timber.d("ShoppingTrip => DrawerActivity onUpButtonRequested isWebViewFragment()");
            BusProvider.post(new UpButtonPressedEvent());
        }else{
            onBackPressed();
        }
    }

    public final void navigateToDashboard() {
        navigateToItem(NavigationItem.getDefault());
    }

    /**
     * Requires a non-empty back stack, because an index of -1 makes getBackStackEntryAt throw; the
     * callers check the count first. The web-like classes are checked first, then BrowseFragment
     * and WebViewFragment by name.
     */
    public final boolean isBrowseOrWebFragmentOnTop(final FragmentManager fragmentManager){
        boolean isBrowseOrWebViewOnTop = isWebLikeFragmentOnTop(fragmentManager);
        if(isBrowseOrWebViewOnTop) {
            return true;
        }

        final int last = fragmentManager.getBackStackEntryCount() - 1;
        final FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(last);
        if(backStackEntry != null) {
            final String topFragmentName = backStackEntry.getName();
            if (!TextUtils.isEmpty(topFragmentName)) {
                isBrowseOrWebViewOnTop = topFragmentName.equals(BrowseFragment.class.getCanonicalName()) || topFragmentName.equals(WebViewFragment.class.getCanonicalName());
            }
        }

        return isBrowseOrWebViewOnTop;
    }

    /**
     * Same non-empty stack precondition; true only for EventWebFragment, ReferFriendsFragment or
     * PlayWebFragment on top.
     */
    public final boolean isWebLikeFragmentOnTop(final FragmentManager fragmentManager){
        final int last = fragmentManager.getBackStackEntryCount() - 1;
        final FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(last);
        if(backStackEntry != null) {
            final String topFragmentName = backStackEntry.getName();
            if (!TextUtils.isEmpty(topFragmentName)) {
                return topFragmentName.equals(EventWebFragment.class.getCanonicalName()) || topFragmentName.equals(ReferFriendsFragment.class.getCanonicalName()) || topFragmentName.equals(PlayWebFragment.class.getCanonicalName());
            }
        }

        return false;
    }

    /**
     * The class and arguments travel inside the login intent and come back in data for the 2600
     * case of onActivityResult.
     */
    public void launchLoginForFragment(final Class<?> launchClass, final Bundle launchArgs, final boolean shouldReplaceFragment) {
        final Intent intent = createRakutenLoginIntent();
        intent.putExtra("fragment_to_launch", launchClass);
        if (launchArgs != null) {
            intent.putExtra("fragment_to_launch_args", launchArgs);
        }

        this.shouldReplaceFragment = shouldReplaceFragment;
        startActivityWithTransition(intent, 2600);
    }

    /**
     * Logged in and cancelable: the login screen still opens, carrying the event. Logged in and
     * not cancelable: an animated event with a stale email shows the verification prompt holding
     * the event, otherwise the event is posted on both buses at once. Logged out: the registration
     * screen opens without the firebase-config extra. Both screens use request 2601.
     */
    public final void handleAuthenticatedEvent(final AuthenticatedWrapperEvent event) {
        final Serializable eventToPost = event.getPayload();
        if (UserAccount.getInstance().isLoggedIn()) {
            if (event.isCancelable()) {
                final Intent intent = createRakutenLoginIntent();
                startActivityWithTransition(intent.putExtra("event_to_post", eventToPost), 2601);
            } else {
                if (event.isAnimated() && UserAccount.getInstance().needsEmailRefresh()) {
                    ConfirmationDialogFragment cdf = VerificationPromptDialogFragment.newInstance(R.string.assign_personal_email,
                            R.string.assign_email_description,
                            eventToPost);
                    cdf.setConfirmButtonText(R.string.assign_upper);
                    cdf.setCancelButtonText(R.string.not_now);
                    showFragment(cdf);
                } else {
                    RxEventBus.post(eventToPost);
                    BusProvider.post(eventToPost);
                }
            }
        } else {
            final Intent intent = RakutenRegistrationActivity.createIntent(this);
            intent.putExtra("url", EndpointManager.getInstance().getRakutenOminiLoginUrl());
            intent.putExtra("title", StringHelper.getString(R.string.nav_title_omni_login_welcome));
            intent.putExtra("event_to_post", eventToPost);
            startActivityWithTransition(intent, 2601);
        }
    }

    /**
     * Receives the event onResume posts right after registering. A stored AuthSuccessEvent is
     * dropped because it was already posted when stored; any other event goes to RxEventBus only,
     * not to Otto.
     */
    @Subscribe
    public void postEventToPost(final DrawerActivityIsSubscribedEvent event) {
        if (pendingEvent != null) {
            if (pendingEvent instanceof AuthSuccessEvent) {
                pendingEvent = null;
            } else {
                 RxEventBus.post(pendingEvent);
                pendingEvent = null;
            }
        }
    }

    @Subscribe
    public void launchWebview(DisplayWebPageEvent event) {
    }

    /**
     * The code is copied under the clipboard label "Coupon Code", and a black snackbar confirms
     * it.
     */
    public final void copyCouponCode(final CouponCodeClickedEvent event) {
        ClipboardHelper.copyToClipboard("Coupon Code", event.getCouponCode());
        final Snack snack = new Snack.Builder(R.string.coupon_copied)
                .setStyle(Snack.Style.BLACK)
                .build();
        SnackbarHelper.INSTANCE.showSnackbar(this, snack);
    }

    /**
     * Opens the login screen for request 2701, whose result posts AuthSuccessEvent or parks
     * AuthCanceledEvent.
     */
    public final void showAuthentication() {
        final Intent intent = createRakutenLoginIntent();
        startActivityWithTransition(intent, 2701);
    }

    /**
     * Sends one entry each for ids 8, 9 and 10, all with the same enabled flag taken from the
     * permission answer.
     */
    public final void postSubscriptionPreferences(final boolean enabled) {
        final List<SubscriptionFEC> subscriptions = new ArrayList<>();
        subscriptions.add(new SubscriptionFEC(8, enabled));
        subscriptions.add(new SubscriptionFEC(9, enabled));
        subscriptions.add(new SubscriptionFEC(10, enabled));

        new RebatesPostSubscriptionTask().run(subscriptions);
    }

    public final void showRootedDialogIfNeeded(){
        if(DisplayStateManager.INSTANCE.isPromptAllowed()) {
            showAlertDialog();
        }
    }

    /**
     * Syncs the user with ButtonManager first, then tries the terms dialog.
     */
    public final void onUserDetailsFetched(){
        ButtonManager.INSTANCE.syncUser();
        launchTermsPrivacyDialog();
    }

    /**
     * With no cached model nothing happens; otherwise the dialog goes through the bus to
     * launchFragment and, as a dialog fragment, is shown with show() rather than pushed on the
     * stack.
     */
    public final void launchTermsPrivacyDialog(){
        final TermsPrivacyModel model = TermsPrivacyModelManager.Companion.getInstance().getModel();
        if (model != null) {
            final Bundle bundle = new Bundle();
            bundle.putParcelable("EXTRA_TERMS_PRIVACY", model);
            RxEventBus.post(new LaunchFragmentEvent(TermsPrivacyDialogFragment.class, bundle));
        }
    }

    /**
     * Unlike the logged-out path of handleAuthenticatedEvent, this intent also asks for
     * "should_fetch_firebase_config".
     */
    public final Intent createRakutenLoginIntent() {
        final Intent intent = RakutenRegistrationActivity.createIntent(this);
        intent.putExtra("url", EndpointManager.getInstance().getRakutenOminiLoginUrl());
        intent.putExtra("title", StringHelper.getString(R.string.nav_title_omni_login_welcome));
        intent.putExtra("should_fetch_firebase_config", true);
        return intent;
    }

    public final void startActivityWithTransition(final Intent intent, final int requestCode) {
        // The slide-up transition is applied right after the start, as overridePendingTransition
        // requires.
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.from_bottom,
                R.anim.nothing);
    }

    public final void postPendingEventFromIntent() {
        //Intent Event Handler
        final Bundle extras = getIntent().getExtras();
        // Only intents that handleDeepLinkIntent marked as this app's own post their event, on
        // both buses. The extra is then removed so a later resume does not post it again, and the
        // flag is cleared on every call.
        if (shouldPostIntentEvent && extras != null && extras.containsKey("event_to_post")) {
            final Serializable event = extras.getSerializable("event_to_post");
            if (event != null) {
                BusProvider.post(event);
                RxEventBus.post(event);
            }
            getIntent().removeExtra("event_to_post");
        }
        shouldPostIntentEvent = false;
    }

    public final void showSubscriptionDialog(){
        final FragmentManager fragmentManager = getSupportFragmentManager();
        RebatesSubscriptionDialogFragment.Companion rebatesSubscriptionDialogFragment =
                RebatesSubscriptionDialogFragment.Companion;
        // The tag is the canonical name of the Companion object's class, not of the dialog class
        // itself.
        rebatesSubscriptionDialogFragment.newInstance().show(fragmentManager, RebatesSubscriptionDialogFragment.Companion.getClass().getCanonicalName());
    }

    public final void onPermissionResult(Boolean isGranted){
        // A grant enables and a denial disables the posted subscription preferences.
        postSubscriptionPreferences(isGranted);
    }

    /**
     * Posts SearchBoxClickedEvent only on ACTION_UP, but returns true for every event, so all
     * touches on the box are consumed here.
     */
    public static boolean onSearchBoxTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            RxEventBus.post(new SearchBoxClickedEvent());
        }
        return true;
    }

}
