/*
 * Inflates a banner layout into this frame, sets its background to the tenant's primary color, and
 * exposes its message TextView for text and a trailing warning icon. Setup is skipped in edit
 * mode, so there messageView stays null and applyIcon and setInfoBannerText do nothing.
 */
package com.jalvator.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalvator.R
import com.jalvator.api.TenantManager

open class InfoBannerView : FrameLayout {
    var messageView: TextView? = null

    constructor(context: Context) : super(context) {
        if (!isInEditMode) {
            initView(context)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            initView(context)
        }
    }

    /**
     * Runs inside the constructor, so messageView is set before any subclass constructor body
     * runs.
     */
    protected fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.info_banner_view, this)
        setBackgroundColor(TenantManager.getInstance().getPrimaryColor())
        messageView = findViewById(R.id.message)
    }

    /**
     * Places the icon on the end side of the text, sized to its intrinsic bounds.
     */
    fun applyIcon() {
        val icon = ContextCompat.getDrawable(context, R.drawable.ic_icon_warning)
        messageView?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
    }

    fun setInfoBannerText(text: String) {
        messageView?.text = text
    }
}
