/*
 * Builds and shows a Material Snackbar from a Snack description, attached to the activity's
 * content view, after applying the optional action, colours, text size and full-width layout; the
 * shown Snackbar is returned, or null when there is no message.
 */
package com.jalvator.util

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import java.util.Locale

object SnackbarHelper {

    fun showSnackbar(activity: Activity, snack: Snack): Snackbar? {
        // With no message nothing is built or shown, so callers must handle a null result.
        snack.message ?: return null

        // android.R.id.content is the root of the activity's own layout, so the Snackbar attaches
        // to the activity's content.
        val container = activity.window.decorView.findViewById<View>(android.R.id.content)

        // Make the Snackbar
        val snackbar = Snackbar.make(container, snack.message, snack.duration).setAction(
            snack.actionText?.uppercase(Locale.getDefault()), snack.actionListener
        )

        // Apply optional colors
        snack.actionTextColor
            ?.let { snackbar.setActionTextColor(ContextCompat.getColor(activity, it)) }
        // The colour fields hold colour resource ids, which ContextCompat resolves against the
        // activity.
        snack.backgroundColor?.let { snackbar.view.setBackgroundColor(ContextCompat.getColor(activity, it)) }
        snack.textColor?.let {
            val textView =
                snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
            textView.setTextColor(ContextCompat.getColor(activity, it))
            // The 16 sp text size is applied only when a text colour is given.
            textView.textSize = 16f
        }

        // Apply optional layout parameters for full-width
        if (snack.isFullWidth == true) {
            // The cast requires the Snackbar view's parent to use FrameLayout.LayoutParams; any
            // other type throws ClassCastException.
            val layoutParams =
                snackbar.view.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Assigning the params back is what makes the view lay out again with the bottom
            // gravity and full width.
            snackbar.view.layoutParams = layoutParams

        }

        // Show
        snackbar.show()

        // The returned instance lets callers dismiss the Snackbar or attach callbacks later.
        return snackbar
    }

}
