/*
 * Gives the same single-select chip behaviour as ProductCategoryAdapter, but with a fixed
 * product_filter_category_layout and a constructor callback instead of the event bus. A tap first
 * updates the selection flags and rebinds all rows through selectCategory. It then passes the
 * category name to onCategoryClicked.
 */
package com.jalvator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.model.ProductSearchFilterCategory

class ProductSearchFilterCategoryAdapter (
    val categories: MutableList<ProductSearchFilterCategory>,
    val onCategoryClicked: (String) -> Unit
) : JalvatorRecyclerViewAdapter<ProductSearchFilterCategory>(categories) {
    override fun getLayoutId(): Int = R.layout.product_filter_category_layout

    override fun onBindViewHolder(holder: JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder, position: Int) {
        val item = getItem(position)
        if(holder is ProductSearchFilterCategoryViewHolder) {
            holder.labelView.text = item.name
            holder.labelView.setTextColor(JalvatorApp.getInstance().getColor(if(item.isSelected) R.color.white else R.color.dark_grey))
            holder.labelView.background = JalvatorApp.getInstance().getDrawable(if(item.isSelected) R.drawable.filter_selected_background else R.drawable.filter_background)
            holder.labelView.setOnClickListener {
                selectCategory(position)
                onCategoryClicked(item.name)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder {
        return ProductSearchFilterCategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.product_filter_category_layout, parent, false))
    }

    /**
     * Marks only the item at position as selected; for example, position 0 of two selects the
     * first and clears the second. It then rebinds every row so that colors and captured positions
     * are current.
     */
    fun selectCategory(position: Int) {
        categories.forEachIndexed { index, productCategory ->
            productCategory.isSelected = index == position
        }
        notifyDataSetChanged()
    }

    class ProductSearchFilterCategoryViewHolder(view: View) : JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder(view) {
        val labelView: TextView = view.findViewById(R.id.label)
    }
}
