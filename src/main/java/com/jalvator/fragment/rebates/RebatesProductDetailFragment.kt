package com.jalvator.fragment.rebates

import com.jalvator.R
import com.jalvator.api.responses.JPProduct
import com.jalvator.fragment.BaseFragment
import com.jalvator.model.RebatesProductDetailModel
import com.jalvator.presenter.BasePresenter
import com.jalvator.presenter.RebatesProductDetailPresenter
import com.jalvator.view.rebates.RebatesProductDetailView

/**
 * Detail page of one product, opened with its "product" (JPProduct) and "store_id" arguments; the
 * store's similar products are listed below it.
 */
class RebatesProductDetailFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_rebates_product_detail

    override fun createPresenter(): BasePresenter {
        if (presenter == null) {
            val product = arguments?.getSerializable("product") as JPProduct?
            val storeId = arguments?.getLong("store_id")
            presenter = RebatesProductDetailPresenter(RebatesProductDetailModel(product, storeId),
                    RebatesProductDetailView(this, arguments))
        }
        return presenter as BasePresenter
    }
}
