package com.jalvator.fragment.rebates

import com.jalvator.R
import com.jalvator.fragment.BaseFragment
import com.jalvator.model.RebatesProductSearchResultModel
import com.jalvator.presenter.BasePresenter
import com.jalvator.presenter.RebatesProductSearchResultPresenter
import com.jalvator.view.rebates.RebatesProductSearchResultView

/**
 * Product and store results of a search, with the filter header above the list.
 */
class RebatesProductSearchResultFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_rebates_product_search_result

    override fun createPresenter(): BasePresenter {
        if (presenter == null) {
            presenter = RebatesProductSearchResultPresenter(RebatesProductSearchResultModel(),
                    RebatesProductSearchResultView(this, arguments))
        }
        return presenter as BasePresenter
    }
}
