/*
 * Lists a store's products. onCreate copies the store id, name, selected category and tracking
 * parameters from the arguments, and createPresenter builds a StoreProductsModel from those
 * fields. createPresenter therefore has to run after onCreate; otherwise the model receives the
 * defaults 0 and empty strings.
 */
package com.jalvator.fragment

import android.os.Bundle
import com.jalvator.R
import com.jalvator.model.StoreProductsModel
import com.jalvator.presenter.BasePresenter
import com.jalvator.presenter.StoreProductsPresenter
import com.jalvator.tracking.RebatesCommonTrackingHelper
import com.jalvator.view.StoreProductsView

class StoreProductsFragment : BaseFragment() {

    private var storeId: Long = 0
    private var storeName: String = ""
    private var selectedCategory: String = ""
    private var trackingParams = hashMapOf<String, String>()

    override fun getLayoutResId(): Int = R.layout.fragment_store_products

    override fun createPresenter(): BasePresenter {
        if (presenter == null) {
            // The model is built only once, so changes to these fields after the presenter exists
            // do not reach it.
            val storeProductsModel = StoreProductsModel(storeId, storeName, selectedCategory).apply {
               extraTrackingParams = trackingParams
            }
            presenter = StoreProductsPresenter(storeProductsModel, StoreProductsView(this, null))
        }
        return presenter as BasePresenter
    }

    override fun getTitleText() = storeName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            storeId = args.getLong("store_id", 0L)
            // A missing key gives the empty default; a key stored with a null value can still
            // return null here.
            storeName = args.getString("store_name", "")
            selectedCategory = args.getString("store_product_selected_category", "")
            trackingParams = RebatesCommonTrackingHelper.getTrackingParams(args)
            // Called on the same map that createPresenter later hands to the model as
            // extraTrackingParams.
            RebatesCommonTrackingHelper.moveTrackingParam(trackingParams)
        }
    }
}
