package com.jalvator.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalvator.R;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens. It installs the layout's toolbar as the action bar, holds the bus
 * subscriptions made while the activity is started, and gives subclasses a first look at back
 * presses.
 */
public abstract class JalvatorActivity extends AppCompatActivity {

    /**
     * The layout's toolbar once setupActionBar has run; null for layouts without one.
     */
    public Toolbar toolbar;
    public View progressView;

    /**
     * Filled by subscribeToEvents on every start and cleared on stop, so no event reaches a
     * stopped activity.
     */
    public CompositeSubscription compositeDisposable = new CompositeSubscription();

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Subclasses add their bus subscriptions to compositeDisposable here.
     */
    public void subscribeToEvents() {
    }

    /**
     * Installs the layout's toolbar, when it has one, as the support action bar.
     */
    protected void setupActionBar() {
        toolbar = findViewById(R.id.activity_toolbar);
        progressView = findViewById(R.id.web_progress_bar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /**
     * Called once the drawer layout is in place, so the toolbar it holds can become the action bar.
     */
    public void refreshDrawerView() {
        setupActionBar();
    }

    public void setDrawerIndicatorEnabled(final boolean enabled) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /**
     * True when the activity was opened by a link or an app shortcut rather than from the launcher.
     */
    public boolean isDeepLinkLaunch() {
        return false;
    }

    /**
     * Returns true when the back press was taken here, so the default handling must not run.
     */
    public boolean consumeBackPress() {
        return false;
    }

    public void setSystemUiVisibilityFlags(final int flags) {
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    protected void overrideTransition(final int enterAnim, final int exitAnim) {
        overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overrideTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
        subscribeToEvents();
    }

    @Override
    protected void onStop() {
        // clear() rather than unsubscribe() keeps the composite usable for the next start.
        compositeDisposable.clear();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        if (!consumeBackPress()) {
            super.onBackPressed();
        }
    }
}
