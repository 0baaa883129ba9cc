/*
 * Returns the default display's size in pixels. If the window manager or its display is
 * unavailable, the Point stays at (0, 0).
 */
package com.jalvator.util

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

class DisplayUtils {

    companion object {
        fun getScreenSize(context: Context): Point {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            val display = wm?.defaultDisplay
            val size = Point()
            display?.getSize(size)
            return size
        }
    }
}
