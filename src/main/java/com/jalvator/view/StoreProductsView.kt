/*
 * Lists a store's products in an observable list backed by a MultiListAdapter, with an empty view
 * and a show-more footer. Footer clicks are posted as ProductShowMoreClickedEvent on RxEventBus.
 * setupView binds views with ButterKnife, gives the empty view and the list the same adapter, and
 * adds the footer last. setFooterVisibility lets a caller hide or show that footer afterwards.
 */
package com.jalvator.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.adapter.MultiListAdapter
import com.jalvator.util.ArrayHelper
import com.jalvator.util.RxEventBus
import com.jalvator.widget.EmptyView
import com.github.ksoichiro.android.observablescrollview.ObservableListView
import java.lang.ref.WeakReference

class StoreProductsView(fragment: Fragment, savedInstanceState: Bundle?) : FeaturedView(fragment, savedInstanceState) {

    private var footerView: View? = null
    private var footerTextView: TextView? = null

    override fun setupView() {
        if (!isFragmentActive) return

        val rootView = getFragmentView()
        ButterKnife.inject(this, rootView)

        val emptyView = EmptyView(
            rootView,
            R.id.empty_view,
            createAdapter(),
            emptyViewType
        )

        emptyViewRef = WeakReference(emptyView)
        emptyView.setEmptyDescriptionText(R.string.empty_text_store_products)

        val observableScrollView = findViewById(R.id.store_detail_products_list) as ObservableListView
        listView = observableScrollView
        listView.setEmptyView(emptyView)
        listView.setAdapter(createAdapter())

        addShowMoreFooter(listView)
    }

    override fun createAdapter(): BaseAdapter {
        // Reuses the adapter once it exists, so the two calls in setupView give the empty view and
        // the list one shared instance.
        if (isFragmentActive && null == adapter) {
            adapter = MultiListAdapter()
        }
        return adapter
    }

    override fun appendItems(gridItem: List<Any?>?) {
        // Null or empty batches are dropped here, so the parent's append only runs with at least
        // one item.
        if(!ArrayHelper.isCollectionEmpty(gridItem)) {
            super.appendItems(gridItem)
        }
    }

    override fun getEmptyViewType(): Int {
        return 225
    }

    fun addShowMoreFooter(listView: ListView) {
        val inflater = LayoutInflater.from(activity)
        // Kept in a field so setFooterVisibility can later change the visibility of the whole
        // footer.
        footerView = inflater.inflate(R.layout.store_detail_footer, null)

        footerTextView =  footerView?.findViewById(R.id.store_detail_footer_text_view)
        footerTextView?.text = JalvatorApp.getInstance().resources.getString(R.string.store_detail_show_more)
        footerTextView?.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_store_detail_show_more_on,
            0
        );

        val container = footerView?.findViewById(R.id.store_detail_footer_container) as FrameLayout?
        val param = container?.layoutParams as FrameLayout.LayoutParams
        // The margins change the container's existing params object in place. requestLayout then
        // makes the footer measure again with them.
        param.topMargin = JalvatorApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_featured_view_footer_top)
        param.bottomMargin =
            JalvatorApp.getInstance().resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
        container?.requestLayout()

        footerView?.setOnClickListener {
            RxEventBus.post(ProductShowMoreClickedEvent())
        }
        listView.addFooterView(footerView)
    }

    fun setFooterVisibility(visibility: Int) {
        footerView?.visibility = visibility
    }
}
