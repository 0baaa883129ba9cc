package com.jalvator.util.extensions

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/*
* 1.) Smoothly scrolls the rv to the given position, snapping it according to snapPreference
* (start by default) on both axes.
* 2.) The scroll speed is derived from the vertical scroll range of the rv.
* */
fun RecyclerView.smoothScrollToPositionWithSnap(
    position: Int,
    snapPreference: Int = LinearSmoothScroller.SNAP_TO_START
) {
    val rv = this
    val smoothScroller = object : LinearSmoothScroller(context) {
        // The same snap preference is used on both axes, so a horizontal list snaps the same way
        // as a vertical one.
        override fun getVerticalSnapPreference(): Int = snapPreference
        override fun getHorizontalSnapPreference(): Int = snapPreference
        // Speed is 20000 divided by the vertical scroll range, so taller content scrolls faster
        // per pixel. For example, a 10000 px range gives 2 ms per pixel.
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) =
            20000f / rv.computeVerticalScrollRange()
    }.apply { targetPosition = position }
    // Nothing scrolls if no layout manager is attached.
    layoutManager?.startSmoothScroll(smoothScroller)
}
