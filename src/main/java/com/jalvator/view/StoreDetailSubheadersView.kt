package com.jalvator.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.jalvator.R
import com.jalvator.util.StringHelper

/**
 * Store detail subheader container view
 */
class StoreDetailSubheadersView(context: Context, container: ViewGroup?) : FrameLayout(context) {

    private var container: ViewGroup? = null

    init {
        // The container is still unset here, so the row is inflated without a parent
        val rootView = View.inflate(context, R.layout.headerview_store_detail_row, this.container)
        rootView.findViewById<TextView?>(R.id.headerview_store_detail_row_terms_condition_header_text_view)?.apply {
            text = StringHelper.getStringWithDefaultText(R.string.store_terms_and_conditions_text)
        }
        addView(rootView)
        // The container passed to the constructor is stored only after the row is inflated and
        // added.
        this.container = container
    }
}
