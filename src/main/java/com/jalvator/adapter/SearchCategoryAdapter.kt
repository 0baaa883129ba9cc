/*
 * Renders search categories as icon-and-label rows in the layout passed as layoutResId. Tapping a
 * row's container posts SearchCategoryClickedEvent with the category id on RxEventBus, and the
 * adapter keeps no selection state.
 */
package com.jalvator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvator.R
import com.jalvator.model.SearchCategory
import com.jalvator.model.SearchCategoryClickedEvent
import com.jalvator.util.RxEventBus

class SearchCategoryAdapter (
    items: MutableList<SearchCategory>,
    val layoutResId: Int
) : JalvatorRecyclerViewAdapter<SearchCategory>(items) {

    override fun getLayoutId(): Int {
        return layoutResId
    }

    override fun onBindViewHolder(holder: JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder, position: Int) {
        val item = getItem(position)
        if(holder is SearchCategoryViewHolder) {
            // iconResId is used directly as a drawable resource id, so it must name a valid
            // resource.
            holder.iconView.setImageResource(item.iconResId)
            holder.labelView.text = item.label
            // The listener sits on the container rather than on the icon or label. It is replaced
            // on each bind, so a recycled row posts its current category's id.
            holder.container.setOnClickListener {
                RxEventBus.post(SearchCategoryClickedEvent(item.categoryId))
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder {
        return SearchCategoryViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    class SearchCategoryViewHolder(view: View) : JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder(view) {
        val container: LinearLayout = view.findViewById(R.id.container)
        val iconView: ImageView = view.findViewById(R.id.icon)
        val labelView: TextView = view.findViewById(R.id.category_label)
    }
}
