package com.jalvator.util.extensions

import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Applies the provided color to tint an [ImageView].
 * 1.) Resolves the Android [Color] from the provided color resource [Int]
 * 2.) Mutates the View's [Drawable]
 * 3.) Applies the resolved [Color] to the mutated [Drawable]
 * 4.) Sets the tinted [Drawable] back on the view
 * Nothing happens when the view has no [Drawable].
 */
fun ImageView.tintImageViewWithColor(@ColorRes color: Int) {
  ContextCompat.getColor(context, color).let { tint ->
    drawable?.let {
      // Mutating first keeps the tint from spreading to other views that share this drawable's
      // state.
      it.mutate()
      it.setTint(tint)
      setImageDrawable(it)
    }
  }
}
