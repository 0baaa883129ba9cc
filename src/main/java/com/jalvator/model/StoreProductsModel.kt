/*
 * Holds one store's products and category tabs and lays them out as list rows. addProducts appends
 * products, clearProducts empties them, and populateCategories fills the tabs only once.
 * buildItems returns an empty list when there are no products. Otherwise it emits a header, a
 * category strip when tabs exist, and then one grid row per chunk of spanCount products.
 * fetchProducts starts a FetchStoreProductTask and keeps it in service.
 */
package com.jalvator.model

import android.text.TextUtils
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.adapter.ProductAdapter
import com.jalvator.adapter.ProductCategoryAdapter
import com.jalvator.api.responses.JPProduct
import com.jalvator.task.FetchStoreProductTask
import com.jalvator.util.ArrayHelper
import com.jalvator.util.StringHelper
import com.jalvator.util.ViewUtils

class StoreProductsModel(
    var storeId: Long,
    var name: String?,
    var category: String?
) : BaseModel() {

    var extraTrackingParams: HashMap<String, String> = HashMap()
    var categories: MutableList<ProductCategory> = ArrayList()
    var products: MutableList<JPProduct> = ArrayList()

    override fun getItems(): MutableList<*> = buildItems()

    override fun cancelRequest(vararg args: String) {
        fetchProducts(storeId, category ?: "", 0, 50)
    }

    fun buildItems(): MutableList<Any> {
        val items = ArrayList<Any>()
        if (!ArrayHelper.isCollectionEmpty(products)) {
            items += MultiListHeaderModel(StringHelper.getString(R.string.title_product))
            var start = 0
            if (!ArrayHelper.isCollectionEmpty(categories)) {
                items += ProductCategoryModel(
                    ProductCategoryAdapter(categories, R.layout.item_product_category),
                    R.layout.recycler_horizontal
                )
            }
            val spanCount = JalvatorApp.getInstance().resources.getInteger(R.integer.default_grid_columns)
            var end: Int
            var subProducts: List<JPProduct>
            // Splits products into chunks of spanCount. Example: 7 products with spanCount 3 give
            // rows of 3, 3 and 1. The inner loop advances start to end even past the list size, so
            // the outer loop ends.
            while (start < products.size) {
                subProducts = ArrayList()
                end = start + spanCount
                while (start < end) {
                    if (start < products.size) {
                        subProducts.add(products[start])
                    }
                    start++
                }
                // Each chunk gets its own adapter, and the phone or grid item layout is chosen per
                // chunk.
                val itemRes = if (ViewUtils.isPhoneLayout()) R.layout.item_product else R.layout.item_product_grid
                val adapter = ProductAdapter(subProducts, storeId, itemRes)
                items += StoreDetailProductModel(adapter, R.layout.recycler_grid)
                start = end
            }
        }
        return items
    }

    fun fetchProducts(storeId: Long, category: String, from: Long, size: Long) {
        service = FetchStoreProductTask()
        service.run(storeId, category, from, size)
    }

    fun clearProducts() {
        products = ArrayList()
    }

    fun populateCategories(categories: List<String>?) {
        // Runs only while no tabs exist and the input is non-empty, so later calls never duplicate
        // tabs. The all-products tab is selected when the current category is empty or equals that
        // label.
        if (ArrayHelper.isCollectionEmpty(this.categories) && !ArrayHelper.isCollectionEmpty(categories)) {
            this.categories.add(
                    ProductCategory(
                            StringHelper.getString(R.string.title_all_products),
                            TextUtils.isEmpty(category)
                                    || StringHelper.getString(R.string.title_all_products) == category
                    )
            )
            // Inside this loop, category is the list element, so the field is read as
            // this.category. Empty names are skipped, and a tab is selected only on an exact,
            // case-sensitive match.
            for (category in categories!!) {
                if (!TextUtils.isEmpty(category)) {
                    this.categories.add(
                            ProductCategory(
                                    category,
                                    category.equals(this.category, ignoreCase = false)
                            )
                    )
                }
            }
        }
    }

    fun addProducts(products: List<JPProduct>?) {
        if (!ArrayHelper.isCollectionEmpty(products)) {
            // New products are appended after the existing ones, so repeated calls accumulate
            // pages until clearProducts runs.
            this.products.addAll(products as MutableList<JPProduct>)
        }
    }

    companion object
}
