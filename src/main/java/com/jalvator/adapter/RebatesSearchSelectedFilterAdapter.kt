/*
 * Lists the currently selected search filters as labelled chips, each with a remove icon. Tapping
 * the icon posts RemoveSelectedFilterClickedEvent, carrying the filter's type, on RxEventBus. The
 * adapter itself does not remove the row or touch its list.
 */
package com.jalvator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalvator.R
import com.jalvator.model.RebatesSearchFilterModel
import com.jalvator.model.SearchSelectedFilterModel
import com.jalvator.util.RxEventBus

class RebatesSearchSelectedFilterAdapter(
    filters: List<SearchSelectedFilterModel>
) : JalvatorRecyclerViewAdapter<SearchSelectedFilterModel>(filters) {

    override fun getLayoutId(): Int = R.layout.rebates_search_selected_filter_layout

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder {
        return SearchSelectedFilterCategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        )
    }

    override fun onBindViewHolder(holder: JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is SearchSelectedFilterCategoryViewHolder) {
            holder.titleView.text = item.label
            // The event carries only item.type, not the label or position, so handlers identify
            // the filter by its type alone.
            holder.removeIcon.setOnClickListener { RxEventBus.post(RebatesSearchFilterModel.RemoveSelectedFilterClickedEvent(item.type)) }
        }
    }

    /**
     * The layout must provide a TextView with id name and an ImageView with id remove_icon.
     */
    class SearchSelectedFilterCategoryViewHolder(view: View) : JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.name)
        val removeIcon: ImageView = view.findViewById(R.id.remove_icon)
    }
}
