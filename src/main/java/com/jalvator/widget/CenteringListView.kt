/*
 * Centers a list's items on screen by reading an item width from XML attributes at construction
 * and turning the gap between the screen width and that width into equal extra left and right
 * padding. The inset is computed once, from the screen size rather than from the view's own width.
 */
package com.jalvator.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.AbsListView
import android.widget.ListView
import com.jalvator.R
import com.jalvator.util.DisplayUtils

class CenteringListView(context: Context, attrs: AttributeSet) : ListView(context, attrs) {
    /**
     * Extra padding per side in pixels; it is 0 when no fixed item width was given.
     */
    private var horizontalInset = 0

    // Pads both sides so that items of the given width end up centered on the screen.
    private fun setItemWidth(width: Int) {
        // MATCH_PARENT is -1 and WRAP_CONTENT is -2, so the -1 default in applyAttributes also
        // lands here and leaves the padding untouched.
        if (width in listOf(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)) {
            horizontalInset = 0
            return
        }
        val screenSize = DisplayUtils.getScreenSize(context)
        // Example: a screen 1080 px wide and items 800 px wide give an inset of 140, which is
        // added to each side's existing padding.
        horizontalInset = (screenSize.x - width) / 2
        setPadding(
            horizontalInset + paddingLeft,
            paddingTop,
            horizontalInset + paddingRight,
            paddingBottom
        )
    }

    fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CenteringListView, defStyleAttr, 0)
        val listItemWidth = ta.getDimensionPixelSize(0, -1)
        // Skipped in the layout editor preview, so the screen size is only looked up at run time.
        if (!isInEditMode) {
            setItemWidth(listItemWidth)
        }
        ta.recycle()
    }

    init {
        applyAttributes(attrs, 0)
    }
}
