package com.jalvator.fragment.rebates

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.semantics.getOrNull
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.fragment.top.openTopPage
import com.jalvator.api.responses.JPProduct
import com.jalvator.model.RebatesProductSearchResultModel
import com.jalvator.rat.RATUtils
import com.jalvator.util.RxEventBus
import com.jalvator.fragment.top.shown
import jp.co.valvilio.rebates.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The first view under [root] that shows [text] exactly. */
fun findText(root: View, text: String): View? = when {
    root is TextView && root.text.toString() == text -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
    else -> null
}

/** Taps the view that shows [text], as a user does: the nearest clickable one around it, or its list row. */
fun tapText(activity: Activity, text: String) {
    var v: View = findText(activity.window.decorView, text) ?: throw AssertionError("no \"$text\" on\n" + shown(activity))
    while (!v.isClickable) {
        val list = v.parent as? AdapterView<*>
        if (list != null) {
            val position = list.getPositionForView(v)
            list.performItemClick(v, position, list.getItemIdAtPosition(position))
            return
        }
        v = v.parent as View
    }
    v.performClick()
}

/** A finger lifted on [v] (the search box takes touches, not clicks). */
fun touch(v: View) {
    val t = SystemClock.uptimeMillis()
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
}

/** Clicks the innermost clickable Compose node under [v] that shows [text]; false if there is none. */
fun tapCompose(v: View, text: String): Boolean = AppStart.composeRoots(v).any { tapNode(it.semanticsOwner.rootSemanticsNode, text) }

private fun tapNode(n: androidx.compose.ui.semantics.SemanticsNode, text: String): Boolean {
    if (n.children.any { tapNode(it, text) }) return true
    val click = n.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) ?: return false
    if (n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.none { it.text == text } != false) return false
    click.action?.invoke()
    return true
}

/** The Search tab: its landing, the product search results with the keyword history, the filter page and product detail. */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
class SearchJobsTest {
    /** A finger on the screen puts it in touch mode, where a cleared focus stays cleared (the windows made after this). */
    @Before
    fun touchMode() = (org.robolectric.RuntimeEnvironment.getActivityThread() as android.app.ActivityThread).instrumentation.setInTouchMode(true)

    private fun openSearch(): Activity {
        val drawer = openTopPage()
        drawer.findViewById<View>(R.id.menu_item_search).performClick()
        AppStart.settle { findText(drawer.window.decorView, "Products") != null }
        return drawer
    }

    /** The results of a search for [query] from the landing's search box, once its products show. */
    private fun searchFor(query: String, product: String): Pair<Activity, SearchView> {
        val drawer = openSearch()
        AppStart.settle { drawer.findViewById<View>(R.id.product_search_bar) != null }
        touch(drawer.findViewById(R.id.product_search_bar))
        AppStart.settle { drawer.findViewById<SearchView>(R.id.searchView)?.isShown == true }
        val searchView = drawer.findViewById<SearchView>(R.id.searchView)
        assertTrue(shown(drawer), searchView?.isShown == true)
        searchView.setQuery(query, true)
        AppStart.settle { AppStart.composeTexts(drawer.window.decorView).contains(product) }
        return drawer to searchView
    }

    @Test
    fun searchLandingShowsTheSearchBoxAndCategoriesThenAllStores() {
        val drawer = openSearch()
        val text = shown(drawer)
        assertTrue(text, text.contains("\"Stores\""))
        assertTrue(text, text.contains("\"Products\""))
        // the shopping category lists all the stores
        tapText(drawer, "Stores")
        AppStart.settle { findText(drawer.window.decorView, "Oakridge Furniture")?.isShown == true }
        assertTrue(shown(drawer), findText(drawer.window.decorView, "Brightlens Cameras")?.isShown == true)
    }

    @Test
    fun searchResultsShowTheProductsThenTheKeywordHistory() {
        val (drawer, searchView) = searchFor("headphones", "Noise Cancelling Headphones")
        val texts = AppStart.composeTexts(drawer.window.decorView)
        assertTrue(shown(drawer), texts.contains("Noise Cancelling Headphones") && texts.contains("Wireless Earbuds"))
        assertTrue(shown(drawer), searchView.isShown && searchView.query.toString() == "headphones")
        // the query cleared: the keywords searched before
        searchView.setQuery("", false)
        val list = drawer.findViewById<View>(R.id.listview)
        AppStart.settle { findText(list, "headphones") != null }
        assertTrue(shown(drawer), findText(list, "headphones")?.isShown == true)
    }

    @Test
    fun productDetailShowsTheTappedProduct() {
        val (drawer, _) = searchFor("headphones", "Noise Cancelling Headphones")
        assertTrue(shown(drawer), tapCompose(drawer.window.decorView, "Noise Cancelling Headphones"))
        fun detail() = (drawer as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<RebatesProductDetailFragment>().firstOrNull()
        AppStart.settle { detail()?.view?.let { AppStart.composeTexts(it) }?.contains("Noise Cancelling Headphones") == true }
        val texts = detail()?.view?.let { AppStart.composeTexts(it) }.orEmpty()
        assertTrue(shown(drawer), texts.contains("Noise Cancelling Headphones"))
        // the store's exclusions line reads as one sentence
        assertTrue(shown(drawer), texts.contains("Some items have cash back exclusions. See the cash back exclusions."))
    }

    @Test
    fun filterPageCountsItsProductsAndReturnsItsFilterToTheResults() {
        val (drawer, _) = searchFor("headphones", "Noise Cancelling Headphones")
        // the results' filter header, tapped
        RxEventBus.post(RebatesProductSearchResultModel.SearchFilterClickedEvent())
        AppStart.settle { AppStart.composeTexts(drawer.window.decorView).contains("4 items") }
        assertTrue(shown(drawer), AppStart.composeTexts(drawer.window.decorView).contains("4 items"))
        // used products only: the count follows, and the results take the filter
        assertTrue(shown(drawer), tapCompose(drawer.window.decorView, "Used"))
        fun count() = AppStart.composeTexts(drawer.window.decorView).firstOrNull { it.endsWith(" items") && it != "4 items" }
        AppStart.settle { count() != null }
        assertTrue(shown(drawer), tapCompose(drawer.window.decorView, count() ?: "no new count"))
        AppStart.settle { AppStart.composeTexts(drawer.window.decorView).let { it.contains("Wireless Earbuds") && !it.contains("Noise Cancelling Headphones") } }
        val texts = AppStart.composeTexts(drawer.window.decorView)
        assertTrue(shown(drawer), texts.contains("Wireless Earbuds"))
        assertFalse(shown(drawer), texts.contains("Noise Cancelling Headphones"))
    }

    /** The search page-view event names the products of the last page loaded: 55 of 100 loaded give page 2's 15. */
    @Test
    fun pageViewTrackingTakesTheLastLoadedPage() {
        AppStart.startApp()
        val loaded = (1..55).map { JPProduct().apply { productId = "p$it" } }
        val model = RebatesProductSearchResultModel().apply { addProducts(loaded); setProductCount(100) }
        assertEquals(loaded.takeLast(15).map { it.productId }, with(RATUtils) { model.getPageItems() }.map { it.productId })
    }
}
