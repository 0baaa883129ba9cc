/*
 * Holds the state for a rebates product detail screen: one product's identifiers, taken from the
 * constructor's JPProduct or replaced later through setProductData, plus a list of similar
 * products appended through addProducts. Loading is handed to FetchProductDataTask and
 * FetchSimilarProductTask. getItems turns the similar products into a header followed by carousel
 * models. The same identifiers feed the click and view tracking items.
 */
package com.jalvator.model

import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.adapter.ProductAdapter
import com.jalvator.api.responses.JPProduct
import com.jalvator.rat.RATTrackingHelper
import com.jalvator.task.FetchSimilarProductTask
import com.jalvator.task.rebates.FetchProductDataTask
import com.jalvator.util.ArrayHelper
import com.jalvator.util.StringHelper
import com.jalvator.util.ViewUtils
import jp.co.valvilio.analytics.sdkextensions.rebates.RebatesSearchItemPageClickEvent
import jp.co.valvilio.analytics.sdkextensions.rebates.RebatesSearchItemPageViewEvent

class RebatesProductDetailModel(
    product: JPProduct?,
    user: Long?,
) : BaseModel() {

    /**
     * The default of 0 is overwritten in init by the constructor's user, which may be null. A null
     * userId makes buildListModels return an empty list.
     */
    var userId: Long? = 0
        private set
    private var productId: String? = null
    private var sourceId: Long? = null
    var categories: List<String>? = null
        private set
    val products: MutableList<JPProduct> = ArrayList()
    var searchQuery: String? = null
    var filters: HashMap<String, String> = HashMap<String, String>()
    var skuNumber: String? = null
        private set
    var shoppingUrl: String? = null
        private set
    private var itemGroupId: String? = null
    var sourceName: String? = null
        private set
    var loaded: Boolean = false
    var enabled: Boolean = true
    var keywords: List<String>? = emptyList()
        set(keywords) {
            // A null assignment is stored as a one-element list, so after any assignment the field
            // is never null.
            if (keywords == null) {
                field = arrayListOf("")
            } else {
                field = keywords
            }
        }

    init {
        this.userId = user
        productId = product?.productId
        categories = product?.categories
        skuNumber = product?.skuNumber
        shoppingUrl = product?.productShoppingUrl
        itemGroupId = product?.itemGroupId
    }

    fun addProducts(productList: List<JPProduct>?) {
        // Null or empty input is ignored. Otherwise items are appended after the existing ones, so
        // passing the same list twice adds them twice.
        if (!ArrayHelper.isCollectionEmpty(productList)) products.addAll(productList as MutableList<JPProduct>)
    }

    override fun getItems(): List<Any>? {
        return buildListModels()
    }

    fun setProductData(
        productId: String?,
        sourceId: Long?,
        skuNumber: String?,
        productShoppingUrl: String?,
        itemGroupId: String?,
        keywords: List<String>?,
        sourceName: String?
    ) {
        this.productId = productId
        this.sourceId = sourceId
        this.skuNumber = skuNumber
        this.shoppingUrl = productShoppingUrl
        this.itemGroupId = itemGroupId
        this.sourceName = sourceName
        this.keywords = keywords
    }

    override fun cancelRequest(vararg args: String) {
        fetchProductData(productId)
    }

    fun fetchSimilarProducts() {
        val categories = categories ?: ArrayList()
        if (categories.isNotEmpty()) {
            // Only the first category is used, with sourceId 0 and a limit of 50. A null userId is
            // sent as 0.
            fetchSimilar(userId ?: 0, categories[0], 0, 50)
        }
    }

    fun fetchProductData(productId: String?) {
        // The parameter productId is sent together with the stored itemGroupId field.
        FetchProductDataTask().run(productId, itemGroupId)
    }

    fun fetchSimilar(
        userId: Long,
        category: String,
        sourceId: Long,
        limit : Long
    ) {
        FetchSimilarProductTask().run(userId, category, sourceId, limit)
    }

    fun buildListModels(): List<Any> {
        val list: MutableList<Any> = ArrayList()
        if (!ArrayHelper.isCollectionEmpty(products) && userId!=null) {
            list.add(
                MultiListHeaderModel(
                    StringHelper.getString(
                        R.string.home_carousel_header_similar_items
                    )
                )
            )
            val carouselsItemsPerLoad =
                JalvatorApp.getInstance().getResources().getInteger(R.integer.multi_list_carousels_items_per_load)
            // one carousel per chunk of carouselsItemsPerLoad products
            var i = 0
            // Each pass covers one window of carouselsItemsPerLoad products. For example, with 7
            // products and a window of 3, i takes the values 0, 3 and 6, giving carousels of 3, 3
            // and 1. The j bound check cuts the last window short.
            while (i < products.size) {
                val products = ArrayList<JPProduct>()
                var j = i
                while (j < i + carouselsItemsPerLoad) {
                    if (j < this.products?.size ?: 0) this.products?.get(j)?.let { products.add(it) }
                    j++
                }
                // userId was checked for null in the enclosing condition. The item layout is 165dp
                // on phone layouts and 140dp otherwise.
                val adapter = ProductAdapter(products, userId!!,
                     if (ViewUtils.isPhoneLayout()) R.layout.store_multi_list_item_product_165dp else R.layout.store_multi_list_item_product_140dp)
                list.add(StoreDetailProductModel(adapter, R.layout.store_detail_multi_list_header_desc))
                i += carouselsItemsPerLoad
            }
        }
        return list
    }

    fun buildClickItem(): RebatesSearchItemPageClickEvent.ProductItem {
        // Reads the current userId and productId, so values set through setProductData are the
        // ones reported.
        return RATTrackingHelper.createClickProductItem(userId, productId)
    }

    fun buildViewItem(): RebatesSearchItemPageViewEvent.ProductItem {
        return RATTrackingHelper.createViewProductItem(userId, productId, sourceId)
    }
}
