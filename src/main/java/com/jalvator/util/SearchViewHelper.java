/*
 * Styles and wires an AppCompat SearchView shown as a menu action view. applySearchViewStyle
 * recolours the inner query field and icons found by id, sets the regular font and removes left
 * margins. setupSearchMenuItem ties the menu item's expand and collapse to focus, the soft
 * keyboard and bus events, and installs JalvatorQueryTextListener. That listener turns typing and
 * submission into SearchQueryChangedEvent and SearchQuerySubmittedEvent posts while holding the
 * activity only weakly.
 */
package com.jalvator.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.jalvator.JalvatorApp;
import com.jalvator.event.SearchQueryChangedEvent;
import com.jalvator.event.SearchQuerySubmittedEvent;
import com.jalvator.event.SearchViewCollapsedEvent;
import com.jalvator.event.SearchViewExpandedEvent;
import com.jalvator.util.extensions.ImageViewExtKt;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.lang.ref.WeakReference;

public final class SearchViewHelper {

    /**
     * Restyles the SearchView's text field, icons and margins.
     */
    public static void applySearchViewStyle(SearchView searchView) {
        // A null SearchView is ignored, and each inner view is null-checked, so a layout lacking
        // one of them is skipped rather than crashing.
        if (searchView != null) {
            final Resources resources = JalvatorApp.getInstance().getResources();
            // query text field
            TextView textView = searchView.findViewById(2131362905);
            if (textView != null) {
                // Colours come from the application's resources rather than the view's own
                // context.
                textView.setHintTextColor(resources.getColor(2131100669));
                textView.setTextColor(resources.getColor(2131100671));

                // The font is applied through Calligraphy, using the name TextViewHelper gives for
                // the REGULAR style.
                final String fontName = TextViewHelper.getFontName(JalvatorApp.getInstance(), TextViewHelper.RebatesTextStyle.REGULAR);
                CalligraphyUtils.applyFontToTextView(textView.getContext(), textView, fontName);
            }

            final ImageView searchIcon = searchView.findViewById(2131362901);
            if (searchIcon != null) {
                ImageViewExtKt.tintImageViewWithColor(searchIcon, 2131100670);
                // The existing params object is edited in place. This assumes the icon's parent is
                // a LinearLayout; the cast throws ClassCastException otherwise.
                final LinearLayout.LayoutParams args = (LinearLayout.LayoutParams)searchIcon.getLayoutParams();
                args.leftMargin = 0;
            }

            final ImageView voiceIcon = searchView.findViewById(2131362897);
            if (voiceIcon != null) {
                ImageViewExtKt.tintImageViewWithColor(voiceIcon, 2131100668);
            }

            // The same in-place left-margin reset is applied to the plate, under the same
            // LinearLayout cast.
            final LinearLayout searchPlate = searchView.findViewById(2131362898);
            if(searchPlate != null){
                final LinearLayout.LayoutParams args = (LinearLayout.LayoutParams)searchPlate.getLayoutParams();
                args.leftMargin = 0;
            }
        }
    }

    public static void hideSearchIcon(SearchView searchView) {
        if (searchView != null) {
            final ImageView searchIcon = (ImageView)searchView.findViewById(2131362901);
            searchIcon.setVisibility(View.GONE);
            searchIcon.setImageDrawable(null);
        }
    }

    public static void removeMaxWidth(SearchView searchView) {
        if (searchView != null) {
            // Making SearchView expanded to fill the full width of its container
            searchView.setMaxWidth(Integer.MAX_VALUE);
        }
    }

    /**
     * Collapse particular menu item with searchview expanded
     * @param menuItem - item to collapse
     */
    public static void collapseMenuItem(MenuItem menuItem) {
        // A null item, or one whose action view is not expanded, is left alone.
        if (menuItem != null && menuItem.isActionViewExpanded()) {
            menuItem.collapseActionView();
        }
    }

    /**
     * Setup particular menu item with searchview
     * @param menuItem - item to expand with SearchView
     */
    public static void setupSearchMenuItem(final MenuItem menuItem, final SearchView searchView, final Activity activity) {
        // Returning true from both callbacks lets the item expand and collapse; returning false
        // would veto the change.
        MenuItemCompat.setOnActionExpandListener(menuItem,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        // Focus is requested before the keyboard is toggled so that typing goes to
                        // the query field.
                        searchView.setFocusable(true);
                        searchView.requestFocus();
                        KeyboardHelper.toggleKeyboard(activity);
                        RxEventBus.post(new SearchViewExpandedEvent());
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        KeyboardHelper.hideKeyboard(activity);
                        RxEventBus.post(new SearchViewCollapsedEvent());
                        return true;
                    }
                });

        // initial state for SearchView
        searchView.setQueryHint(JalvatorApp.getInstance().getString(2131953288));
        // Keeps the query field open inside the action view instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        // The listener receives the same activity so it can hide the keyboard on submit.
        searchView.setOnQueryTextListener(new JalvatorQueryTextListener(activity));
    }

    public static void setupSearchMenuItem(MenuItem menuItem, SearchView searchView, Fragment fragment) {
        // getActivity() is null for a detached fragment; the query listener then finds no activity
        // and skips hiding the keyboard.
        setupSearchMenuItem(menuItem, searchView, fragment.getActivity());
    }

    /**
     * The weak reference stops this listener, which the SearchView keeps, from keeping the
     * activity alive.
     */
    public static class JalvatorQueryTextListener implements SearchView.OnQueryTextListener {

        public WeakReference<Activity> activityRef;

        public JalvatorQueryTextListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Posts every change, including the empty string when the field is cleared. Returning
         * false lets SearchView apply its default handling.
         */
        @Override public boolean onQueryTextChange(String query) {
            RxEventBus.post(new SearchQueryChangedEvent(query));
            return false;
        }

        /**
         * The keyboard is hidden even for an empty query. Only a trimmed, non-empty query is
         * posted: "  shoes " becomes "shoes", and "   " posts nothing. Returning false leaves the
         * default submit action to SearchView.
         */
        @Override public boolean onQueryTextSubmit(String query) {
            hideKeyboard();
            if (query != null) {
                query = query.trim();
                if (!query.isEmpty()) {
                    RxEventBus.post(new SearchQuerySubmittedEvent(query));
                }
            }
            return false;
        }

        public final boolean isActivityAlive() {
            // False once the activity has been garbage-collected or the reference is null.
            return activityRef != null && activityRef.get() != null;
        }

        public final void hideKeyboard() {
            if (isActivityAlive()) {
                KeyboardHelper.hideKeyboard(activityRef.get());
            }
        }
    }

}
