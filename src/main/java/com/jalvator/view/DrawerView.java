package com.jalvator.view;

import android.content.res.Configuration;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalvator.R;
import com.jalvator.util.RxEventBus;

/**
 * View for a {@link DrawerLayout}
 */
public class DrawerView extends BaseActivityView {

    /** Notifies observers if the up button has been requested **/
    public static class UpButtonRequestedEvent {}

    /** Notifies observers if the drawer is opened **/
    public static class DrawerToggledEvent {

        public boolean open;

        public DrawerToggledEvent(boolean open) {
            this.open = open;
        }

        public boolean isOpen() {
            return open;
        }
    }

    public ActionBarDrawerToggle drawerToggle;

    public DrawerView(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Static entry point called from the drawer toggle's callbacks.
     */
    public static void refreshMenu(DrawerView view) {
        view.refreshOptionsMenu();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drawer;
    }

    /**
     * Request that {@link android.app.Activity}'s options menu be refreshed. Invalidates
     * and updates its options menu.
     */
    public final void refreshOptionsMenu() {
        // Skipped once the activity has been collected.
        if(isActivityAlive()) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Updates the view with changes made to the config
     * @param config The new device configuration
     */
    public void onConfigurationChanged(final Configuration config){
        // Ignored until setupDrawer has created the toggle, or once the activity is gone.
        if(isActivityAlive() && drawerToggle != null) {
            drawerToggle.onConfigurationChanged(config);
        }
    }

    /**
     * Updates the activity with changes made to the item selected
     * @param item The menu item that was selected.
     * @return true, if the menu option was handled ; otherwise return false
     */
    public boolean onOptionsItemSelected(final MenuItem item){
        // Only the home item is handled; every other item returns false so the activity or its
        // fragments can process it.
        if (item.getItemId() != android.R.id.home) {
            return false;
        }

        onUpButtonRequested();
        return true;
    }

    /**
     * Passes the given flag to the drawer toggle
     * @param enabled the flag to pass
     */
    public void setIndicatorEnabled(boolean enabled) {
        // Same guard as onConfigurationChanged.
        if(isActivityAlive() && drawerToggle != null) {
            drawerToggle.setDrawerIndicatorEnabled(enabled);
        }
    }

    public final void onUpButtonRequested() {
        RxEventBus.post(new UpButtonRequestedEvent());
    }

    public void setupDrawer() {
        // Requires a live activity whose layout contains drawer_layout; the lookup result is used
        // without a null check.
        final DrawerLayout drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        // The toggle is stored in drawerToggle as it is registered, so the guarded toggle calls
        // work from this point on.
        drawerLayout.setDrawerListener(this.drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout,
                0, 0) {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Each drawer callback refreshes the menu and then posts its state: onDrawerOpened
                // posts open as true, onDrawerClosed posts false.
                refreshMenu(DrawerView.this);
                RxEventBus.post(new DrawerView.DrawerToggledEvent(true));
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                refreshMenu(DrawerView.this);
                RxEventBus.post(new DrawerView.DrawerToggledEvent(false));
            }
        });

        ActionBar supportActionBar = getActivity().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);

            supportActionBar.setHomeButtonEnabled(true);
        }
    }

    public void syncState() {
        // Like the other toggle calls, this does nothing before setupDrawer or after the activity
        // is gone.
        if(isActivityAlive() && drawerToggle != null) {
            drawerToggle.syncState();
        }
    }
}
