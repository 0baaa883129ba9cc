/*
 * Opens screens through the app's deep links under AppStartRunner and checks their visible texts:
 * the categories link down to a subcategory's stores, and the news feed link to its empty state.
 * Each step waits with AppStart.settle for one text, then asserts a second, with shown(drawer) as
 * the failure message. The tall w360dp-h2400dp screen gives the lists room to lay out more rows.
 */
package com.jalvator.fragment

import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.fragment.rebates.findText
import com.jalvator.fragment.rebates.tapText
import com.jalvator.fragment.top.openLink
import com.jalvator.fragment.top.shown
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Screens from their app links: the category browser down to a category's stores, and the news feed. */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
class BrowseJobsTest {
    @Test
    fun categoryBrowserListsCategoriesThenTheirStores() {
        // The link lands on DrawerActivity, whose window is searched for each text.
        val drawer = openLink("jalvator:///categories")
        AppStart.settle { findText(drawer.window.decorView, "Home & Living")?.isShown == true }
        assertTrue(shown(drawer), findText(drawer.window.decorView, "Beauty & Health")?.isShown == true)
        // Tapping a top-level category lists its subcategories, such as Furniture and Kitchen.
        tapText(drawer, "Home & Living")
        AppStart.settle { findText(drawer.window.decorView, "Furniture")?.isShown == true }
        assertTrue(shown(drawer), findText(drawer.window.decorView, "Kitchen")?.isShown == true)
        // all the stores of a category
        tapText(drawer, "Furniture")
        // Waiting for one store before asserting the other keeps the check from running before the
        // store list is bound.
        AppStart.settle { findText(drawer.window.decorView, "Oakridge Furniture")?.isShown == true }
        assertTrue(shown(drawer), findText(drawer.window.decorView, "Hearth & Home")?.isShown == true)
    }

    @Test
    fun newsFeedShowsItsEmptyState() {
        // no Braze server: the feed Braze holds is empty
        val drawer = openLink("jalvator:///newsfeed")
        // Waits for the empty-state title, then asserts its body text.
        AppStart.settle { findText(drawer.window.decorView, "No news yet")?.isShown == true }
        assertTrue(shown(drawer), findText(drawer.window.decorView, "New offers and messages will show up here.")?.isShown == true)
    }
}
