package com.jalvator.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Entry to the main screen for launches without a link (the launcher's fallback, debug restarts,
 * the end of onboarding). It hands its extras on to DrawerActivity and finishes.
 */
public class MainActivity extends LaunchActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishLaunch();
    }

    @Override
    public void onLaunchReady(final boolean isReady) {
        super.onLaunchReady(isReady);
        final Intent intent = new Intent(this, DrawerActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // A DrawerActivity already in the task is brought back with the new extras instead of
        // being stacked a second time.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
