/*
 * Shows category models as recycler rows built from a caller-chosen layout, each with a name and
 * an optional logo. onCreateViewHolder inflates the layout passed to the constructor, and the
 * holder looks up the logo, name and container views once. onBindViewHolder then fills those views
 * for each position. Tapping a row's container posts a CategoryClickedEvent carrying that row's
 * model to RxEventBus, so subscribers to the bus handle the click, not the adapter.
 */
package com.jalvator.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvator.api.EndpointManager
import com.jalvator.data.CategoryModel
import com.jalvator.util.ImageHelper
import com.jalvator.util.RxEventBus
import com.jalvator.view.CategoryView
import jp.co.valvilio.rebates.R

class TopPageCategoryAdapter(items: MutableList<CategoryModel>, private val layoutResId: Int) : JalvatorRecyclerViewAdapter<CategoryModel>(items) {

    class TopPageCategoryViewHolder(view: View) : JalvatorRecyclerViewHolder(view) {
        val logoView:  ImageView = view.findViewById(R.id.categoryLogo)
        val nameView:  TextView = view.findViewById(R.id.categoryName)
        val containerView: ConstraintLayout = view.findViewById(R.id.categoryContainer)
    }

    override fun getLayoutId(): Int {
        return layoutResId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JalvatorRecyclerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(getLayoutId(), parent, false)
        return TopPageCategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: JalvatorRecyclerViewHolder, position: Int) {
        // Binding is skipped when the holder is of another type or the item is null, so the row
        // then keeps whatever a recycled holder last showed.
        val category = getItem(position) as CategoryModel?
        if (holder is TopPageCategoryViewHolder && category != null) {
            // A null name becomes an empty string, so text left from a recycled row is still
            // overwritten.
            holder.nameView.text = category.categoryName ?: ""
            if (!TextUtils.isEmpty(category.categoryImage)) {
                holder.logoView.visibility = View.VISIBLE
                // Image URL is the base image URL, a slash, then categoryImage.
                ImageHelper.loadImage(holder.logoView, "${EndpointManager.getInstance().getBaseImageUrl()}/${category.categoryImage}")
            } else {
                // INVISIBLE, unlike GONE, keeps the logo's space in the layout.
                holder.logoView.visibility = View.INVISIBLE
            }

            holder.containerView.setOnClickListener {
                onCategoryClicked(category, it)
            }
        }
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun onCategoryClicked(category: CategoryModel, view: View) {
            RxEventBus.post(CategoryView.CategoryClickedEvent(category))
        }
    }
}
