/*
 * Hosts the dashboard screen as a Hilt-injected fragment whose presenter combines a DashModel, a
 * DashNoTabsView and the two injected repositories. onCreate turns the "source" argument into
 * tracking data and a screen name and sends a visit event. While the view exists the toolbar's
 * elevation is zeroed, and it is restored when the view is destroyed. On resume it starts fetch
 * tasks that depend on the onboarding mission step and schedules rebates messaging. Pause and stop
 * cancel that schedule and turn messaging off, and the fragment stays registered on the bus from
 * onStart to onStop.
 */
package com.jalvator.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvator.enums.ScreenName;
import com.jalvator.model.DashModel;
import com.jalvator.presenter.BasePresenter;
import com.jalvator.presenter.DashNoTabsPresenter;
import com.jalvator.task.CampaignProductRepository;
import com.jalvator.task.FetchMyJalvatorDetailsPendingTask;
import com.jalvator.task.FetchRecentShoppingTripStoresTask;
import com.jalvator.task.rebates.AdCampaignProductRepository;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.OnBoardingMissionHelper;
import com.jalvator.util.TrackingHelper;
import com.jalvator.util.messaging.RebatesMessagingHelper;
import com.jalvator.view.DashNoTabsView;
import com.twotoasters.servos.util.otto.BusProvider;

import javax.inject.Inject;

public class DashFragment extends Hilt_DashFragment {

    @Inject
    public CampaignProductRepository campaignProductRepository;

    @Inject
    public AdCampaignProductRepository adCampaignProductRepository;

    /**
     * Replaced in onCreate by tracking data built from the "source" tab index; the default index
     * is 0.
     */
    public TrackingData sourceTrackingData = new TrackingData(0);

    /**
     * The toolbar's elevation saved in onCreateView, so that onDestroyView can put it back after
     * it was set to 0.
     */
    public float elevation;

    public String screenName;

    /**
     * Carries the delayed messaging callback; removeCallbacksAndMessages(null) drops every pending
     * post on this handler.
     */
    public Handler handler = new Handler();

    //region JalvatorFragment Implementation
    @Override
    public boolean shouldApplyMenuTheme () {
        return true;
    }

    @Override
    public boolean isTrackingEnabled() {
        return false;
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        return true;
    }
    //endregion

    //region BaseFragment Implementation
    @Override
    public int getLayoutResId() {
        return 2131558500;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public BasePresenter createPresenter() {
        // Built once and then reused, so getArgs, and with it the one-time "viewPagerIndex", is
        // consulted only on the first call.
        if (presenter == null) {
            presenter = new DashNoTabsPresenter(new DashModel(getActivity()), new DashNoTabsView(this, getArgs()),
                    campaignProductRepository,
                    adCampaignProductRepository);
        }
        return presenter;
    }

    @Override
    public Bundle getArgs() {
        Bundle bundle = new Bundle();
        Bundle arguments = getArguments();
        // The index is handed over once: it is removed from the fragment's arguments, so a later
        // call returns an empty bundle, and the source screen name is added only together with the
        // index.
        if (arguments != null && arguments.containsKey("viewPagerIndex")) {
            bundle.putInt("viewPagerIndex", arguments.getInt("viewPagerIndex"));
            arguments.remove("viewPagerIndex");
            bundle.putString("EXTRA_SOURCE_SCREEN_NAME", screenName);
        }

        return bundle;
    }

    public final void setRebatesMessagingActive(boolean isActive) {
        // Messaging turns on 3000 ms after activation; deactivation cancels a callback that has
        // not fired yet and turns messaging off at once.
        if (isActive) {
            handler.postDelayed(() -> refreshRebatesMessaging(), 3000);
        } else {
            handler.removeCallbacksAndMessages(null);
            RebatesMessagingHelper.setMessagingEnabled(false);
        }
    }

    public static void refreshRebatesMessaging() {
        RebatesMessagingHelper.setMessagingEnabled(true);
    }

    public void sendTracking(TrackingData trackingData) {
        TrackingHelper.getInstance().trackVisitFeatured(trackingData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Example: a "source" of 2 gives TrackingData(2) and the screen name for index 2; a
        // missing key or a missing bundle falls back to index 0.
        int tabIndex = bundle.getInt("source", 0);
        sourceTrackingData = new TrackingData(tabIndex);
        sendTracking(sourceTrackingData);
        screenName = ScreenName.Companion.getScreenName(tabIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View toolbar = getToolbar();
        if (toolbar != null) {
            elevation = toolbar.getElevation();
            toolbar.setElevation(0);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        View toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setElevation(elevation);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Turned off before super.onPause so that no delayed enable fires once the fragment has
        // left the resumed state.
        setRebatesMessagingActive(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        final OnBoardingMissionHelper.Companion companion = OnBoardingMissionHelper.Companion;
        // The mission step is read again before each check: at STEP_START both tasks start, and at
        // STEP_MIDDLE the stores task starts, with the details task added only when a shopping
        // trip exists.
        final boolean isStepStart = companion.getMissionStep() == OnBoardingMissionHelper.STEP_START;
        if (isStepStart) {
            new FetchRecentShoppingTripStoresTask().start();
            new FetchMyJalvatorDetailsPendingTask().start();
        }
        final int missionStep = companion.getMissionStep();
        final boolean isStepMiddle = missionStep == OnBoardingMissionHelper.STEP_MIDDLE;
        if (isStepMiddle) {
            new FetchRecentShoppingTripStoresTask().start();
        }

        if (companion.getMissionStep() == OnBoardingMissionHelper.STEP_MIDDLE && companion.hasShoppingTrip()) {
            new FetchMyJalvatorDetailsPendingTask().start();
        }
        setRebatesMessagingActive(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        BusProvider.register(this);
    }

    @Override
    public void onStop() {
        BusProvider.unregister(this);
        setRebatesMessagingActive(false);
        super.onStop();
    }

    //endregion

}
