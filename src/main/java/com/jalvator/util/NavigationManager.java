package com.jalvator.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.api.TenantManager;
import com.jalvator.activity.DrawerActivity;
import com.jalvator.enums.NavigationAuthItem;
import com.jalvator.enums.NavigationItem;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.fragment.BaseFragment;
import com.jalvator.fragment.BrowseFragment;
import com.jalvator.fragment.JalvatorFragment;
import com.jalvator.fragment.top.TopPageFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import java.io.Serializable;

import timber.log.Timber;

/**
 * Static helpers that switch a fragment root between scrolling with the app bar and sitting fixed
 * under it, plus launch-intent parsing and navigation class lookups.
 */
public final class NavigationManager
{
    /**
     * Disable nested scrolling of any scrollable views on the page.
     * @param view The {@link View} to disable nested scrolling on.  View's hierarchy will be checked for scrollable
     *             child views as well.
     */
    public static void disableNestedScrolling(View view)
    {
        // Recursion stops at the first RecyclerView or NestedScrollView on each branch, so
        // scrollables nested inside another scrollable keep their own setting.
        if (view instanceof RecyclerView)
        {
            view.setNestedScrollingEnabled(false);
        }
        else if (view instanceof androidx.core.widget.NestedScrollView)
        {
            view.setNestedScrollingEnabled(false);
        }
        else if (view instanceof ViewGroup)
        {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++)
            {
                disableNestedScrolling(viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Enable nested scrolling for any scrollable children views of the specified {@link View}
     * @param view The {@link View} to enable nested scrolling on.  View's hierarchy will be checked for scrollable
     *             child views as well.
     */
    public static void enableNestedScrolling(View view)
    {
        if (view instanceof RecyclerView)
        {
            view.setNestedScrollingEnabled(true);
        }
        else if (view instanceof androidx.core.widget.NestedScrollView)
        {
            view.setNestedScrollingEnabled(true);
        }
        else if (view instanceof ViewGroup)
        {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++)
            {
                enableNestedScrolling(viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Create a {@link LaunchFragmentEvent} object for handling events which result in the launch of a fragment.
     * @param intent The {@link Intent} from which to pull the arguments.
     * @return A populated {@link LaunchFragmentEvent} object with the appropriate data
     */
    public static LaunchFragmentEvent parseLaunchFragmentEvent(Intent intent, int activePageId)
    {
        // Returns null unless the intent targets DrawerActivity and carries a "fragment_to_launch"
        // class, so callers must handle null.
        if (intent != null)
        {
            ComponentName componentName = intent.getComponent();

            if (componentName != null)
            {
                String className = componentName.getClassName();

                if (DrawerActivity.class.getName().equals(className))
                {
                    Class fragmentToLaunch = (Class) intent.getSerializableExtra("fragment_to_launch");

                    if (fragmentToLaunch != null)
                    {
                        Bundle fragmentArguments = new Bundle(); //This is the fragment to launch's arguments, not the launching Activity's

                        //Pull any arguments sent in the launching Activity's bundle
                        Bundle activityArguments = intent.getParcelableExtra("fragment_to_launch_args");
                        if (activityArguments != null)
                        {
                            // The launch arguments are copied into a new bundle, so adding
                            // "event_to_post" below changes only that bundle and not the intent's.
                            fragmentArguments.putAll(activityArguments);
                        }

                        //Pass along any 'event_to_post' argument sent by the pushing class
                        final Serializable eventToPost = intent.getSerializableExtra("event_to_post");
                        if (eventToPost != null)
                        {
                            // This is written after the copy, so it overrides any "event_to_post"
                            // key that came in with the launch arguments.
                            fragmentArguments.putSerializable("event_to_post", eventToPost);
                        }

                        return new LaunchFragmentEvent(fragmentToLaunch, fragmentArguments, activePageId);
                    }

                }
            }
        }
        return null;
    }

    /**
     * Tints the drawer's item icons and texts with the tenant's primary colour.
     */
    public static void applyTheme(NavigationView navigationView)
    {
        ColorStateList primary = ColorStateList.valueOf(TenantManager.getInstance().getPrimaryColor());
        navigationView.setItemIconTintList(primary);
        navigationView.setItemTextColor(primary);
    }

    public static Class<?> getTopPageClass()
    {
        return TopPageFragment.class;
    }

    public static BaseFragment createTopPageFragment()
    {
        return new TopPageFragment();
    }

    /**
     * Nothing changes unless both views are non-null. fragmentRoot must have
     * CoordinatorLayout.LayoutParams or the cast throws ClassCastException.
     */
    public static void hideViewAndClearScrollBehavior(View view, View fragmentRoot)
    {
        if (view != null && fragmentRoot != null)
        {
            view.setVisibility(View.GONE);

            //Clear the scrolling behavior of the fragment root
            final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fragmentRoot.getLayoutParams();
            // Without a behavior, the root is no longer positioned or scrolled relative to the
            // AppBarLayout.
            layoutParams.setBehavior(null);

            // Nested scrolling is also switched off so the content's scrolling no longer drives
            // the app bar.
            NavigationManager.disableNestedScrolling(fragmentRoot);

            // The layout params were changed in place, so a new layout pass is needed for them to
            // take effect.
            fragmentRoot.requestLayout();
        }
    }

    /**
     * Matches canonical names, so a binary name using '$' for a nested class will not match. Null
     * or empty returns false.
     */
    public static boolean isNavigationItemClassName(String className)
    {
        if (!TextUtils.isEmpty(className))
        {
            final NavigationItem[] navItems = NavigationItem.values();
            for (NavigationItem navItem : navItems)
            {
                final String itemClassName = navItem.getFragmentClass().getCanonicalName();
                if (className.equals(itemClassName))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Null returns false. Matching uses exact class equality, so a subclass of a listed fragment
     * does not count.
     */
    public static boolean isNavigationAuthClass(Class<?> clazz)
    {
        if (clazz != null)
        {
            final NavigationAuthItem[] navItems = NavigationAuthItem.values();
            for (NavigationAuthItem navItem : navItems)
            {
                final Class<?> navItemClass = navItem.getFragmentClass();
                if (navItemClass.equals(clazz))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Counterpart of hideViewAndClearScrollBehavior, with the same null and cast rules.
     */
    public static void showViewAndSetScrollBehavior(View view, View fragmentRoot)
    {
        if (view != null && fragmentRoot != null)
        {
            view.setVisibility(View.VISIBLE);

            //Set the behavior to ScrollingViewBehavior so the top of the fragment is affected by the CoordinatorLayout behavior
            final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fragmentRoot.getLayoutParams();
            // ScrollingViewBehavior places the root below the AppBarLayout and ties its scrolling
            // to the bar collapsing.
            layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());

            enableNestedScrolling(fragmentRoot);

            fragmentRoot.requestLayout();
        }
    }

    /**
     * fragment and actionBar must be non-null. appBarLayout may be null.
     */
    public static void updateToolbarContent(ActionBar actionBar, AppBarLayout appBarLayout, View imageView, View scrollableContent, JalvatorFragment fragment)
    {
        Timber.d("toolbar updateToolbarContent => %s %s", fragment.isTrackingEnabled(), fragment.isSwipeRefreshEnabled());

        boolean isToolbarHidden = fragment.isToolbarHidden();
        // The image view is shown, with the scrolling behavior set, exactly when the fragment
        // reports its toolbar hidden.
        if (isToolbarHidden)
        {
            showViewAndSetScrollBehavior(imageView, scrollableContent);
        }
        else
        {
            hideViewAndClearScrollBehavior(imageView, scrollableContent);
        }

        if (appBarLayout != null)
        {
            appBarLayout.setVisibility(View.VISIBLE);
            // The bar is expanded on every update so that a collapse left by the previous fragment
            // is not carried over.
            appBarLayout.setExpanded(true);
        }

        //Show appropriate ActionBar content based on the fragment content
        if (fragment.isTrackingEnabled())
        {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);

            String titleText = fragment.getTitleText();
            if (titleText != null)
            {
                actionBar.setTitle(titleText);
            }

            // BrowseFragment is the one tracking fragment that skips this call.
            if (!(fragment instanceof BrowseFragment))
            {
                actionBar.setSubtitle(null);
            }
        }
        else
        {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(true);

            // add logo to ActionBar
            actionBar.setLogo(ContextCompat.getDrawable(JalvatorApp.getInstance(), R.drawable.toolbar_logo));
            actionBar.setTitle(null);
            actionBar.setSubtitle(null);
        }

        if (fragment.isSwipeRefreshEnabled())
        {
            fragment.configureActionBar(actionBar);

            actionBar.show();
        }
        else
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
        }
    }

    /**
     * actionBar must be non-null, and the other two may be null. Unlike
     * hideViewAndClearScrollBehavior, this leaves nested scrolling of the root's children
     * unchanged.
     */
    public static void hideToolbar(ActionBar actionBar, View fragmentRoot, AppBarLayout appBarLayout)
    {
        //Hide the ActionBar
        actionBar.hide();

        //Clear out the scrolling behavior of the fragment root
        if (fragmentRoot != null)
        {
            final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fragmentRoot.getLayoutParams();
            layoutParams.setBehavior(null);
            fragmentRoot.requestLayout();
        }

        if (appBarLayout != null)
        {
            appBarLayout.setVisibility(View.GONE);
        }
    }
}
