package com.jalvator.fragment.rebates

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.fragment.top.openTopPage
import com.jalvator.model.RebatesProductSearchResultModel
import com.jalvator.util.RxEventBus
import com.jalvator.fragment.top.shown
import jp.co.valvilio.rebates.R
import org.junit.Assert.assertTrue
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

/** The Search tab: its landing, and the product search results screen with its query field. */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
class SearchJobsTest {
    private fun openSearch(): Activity {
        val drawer = openTopPage()
        drawer.findViewById<View>(R.id.menu_item_search).performClick()
        AppStart.settle { findText(drawer.window.decorView, "Inquiry product") != null }
        return drawer
    }

    @Test
    fun searchLandingShowsTheSearchBoxAndCategories() {
        val drawer = openSearch()
        val text = shown(drawer)
        assertTrue(text, text.contains("\"Tab shopping\""))
        assertTrue(text, text.contains("\"Inquiry product\""))
    }

    @Test
    fun searchResultsShowTheQueryField() {
        val drawer = openSearch()
        AppStart.settle { drawer.findViewById<View>(R.id.product_search_bar) != null }
        touch(drawer.findViewById(R.id.product_search_bar))
        AppStart.settle { drawer.findViewById<SearchView>(R.id.searchView)?.isShown == true }
        val searchView = drawer.findViewById<SearchView>(R.id.searchView)
        assertTrue(shown(drawer), searchView?.isShown == true)
        searchView.setQuery("headphones", true)
        AppStart.settle { shown(drawer).contains("More products") }
        assertTrue(shown(drawer), searchView.isShown && searchView.query.toString() == "headphones")
    }

    @Test
    fun filterPageShowsTheProductCountOnItsButton() {
        val drawer = openSearch()
        AppStart.settle { drawer.findViewById<View>(R.id.product_search_bar) != null }
        touch(drawer.findViewById(R.id.product_search_bar))
        AppStart.settle { drawer.findViewById<SearchView>(R.id.searchView)?.isShown == true }
        drawer.findViewById<SearchView>(R.id.searchView).setQuery("headphones", true)
        AppStart.settle { shown(drawer).contains("More products") }
        // the results' filter header, tapped
        RxEventBus.post(RebatesProductSearchResultModel.SearchFilterClickedEvent())
        AppStart.settle { AppStart.composeTexts(drawer.window.decorView).any { it.endsWith(" items") } }
        assertTrue(shown(drawer), AppStart.composeTexts(drawer.window.decorView).any { it.endsWith(" items") })
    }
}
