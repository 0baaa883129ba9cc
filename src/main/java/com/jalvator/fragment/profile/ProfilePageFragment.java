/*
 * Compose-based profile page. It supplies a shared content lambda, records a my-account visit on
 * creation, and hides the host's support action bar while resumed, showing it again on pause.
 */
package com.jalvator.fragment.profile;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.Composer;
import androidx.fragment.app.FragmentActivity;

import com.jalvator.fragment.BaseComposableFragment;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.TrackingHelper;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfilePageFragment extends BaseComposableFragment {

    @Override
    public Function2<Composer, Integer, Unit> getContent() {
        // Content comes from a shared singleton holder rather than a new lambda on each call.
        return ProfilePageFragmentSingletons.INSTANCE.getProfilePageContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        TrackingData trackingData = null;
        if (args != null) {
            Serializable data = args.getSerializable("tracking_data");
            // Because of the instanceof check, a value of another type under this key falls
            // through to the source fallback instead of failing.
            if (data instanceof TrackingData) {
                trackingData = (TrackingData) data;
            }
            if (trackingData == null) {
                // Falls back to a TrackingData built from the integer "source" argument, which is
                // 0 when absent.
                trackingData = new TrackingData(args.getInt("source", 0));
            }
        }
        // With no arguments at all, null is passed to the tracker.
        TrackingHelper.getInstance().trackVisitMyAccount(trackingData);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentActivity act = getActivity();
        AppCompatActivity appCompatActivity = null;
        if (act instanceof AppCompatActivity) {
            appCompatActivity = (AppCompatActivity) act;
        }
        if (appCompatActivity != null) {
            ActionBar ab = appCompatActivity.getSupportActionBar();
            if (ab != null) {
                // Restores the action bar that onResume hid. It does nothing when the host is not
                // an AppCompatActivity or has no action bar.
                ab.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity act = getActivity();
        AppCompatActivity appCompatActivity = null;
        if (act instanceof AppCompatActivity) {
            appCompatActivity = (AppCompatActivity) act;
        }
        if (appCompatActivity != null) {
            ActionBar ab = appCompatActivity.getSupportActionBar();
            if (ab != null) {
                ab.hide();
            }
        }
    }
}
