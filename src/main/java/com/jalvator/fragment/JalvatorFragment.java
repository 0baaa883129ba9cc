/*
 * Abstract base for the app's fragments that restyles the host's toolbar, action bar, window flags
 * and menu as each fragment resumes, prepares its menu or drops its view. Subclasses choose the
 * steps by overriding the boolean hooks. The defaults apply window flags and tenant toolbar and
 * menu styling, and skip action bar style and tint. The toolbar and action bar come from the host
 * only when it is a JalvatorActivity, so those steps do nothing on other hosts. Tenant colors come
 * from TenantManager, and menu visibility is kept in menuHidden.
 */
package com.jalvator.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalvator.R;
import com.jalvator.activity.JalvatorActivity;
import com.jalvator.api.TenantManager;
import com.jalvator.util.FragmentHelper;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.TenantHelper;
import com.jalvator.util.managers.AppFeatureManager;

public abstract class JalvatorFragment extends Fragment {
    /**
     * Read through isMenuShown. Change it with setMenuHidden so the options menu is rebuilt.
     */
    public boolean menuHidden;

    public JalvatorFragment() {}

    public boolean isTrackingEnabled() {
        return true;
    }

    public boolean shouldApplyWindowFlags() { return true; }

    public boolean shouldApplyTenantToolbar() { return true; }

    public boolean shouldApplyMenuTheme() { return true; }


    public boolean shouldApplyActionBarStyle() { return false; }

    public boolean shouldTintActionBar() { return false; }

    public boolean isSwipeRefreshEnabled() {
        return false;
    }

    public void configureActionBar(ActionBar actionBar) {
        // Override to customize action bar.
    }

    public boolean isToolbarHidden() {
        return false;
    }

    /**
     * A title id of 0 means no title and yields an empty string without a resource lookup.
     */
    public String getTitleText() {
        int resId = getTitleResId();
        if (resId != 0) {
            return getString(resId);
        }

        return "";
    }

    public int getTitleResId() {
        return 0;
    }

    /**
     * Returns null unless the host is an JalvatorActivity, so callers must check for null.
     */
    public ActionBar getActionBar() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof JalvatorActivity) {
            return ((JalvatorActivity)activity).getSupportActionBar();
        }

        return null;
    }

    /**
     * Like getActionBar, returns null unless the host is a JalvatorActivity, and the toolbar
     * styling below checks for that null.
     */
    public Toolbar getToolbar() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof JalvatorActivity) {
            return ((JalvatorActivity)activity).getToolbar();
        }

        return null;
    }

    public final int getWindowFlags() {
        // Combines stable layout with a light status bar, so the status bar icons are drawn dark.
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    /**
     * Resuming any JalvatorFragment other than a BrowseFragment removes the browser start timestamp.
     * The contains check skips an edit when the key is absent.
     */
    public final void clearBrowserTimestamp() {
        if ((this instanceof BrowseFragment) == false) {
            final SharedPreferences preferences = SharedPreferencesHelper.getPreferences();
            if (preferences.contains("browser_started_timestamp")) {
                preferences.edit().remove("browser_started_timestamp").apply();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, so the back icon is retinted with the tenant color
        // while the fragment is still attached.
        if (shouldTintActionBar()) {
            applyTenantActionBarTint();
        }

        super.onDestroyView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Menu theming needs both a visible menu and the hook; a hidden menu is left as super
        // prepared it.
        if (isMenuShown() && shouldApplyMenuTheme()) {
            applyTenantMenuStyle(menu);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Steps run in a fixed order: timestamp cleanup, window flags, tenant toolbar background
        // then text color, action bar text style, then the fragment name publish.
        clearBrowserTimestamp();

        if (shouldApplyWindowFlags()) {
            applyWindowFlags();
        }

        if (shouldApplyTenantToolbar()) {
            applyTenantToolbarStyle();
            applyToolbarTextColor();
        }

        if (shouldApplyActionBarStyle()) {
            applyActionBarStyle();
        }

        // The simple class name is published only while the feature check reports disabled, and
        // never for the two store fragment types.
        if (AppFeatureManager.isFeatureDisabled() && !isStoreFragment()) {
            FragmentHelper.INSTANCE.publishFragmentName(getClass().getSimpleName());
        }
    }

    public final boolean isStoreFragment() {
        // StoreResultsFragment and FavoriteStoresFragment, including their subclasses, are the
        // only types that count as store fragments.
        return this instanceof StoreResultsFragment ||
                this instanceof FavoriteStoresFragment;
    }

    public void refreshOptionsMenu() {
        Activity activity = getActivity();
        if (activity != null) {
            // Invalidating makes the activity rebuild the menu, which calls onPrepareOptionsMenu
            // again and so reapplies menuHidden and the tenant style.
            activity.invalidateOptionsMenu();
        }
    }

    public boolean isMenuShown() {
        return !menuHidden;
    }

    public void setMenuHidden(boolean hidden) {
        this.menuHidden = hidden;
        refreshOptionsMenu();
    }

    public final void applyTenantActionBarTint() {
        int tenantMenuItemColor = TenantManager.getInstance().getToolbarMenuItemColor();
        tintActionBarIcon(tenantMenuItemColor);
    }

    public void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate gives this drawable its own state, so the color filter does not tint other
            // uses of the same resource.
            drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setToolbarSubtitleColor(int color) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setSubtitleTextColor(color);
        }
    }

    public void applyToolbarTextColor() {
        // Title and subtitle take the same tenant color as the menu items.
        int tenantMenuItemColor = TenantManager.getInstance().getToolbarMenuItemColor();
        setToolbarTextColor(tenantMenuItemColor);
    }

    public void setToolbarTextColor(int color) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitleTextColor(color);
            toolbar.setSubtitleTextColor(color);
        }
    }

    public final void applyWindowFlags() {
        final FragmentActivity activity = getActivity();
        // instanceof is false for a null activity, so a detached fragment skips this step.
        if (activity instanceof JalvatorActivity) {
            ((JalvatorActivity) activity).setSystemUiVisibilityFlags(getWindowFlags());
        }
    }

    public void applyActionBarStyle() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitleTextAppearance(getContext(), R.style.Base_Widget_Jalvator_Toolbar);
        }
    }

    public final void applyTenantToolbarStyle() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            TenantHelper.setToolbarBackground(toolbar);
        }
    }

    public final void applyTenantMenuStyle(final Menu menu) {
        TenantHelper.tintToolbarMenu(menu);
    }

    public void tintActionBarIcon(int color) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // A fresh back arrow drawable is tinted and installed as the up indicator. With no
            // action bar, nothing is loaded.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_ab_back_mtrl_am_alpha);
            tintDrawable(drawable, color);
            actionBar.setHomeAsUpIndicator(drawable);
        }
    }
}
