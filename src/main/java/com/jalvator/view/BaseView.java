package com.jalvator.view;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base class that extends {@link FragmentView} and supports basic callbacks
 */
public abstract class BaseView extends FragmentView<Fragment> {

    public BaseView(Fragment fragment) {
        this(fragment, null);
    }

    public BaseView(Fragment fragment, Bundle inState) {
        // Subclass setupView runs from here, before subclass field initializers and constructor
        // bodies, so it may rely only on inherited state.
        super(fragment);
        initialize(inState);
    }

    /**
     * Supports creating the options menu
     * @param menu fragment container menu
     * @param menuInflater menu inflater object
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {  }

    /**
     * Executes on resume of activity
     */
    public void onResume() {  }

    /**
     * Supports preparing the options menu
     * @param menu fragment container menu
     */
    public void onPrepareOptionsMenu(Menu menu) { }

    private boolean menuRefreshPending;

    /**
     * Requests that the host activity's options menu be invalidated and prepared again. The call
     * made while that requested pass prepares the menu is skipped, so calling this from
     * {@link #onPrepareOptionsMenu(Menu)} does not invalidate the menu over and over.
     */
    public void refreshOptionsMenu() {
        if (menuRefreshPending) {
            menuRefreshPending = false;
            return;
        }
        AppCompatActivity activity = getActivity();
        if (activity != null) {
            menuRefreshPending = true;
            activity.invalidateOptionsMenu();
            activity.getWindow().getDecorView().postOnAnimation(() -> menuRefreshPending = false);
        }
    }

    /**
     * Executes on pause of activity
     */
    public void onPause() {  }

    /**
     * Executes on destroy of activity
     */
    public void onDestroy() {  }

    /**
     * Override to implement whatever data initialization you need to do so the view is ready for setup
     * @param inState Bundle - state of view
     */
    public void initialize(Bundle inState){
        // Overrides that skip the super call must call setupView themselves.
        setupView();
    }

    /**
     * Sets up the view; called from {@link #initialize(Bundle)}.
     */
    public abstract void setupView();
}
