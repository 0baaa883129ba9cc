/*
 * Shows product categories as single-select filter chips whose colors follow each item's
 * isSelected flag. A tap first moves the selection to that row through selectCategory, which
 * rebinds every row. It then posts ProductCategoryClickedEvent with the category name on
 * RxEventBus.
 */
package com.jalvator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.model.ProductCategory
import com.jalvator.model.StoreDetailModel
import com.jalvator.util.RxEventBus

class ProductCategoryAdapter (
    val categories: MutableList<ProductCategory>,
    val layoutResId: Int
) : JalvatorRecyclerViewAdapter<ProductCategory>(categories) {

    override fun getLayoutId(): Int {
        return layoutResId
    }

    override fun onBindViewHolder(holder: JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder, position: Int) {
        val item = getItem(position)
        if(holder is ProductCategoryViewHolder && item != null) {
            holder.labelView.text = item.name
            // Selected rows get white text on filter_selected_background; the others get dark_grey
            // text on filter_background.
            holder.labelView.setTextColor(JalvatorApp.getInstance().getColor(if(item.isSelected) R.color.white else R.color.dark_grey))
            holder.labelView.background = JalvatorApp.getInstance().getDrawable(if(item.isSelected) R.drawable.filter_selected_background else R.drawable.filter_background)
            holder.labelView.setOnClickListener {
                // The position is the one captured at bind time; notifyDataSetChanged in
                // selectCategory rebinds all rows, so listeners are refreshed with current
                // positions.
                selectCategory(position)
                RxEventBus.post(StoreDetailModel.ProductCategoryClickedEvent(item.name))
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder {
        return ProductCategoryViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    /**
     * Leaves exactly one item selected: with three categories and position 1 the flags become
     * false, true, false, and a position outside the list clears them all.
     */
    fun selectCategory(position: Int) {
        categories.forEachIndexed { index, productCategory ->
            productCategory.isSelected = index == position
        }
        notifyDataSetChanged()
    }

    class ProductCategoryViewHolder(view: View) : JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder(view) {
        val labelView: TextView = view.findViewById(R.id.label)
    }
}
