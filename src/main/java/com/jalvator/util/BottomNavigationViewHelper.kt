/*
 * Drives the bottom navigation bar of the fragment host. A tab tap posts a LaunchFragmentEvent on
 * RxEventBus for that tab's fragment. When the shown fragment changes, onFragmentChanged hides or
 * shows the bar, moves the selected tab to match, and sets the pager's bottom padding. The shared
 * flag listenerEnabled keeps those tab moves made in code from launching fragments a second time.
 */
package com.jalvator.util

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.jalvator.R
import com.jalvator.api.EndpointManager
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.fragment.AllStoresFragment
import com.jalvator.fragment.CategoryStoresFragment
import com.jalvator.fragment.ChildCategoryFragment
import com.jalvator.fragment.FavoriteStoresFragment
import com.jalvator.fragment.ParentCategoryFragment
import com.jalvator.fragment.PlayWebFragment
import com.jalvator.fragment.profile.ProfilePageFragment
import com.jalvator.fragment.rebates.RebatesDeleteAccountFragment
import com.jalvator.fragment.rebates.RebatesHelpCenterFragment
import com.jalvator.fragment.rebates.RebatesSearchFragment
import com.jalvator.fragment.top.TopPageFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNavigationViewHelper() {

    /**
     * Returns true for the five known menu items, so the bar marks them selected, even when
     * listenerEnabled is false and no event is posted. Unknown ids return false and the selection
     * is refused. Each posted event uses animation type 3.
     */
    private fun onNavigationItemSelected(extras: Bundle?, menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        R.id.menu_item_profile_page -> {
            if (listenerEnabled) {
                val launchFragmentEvent = LaunchFragmentEvent(ProfilePageFragment::class.java, extras)
                launchFragmentEvent.setAnimationType(3)
                RxEventBus.post(launchFragmentEvent)
            }
            true
        }
        R.id.menu_item_favorite_stores -> {
            if (listenerEnabled) {
                val launchFragmentEvent = LaunchFragmentEvent(FavoriteStoresFragment::class.java, extras)
                launchFragmentEvent.setAnimationType(3)
                RxEventBus.post(launchFragmentEvent)
            }
            true
        }
        R.id.menu_item_top_page -> {
            if (listenerEnabled) {
                val launchFragmentEvent = LaunchFragmentEvent(TopPageFragment::class.java, extras)
                launchFragmentEvent.setAnimationType(3)
                RxEventBus.post(launchFragmentEvent)
            }
            true
        }
        R.id.menu_item_play -> {
            if (listenerEnabled) {
                // When extras is non-null a copy is filled, so the url and toolbar flag do not
                // stay in the bundle that every later tab launch receives.
                val play = if (extras != null) Bundle(extras) else Bundle()
                play.putString("url", EndpointManager.PLAY_NAV_PATH_URL)
                play.putBoolean(
                    "EXTRA_USE_DEFAULT_TOOLBAR_LOGO",
                    true
                )
                val launchFragmentEvent = LaunchFragmentEvent(PlayWebFragment::class.java, play)
                launchFragmentEvent.setAnimationType(3)
                RxEventBus.post(launchFragmentEvent)
            }
            true
        }
        R.id.menu_item_search -> {
            if (listenerEnabled) {
                val launchFragmentEvent = LaunchFragmentEvent(RebatesSearchFragment::class.java, extras)
                launchFragmentEvent.setAnimationType(3)
                RxEventBus.post(launchFragmentEvent)
            }
            true
        }
        else -> false
    }

    /**
     * Matches by canonical class name against a fixed set of eleven fragments. The bar is shown
     * only for these fragments. Null or empty names are not root.
     */
    fun isRootFragment(currentFragment: String?): Boolean {
        return if (currentFragment.isNullOrEmpty())
            false
        else (currentFragment == TopPageFragment::class.java.canonicalName
                || currentFragment == RebatesSearchFragment::class.java.canonicalName
                || currentFragment == ProfilePageFragment::class.java.canonicalName
                || currentFragment == FavoriteStoresFragment::class.java.canonicalName
                || currentFragment == AllStoresFragment::class.java.canonicalName
                || currentFragment == ParentCategoryFragment::class.java.canonicalName
                || currentFragment == ChildCategoryFragment::class.java.canonicalName
                || currentFragment == CategoryStoresFragment::class.java.canonicalName
                || currentFragment == RebatesHelpCenterFragment::class.java.canonicalName
                || currentFragment == RebatesDeleteAccountFragment::class.java.canonicalName
                || currentFragment == PlayWebFragment::class.java.canonicalName)
    }

    /**
     * Only four fragments map to tabs. Any other name, even a root one such as PlayWebFragment,
     * leaves the current selection as it is.
     */
    fun selectTabForFragment(currentFragment: String?, navigationView: BottomNavigationView?) {
        if (!currentFragment.isNullOrEmpty()) {
            if (navigationView != null) {
                if (currentFragment == TopPageFragment::class.java.canonicalName) {
                    if (navigationView.selectedItemId != R.id.menu_item_top_page) {
                        // Setting selectedItemId calls the selection listener at once. Clearing
                        // the flag first means that call returns true without posting a second
                        // launch event.
                        listenerEnabled = false
                        navigationView.selectedItemId = R.id.menu_item_top_page
                    }
                } else if (currentFragment == FavoriteStoresFragment::class.java.canonicalName) {
                    if (navigationView.selectedItemId != R.id.menu_item_favorite_stores) {
                        listenerEnabled = false
                        navigationView.selectedItemId = R.id.menu_item_favorite_stores
                    }
                } else if (currentFragment == RebatesSearchFragment::class.java.canonicalName) {
                    if (navigationView.selectedItemId != R.id.menu_item_search) {
                        listenerEnabled = false
                        navigationView.selectedItemId = R.id.menu_item_search
                    }
                } else if (currentFragment == ProfilePageFragment::class.java.canonicalName) {
                    if (navigationView.selectedItemId != R.id.menu_item_profile_page) {
                        listenerEnabled = false
                        navigationView.selectedItemId = R.id.menu_item_profile_page
                    }
                }
            }
            // Re-enabled whenever a name was given, even when navigationView is null, so later
            // user taps launch fragments again.
            listenerEnabled = true
        }
    }

    fun updateVisibility(currentFragment: String?, navigationView: BottomNavigationView?) {
        if (!currentFragment.isNullOrEmpty() && navigationView != null) {
            if (isRootFragment(currentFragment)) {
                ViewUtils.setViewShown(navigationView, true)
            } else {
                ViewUtils.setViewShown(navigationView, false)
            }
        }
    }

    /**
     * Shared between selectTabForFragment and the selection listener. It is false only while the
     * tab is being changed in code.
     */
    var listenerEnabled = true

    /**
     * The extras given here are captured and passed to every later tab launch. The play tab copies
     * them before adding its own keys.
     */
    fun setNavigationListener(extras: Bundle?,navigationView: BottomNavigationView?){
        if(navigationView==null) return
        navigationView.setOnNavigationItemSelectedListener { menuItem ->
            onNavigationItemSelected(extras, menuItem)
        }
    }

    /**
     * The order matters. updatePadding reads the bar's visibility, so updateVisibility must run
     * before it.
     */
    fun onFragmentChanged(currentFragment: String?, navigationView: BottomNavigationView?,viewPager: View?) {
        updateVisibility(currentFragment,navigationView)
        selectTabForFragment(currentFragment,navigationView)
        updatePadding(navigationView,viewPager)
    }

    fun updatePadding(navigationView: BottomNavigationView?,viewPager: View?) {
        if (navigationView != null) {
            if (navigationView.visibility == View.VISIBLE) {
                // When the bar is visible, bottom padding equal to
                // pager_padding_for_bottom_navigation keeps the pager content from sitting under
                // the bar.
                viewPager?.setPadding(0,0, 0, viewPager.resources.getDimensionPixelOffset(
                    R.dimen.pager_padding_for_bottom_navigation
                ))
            } else {
                viewPager?.setPadding(0, 0, 0, 0)
            }
        }
    }

}
