/*
 * Sets up the rebates search screen on top of FeaturedView. setupView hides the action bar and
 * binds the list view to a MultiListAdapter that is created only once, and it does nothing while
 * the fragment is inactive.
 */
package com.jalvator.view.rebates

import android.os.Bundle
import android.widget.BaseAdapter
import androidx.fragment.app.Fragment
import com.jalvator.R
import com.jalvator.adapter.MultiListAdapter
import com.jalvator.util.ArrayHelper
import com.jalvator.view.FeaturedView
import com.github.ksoichiro.android.observablescrollview.ObservableListView

class RebatesSearchView(fragment: Fragment, bundle: Bundle?) : FeaturedView(fragment, bundle) {

    override fun setupView() {
        if (!isFragmentActive) return
        hideActionBar()
        bindListView()
    }

    override fun createAdapter(): BaseAdapter {
        // The adapter is created only once. When the fragment is inactive and no adapter exists
        // yet, the still-null field is returned unchanged.
        if (isFragmentActive && this.adapter == null) {
            this.adapter = MultiListAdapter()
        }
        return this.adapter
    }

    override fun appendItems(items: List<*>?) {
        // Null or empty batches are dropped here, so the base class never receives them.
        if (!ArrayHelper.isCollectionEmpty(items)) {
            super.appendItems(items)
        }
    }

    override fun getEmptyViewType(): Int = 216

    fun bindListView() {
        listView = findViewById(R.id.fragment_search_rebates_lv) as ObservableListView
        listView.adapter = createAdapter()
    }

    fun hideActionBar() {
        activity.supportActionBar?.hide()
    }
}
