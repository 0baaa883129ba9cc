/*
 * Gives buttons a size and horizontal padding chosen by an integer button type read from the
 * JalvatorButton styleable. Each constructor reads the type once, and onAttachedToWindow applies
 * it through the companion function applyButtonStyle, which JalvatorButtonView also calls. A
 * missing attribute or a null attribute set yields type 0, which falls into the else branch: large
 * padding, full width and the small button height. Changing buttonType after attach has no effect
 * until the view is attached again.
 */
package com.jalvator.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.jalvator.R

@SuppressLint("AppCompatCustomView")
open class JalvatorButton : AppCompatButton {

    /**
     * Raw type value from XML. Values with no case of their own, including 0, get the default
     * style.
     */
    var buttonType: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadButtonType(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadButtonType(attrs)
    }

    fun loadButtonType(attrs: AttributeSet?) {
        buttonType = parseButtonType(context, attrs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyButtonStyle(this, buttonType)
    }

    companion object {
        /**
         * Reads index 0 of the JalvatorButton styleable; null attributes give 0.
         */
        fun parseButtonType(context: Context, attrs: AttributeSet?): Int {
            return attrs?.let {
                val array = context.obtainStyledAttributes(it, R.styleable.JalvatorButton)
                // also lets the TypedArray be recycled after the value is read, while the value is
                // still returned.
                array.getInt(0, 0).also {
                    array.recycle()
                }
            } ?: 0
        }

        /**
         * Overwrites left and right padding and sets top and bottom to 0 in every branch except 8,
         * which keeps the view's padding. Width and height are written straight into the existing
         * layout params. A view without layout params only gets padding, and a null view is left
         * as is.
         */
        fun applyButtonStyle(view: View?, buttonType: Int) {
            val params = view?.layoutParams
            when(buttonType) {
                1 -> {
                    val padding_large = view?.resources?.getDimensionPixelSize(R.dimen.padding_large) ?: 0
                    view?.setPadding(padding_large, 0, padding_large, 0)
                    params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    // The ?: 0 fallback only applies when view is null, and then params is null
                    // too, so a height of 0 is never written.
                    params?.height = view?.resources?.getDimensionPixelSize(R.dimen.button_height) ?: 0
                }
                2 -> {
                    val padding_large = view?.resources?.getDimensionPixelSize(R.dimen.padding_large) ?: 0
                    view?.setPadding(padding_large, 0, padding_large, 0)
                    params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params?.height = view?.resources?.getDimensionPixelSize(R.dimen.button_height) ?: 0
                }
                3 -> {
                    val padding_medium = view?.resources?.getDimensionPixelSize(R.dimen.padding_medium) ?: 0
                    view?.setPadding(padding_medium, 0, padding_medium, 0)
                    params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    params?.height = view?.resources?.getDimensionPixelSize(R.dimen.button_height_small) ?: 0
                }
                // Types 4 and 7 share small padding. CustomMerchantPartnerButton further changes
                // the text size of type 7.
                4, 7 -> {
                    val padding_small = view?.resources?.getDimensionPixelSize(R.dimen.padding_small) ?: 0
                    view?.setPadding(padding_small, 0, padding_small, 0)
                    params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    params?.height = view?.resources?.getDimensionPixelSize(R.dimen.button_height_small) ?: 0
                }
                5, 6 -> {
                    val padding_normal = view?.resources?.getDimensionPixelSize(R.dimen.padding_normal) ?: 0
                    view?.setPadding(padding_normal, 0, padding_normal, 0)
                    params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    params?.height = view?.resources?.getDimensionPixelSize(R.dimen.button_height_small) ?: 0
                }
                8 -> {
                    // Only the size changes here; the existing padding is kept.
                    params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    params?.height = view?.resources?.getDimensionPixelSize(R.dimen.button_height) ?: 0
                }
                else -> {
                    val padding_large = view?.resources?.getDimensionPixelSize(R.dimen.padding_large) ?: 0
                    view?.setPadding(padding_large, 0, padding_large, 0)
                    params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params?.height = view?.resources?.getDimensionPixelSize(R.dimen.button_height_small) ?: 0
                }
            }
        }
    }
}
