/*
 * A JalvatorButton whose text size depends on its button type. After the parent applies its
 * padding and sizing on attach, type 7 gets the text_size_small3 dimension and every other type
 * gets text_size_small2.
 */
package com.jalvator.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import com.jalvator.R

@SuppressLint("AppCompatCustomView")
open class CustomMerchantPartnerButton(context: Context, attrs: AttributeSet) : JalvatorButton(context, attrs) {

    init {
        // The JalvatorButton constructor has already set buttonType from the same attributes; this
        // sets it again.
        readButtonType(context, attrs)
    }

    fun readButtonType(context: Context, attrs: AttributeSet?) {
        buttonType = parseButtonType(context, attrs)
    }

    override fun onAttachedToWindow() {
        // super runs first so the base style is in place before the text size is set.
        super.onAttachedToWindow()

        if (buttonType == 7) {
            // getDimension returns pixels, so COMPLEX_UNIT_PX keeps the value from being scaled a
            // second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_small3))
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_small2))
        }
    }
}
