/*
 * Frame-based counterpart of JalvatorButton that reads the same button type attribute but, on
 * attach, sizes only itself using a smaller table of cases. The frame's own padding is set only
 * for type 7. applyStyle lets callers give another view, such as a child button, the full
 * JalvatorButton padding and size rules for this frame's type.
 */
package com.jalvator.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalvator.R

open class JalvatorButtonView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Read once in init. Changing it later affects applyStyle calls and the next attach.
     */
    var buttonType: Int = 0

    init {
        loadButtonType(attrs)
    }

    fun loadButtonType(attrs: AttributeSet?) {
        buttonType = JalvatorButton.parseButtonType(context, attrs)
    }

    /**
     * Applies the JalvatorButton rules to another view, such as a child, using this frame's
     * buttonType.
     */
    open fun applyStyle(view: View?) {
        // Works on the given view's current layout params, so a view that has not yet been added
        // to a parent only gets padding.
        JalvatorButton.applyButtonStyle(view, buttonType)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Sizes only this frame. Unlike JalvatorButton, types 4 and 6 land in the else branch here
        // and get MATCH_PARENT width instead of WRAP_CONTENT.
        val params = this.layoutParams
        // Example: type 3 gives content width and the small height, while type 0 from a missing
        // attribute gives full width and the small height.
        when (buttonType) {
            1 -> {
                params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params?.height = resources?.getDimensionPixelSize(R.dimen.button_height) ?: 0
            }
            2 -> {
                params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                params?.height = resources?.getDimensionPixelSize(R.dimen.button_height) ?: 0
            }
            3 -> {
                params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params?.height = resources?.getDimensionPixelSize(R.dimen.button_height_small) ?: 0
            }
            5 -> {
                params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params?.height = resources?.getDimensionPixelSize(R.dimen.button_height_small) ?: 0
            }
            7 -> {
                // Type 7 is the only case that changes the frame's own padding; other types keep
                // whatever padding the frame already has.
                val padding_small = resources?.getDimensionPixelSize(R.dimen.padding_small) ?: 0
                setPadding(padding_small, 0, padding_small, 0)
                params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params?.height = resources?.getDimensionPixelSize(R.dimen.button_height_small) ?: 0
            }
            8 -> {
                params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params?.height = resources?.getDimensionPixelSize(R.dimen.button_height) ?: 0
            }
            else -> {
                params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                params?.height = resources?.getDimensionPixelSize(R.dimen.button_height_small) ?: 0
            }
        }
    }
}
