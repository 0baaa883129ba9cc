/*
 * Hosts the settings screen. When the activity is created it builds a SettingsPresenter over a
 * SettingsModel and a SettingsView, starts it and passes it the saved state, and it stops the
 * presenter when the view is destroyed. Logout and rate-app requests arrive as RxEventBus events.
 * The menu opens advanced settings by posting a LaunchFragmentEvent.
 */
package com.jalvator.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;

import com.jalvator.activity.rebates.RakutenRegistrationActivity;
import com.jalvator.api.EndpointManager;
import com.jalvator.api.TenantManager;
import com.jalvator.data.UserAccount;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.model.SettingsModel;
import com.jalvator.presenter.SettingsPresenter;
import com.jalvator.util.AppboyHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.StringHelper;
import com.jalvator.view.SettingsView;

import jp.co.valvilio.rebates.R;

import rx.functions.Action1;

public class SettingsFragment extends BaseEventFragment {

    public SettingsPresenter presenter;

    public static class LogoutEvent {
    }

    public static class RateTheAppEvent {
    }

    public static class SwitchToDashFragmentEvent {
    }

    /**
     * Opens the registration activity with the login URL and title as extras. Request code 2702
     * identifies the result when it returns to the activity.
     */
    public static void openRakutenLogin(Activity activity) {
        Intent intent = RakutenRegistrationActivity.createIntent(activity);
        intent.putExtra("url", EndpointManager.getInstance().getRakutenOminiLoginUrl());
        intent.putExtra("title", StringHelper.getString(R.string.login_with_rakuten_id));
        activity.startActivityForResult(intent, 2702);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
        // Acts only on LogoutEvent and RateTheAppEvent and ignores every other bus event. This
        // subscription is kept in subscriptions alongside those added by super.subscribeEvents.
        this.subscriptions.add(RxEventBus.observeEvents().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof LogoutEvent) {
                    SettingsFragment.this.logout();
                } else if (event instanceof RateTheAppEvent) {
                    SettingsFragment.this.openAppStoreRating();
                }
            }
        }));
    }

    public final void openAdvancedSettings() {
        // Targets AdvancedSettingsFragment with animation type 1 and posts the event, leaving the
        // fragment switch to whichever listener handles LaunchFragmentEvent.
        LaunchFragmentEvent advancedSettingsFragmentEvent = new LaunchFragmentEvent(AdvancedSettingsFragment.class, 0);
        advancedSettingsFragmentEvent.setAnimationType(1);
        RxEventBus.post(advancedSettingsFragmentEvent);
    }

    public final void openAppStoreRating() {
        String packageName;

        // Does nothing when the fragment is detached or has no activity, and in that case no
        // rating count is incremented.
        if (isAdded()) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                // Track the app rating status
                AppboyHelper.setUserAttribute(fragmentActivity, R.string.tracking_event_rating_status_key, SharedPreferencesHelper.incrementRatingStatusCount());
                // Link to the app's rating page at the Google Play store
                if ((packageName = fragmentActivity.getPackageName()) != null) {
                    // Tries the Play Store app scheme first. If no activity can handle it,
                    // ActivityNotFoundException leads to the web page instead.
                    Uri marketUri = Uri.parse("market://details?id=" + packageName);
                    Uri webUri = Uri.parse("http://play.google.com/store/apps/details?id=" + packageName);
                    try {
                        fragmentActivity.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
                    } catch (ActivityNotFoundException nfe) {
                        fragmentActivity.startActivity(new Intent(Intent.ACTION_VIEW, webUri));
                    }
                }
            }
        }
    }

    public final void logout() {
        // signOut is called before SwitchToDashFragmentEvent is posted, so the dashboard switch is
        // requested only after signOut returns.
        UserAccount.getInstance().signOut();
        RxEventBus.post(new SwitchToDashFragmentEvent());

        Activity activity = getActivity();
        if (activity != null) {
            // Opens login 300 ms later on this thread's Looper, using the activity captured before
            // the delay instead of asking the fragment again.
            new Handler().postDelayed(() -> {
                openRakutenLogin(activity);
            }, 300);
        }
    }

    @Override
    public void configureActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        tintActionBarIcon(TenantManager.getInstance().getToolbarMenuItemColor());
    }

    @Override
    public int getTitleResId() {
        return R.string.settings_title;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // start runs before handleBundle, so the presenter is already started when it receives the
        // saved state, which is null on a first launch.
        this.presenter = new SettingsPresenter(new SettingsModel(), new SettingsView(this));
        this.presenter.start();
        this.presenter.handleBundle(bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_settings, menu);
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before onActivityCreated built the presenter.
        if (this.presenter != null) {
            this.presenter.stop();
        }

        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean isHandled = true;
        // Returns true for the advanced settings item. For any other item, the superclass gives
        // the result.
        switch (menuItem.getItemId()) {
            case R.id.menu_advanced_settings:
                openAdvancedSettings();
                break;
            default:
                isHandled = super.onOptionsItemSelected(menuItem);
                break;
        }

        return isHandled;
    }
}
