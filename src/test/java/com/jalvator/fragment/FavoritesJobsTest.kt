package com.jalvator.fragment

import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.R
import com.jalvator.activity.DrawerActivity
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.model.MultiListHeaderModel
import com.jalvator.model.MultiListSingleModel
import com.jalvator.util.RxEventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The favorite stores of the signed-in member (the stand-in's member has stores 101, 107 and 112): the favorites tab, and a store heart's add and remove. */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2000dp")
class FavoritesJobsTest {
    private val backend = AppStart.startApp()

    private fun shownFragment(drawer: DrawerActivity) = drawer.supportFragmentManager.findFragmentById(R.id.fragment_container)


    /** The favorites tab of the bottom navigation: the stores it lists under "Favorite stores" (each row shows the store's logo), once [until]. */
    private fun favoritesTab(drawer: DrawerActivity, until: (List<String>) -> Boolean): List<String> {
        drawer.findViewById<View>(R.id.menu_item_favorite_stores).performClick()
        val rows = {
            val adapter = (shownFragment(drawer) as? FavoriteStoresFragment)?.view?.findViewById<ListView>(R.id.listView)?.adapter
            (0 until (adapter?.count ?: 0)).map { adapter!!.getItem(it) }.dropWhile { it !is MultiListHeaderModel }.drop(1)
                .takeWhile { it !is MultiListHeaderModel }
                .filterIsInstance<MultiListSingleModel>().map { it.storeModel.name }
        }
        AppStart.settle { until(rows()) }
        return rows()
    }

    /** The store page of [storeId], as a tap on a store opens it, then a tap on its heart, shown [favorite] or not. */
    private fun tapHeart(drawer: DrawerActivity, storeId: Long, favorite: Boolean) {
        RxEventBus.post(LaunchFragmentEvent(StoreDetailFragment::class.java, Bundle().apply { putLong("store_id", storeId) }))
        val heart = { (shownFragment(drawer) as? StoreDetailFragment)?.view?.findViewById<View>(R.id.img_heart_filled) }
        AppStart.settle { heart()?.isShown == true && heart()!!.scaleX == (if (favorite) 1f else 0f) }
        heart()!!.performClick()
        AppStart.settle { heart()!!.scaleX == (if (favorite) 0f else 1f) }
    }

    @Test
    fun favoritesTabAndTheStoreHeart() {
        val drawer = signedIn(backend)
        val members = setOf("Maple Lane Apparel", "Echo Valley Audio", "Copper Pot Kitchen")
        assertEquals(members, favoritesTab(drawer) { it.toSet() == members }.toSet())
        // the heart of a store page adds the store, tapped again removes it
        tapHeart(drawer, 102L, favorite = false)
        assertEquals(members + "Northfield Outfitters", favoritesTab(drawer) { "Northfield Outfitters" in it }.toSet())
        tapHeart(drawer, 102L, favorite = true)
        assertEquals(members, favoritesTab(drawer) { "Northfield Outfitters" !in it }.toSet())
    }
}
