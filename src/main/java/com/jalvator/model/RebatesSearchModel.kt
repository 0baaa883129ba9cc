/*
 * Builds the rows of the rebates search screen: a search bar followed by a category grid.
 * buildItems, which getItems returns, creates a new adapter and category list on every call, so
 * callers get fresh objects each time. cancelRequest is a no-op.
 */
package com.jalvator.model

import com.jalvator.R
import com.jalvator.adapter.SearchCategoryAdapter
import com.jalvator.util.StringHelper

class RebatesSearchModel : BaseModel() {

    override fun getItems(): MutableList<*> = buildItems()

    override fun cancelRequest(vararg args: String) {

    }

    /**
     * Two categories in fixed order, shopping then products, passed 0 and 1 as their third
     * argument.
     */
    fun buildCategories(): MutableList<SearchCategory> {
        val categories = ArrayList<SearchCategory>()
        val shopping = StringHelper.getString(R.string.title_tab_shopping)
        categories.add(
            SearchCategory(
                shopping,
                R.drawable.ic_drawable_search_category_shopping,
                0
            )
        )
        val products = StringHelper.getString(R.string.label_inquiry_product)
        categories.add(
            SearchCategory(
                products,
                R.drawable.ic_drawable_search_category_products,
                1
            )
        )

        return categories
    }

    fun buildItems(): MutableList<Any> {
        val items = mutableListOf<Any>(
            SearchBarModel(
                R.layout.item_search_bar
            ),
            SearchCategoryModel(
                SearchCategoryAdapter(
                    buildCategories(),
                    R.layout.item_search_category
                ),
                R.layout.recycler_multi
            )

        )

        return items
    }

    companion object
}
