/*
 * Tints a view with one color. For an ImageView it tints the drawable, or the view itself when
 * there is no drawable. For any other view it tints the background, or sets the background color
 * when there is none. A null view is ignored.
 */
package com.jalvator.util

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt

class DrawableHelper {
    companion object {
        fun tintView(view: View?, @ColorInt color: Int) {
            if (view != null) {
                if (view is ImageView) {
                    val drawable: Drawable? = view.drawable
                    if (drawable != null) {
                        // mutate gives this view its own drawable state. Without it, the color
                        // filter could also change other views that share the same drawable.
                        drawable.mutate()
                        drawable.setColorFilter(
                            color,
                            PorterDuff.Mode.SRC_ATOP
                        ) // tint the icon drawable
                    } else {
                        view.setColorFilter(
                            color, PorterDuff.Mode.MULTIPLY
                        ) // In case there isn't a drawable we'll tint the view itself
                    }
                } else {
                    val background: Drawable? = view.background
                    if (background != null) {
                        background.mutate()
                        background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                    } else {
                        // With no background to tint, the plain color becomes the background.
                        view.setBackgroundColor(color)
                    }
                }
            }
        }
    }

}
