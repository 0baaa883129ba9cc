/*
 * Extends the in-app message view with two tenant-specific steps: tinting the header with the
 * tenant primary color, and filling the check text view from an HTML string. Both look their views
 * up by ID at call time, so either does nothing if the layout lacks that view.
 */
package com.jalvator.view

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat
import com.jalvator.R
import com.jalvator.util.TenantHelper

class AppboyCashBackInAppMessageView(
    context: Context,
    attrs: AttributeSet
) : AppboyInAppMessageView(context, attrs) {

    override fun applyWindowInsets(window: WindowInsetsCompat) {
        TODO("not implemented")
    }

    override fun hasAppliedWindowInsets(): Boolean {
        TODO("not implemented")
    }

    /**
     * Applies the custom tenant style
     */
    fun applyTenantStyle() {
        findViewById<View>(R.id.header_view)?.let { TenantHelper.tintViewPrimary(it) }
    }

    /**
     * Sets the text for [android.text.Spanned] with the [R.id.big_fat_check_text_view] ID
     *
     * @param text The text to be set
     */
    fun setBigFatCheckTextView(text: String?) {
        val bigfat_check_textView = findViewById<TextView>(R.id.big_fat_check_text_view)
        if (bigfat_check_textView != null) {
            // Null or empty text hides the view with GONE, so it takes no layout space. Any other
            // text is parsed as HTML, so markup becomes styled spans.
            if (!TextUtils.isEmpty(text)) {
                bigfat_check_textView.text = Html.fromHtml(text)
                bigfat_check_textView!!.visibility = View.VISIBLE
            } else {
                bigfat_check_textView!!.visibility = View.GONE
            }
        }
    }
}
