/*
 * Base for rebate screens that can show an HTML-formatted text header above a list. Subclasses
 * supply the text through headerText and call addHtmlHeader with their ListView.
 */
package com.jalvator.view.rebates

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment

import com.jalvator.R
import com.jalvator.view.BaseView

internal abstract class MyJalvatorBaseView(fragment: Fragment) : BaseView(fragment) {
    /**
     * Returns header that should be added above list
     */
    protected abstract val headerText: String?

    /**
     * Adds html header
     */
    protected fun addHtmlHeader(listView: ListView) {
        if (isFragmentActive) {
            // Reads the abstract property once, so the blank check and the HTML parse use the same
            // value.
            val headerText = headerText
            val fragmentView = fragmentView
            val context = fragmentView?.context

            if (!headerText.isNullOrBlank() && context != null) {
                // With a parent passed, inflate attaches the layout and returns that FrameLayout,
                // so the container becomes the list header.
                val headerContainer = FrameLayout(context)
                val headerView = LayoutInflater.from(context)
                    .inflate(R.layout.my_stuff_rotten_promotion_header, headerContainer)
                val rottenPromotionalText = headerView.findViewById<TextView>(R.id.tv_ignite_html)
                // This flag separates paragraph elements with single line breaks rather than blank
                // lines.
                rottenPromotionalText.text = HtmlCompat.fromHtml(headerText, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)

                listView.addHeaderView(headerView)
            }
        }
    }
}
