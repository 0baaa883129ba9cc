package com.jalvator.fragment.rebates

import com.jalvator.R
import com.jalvator.fragment.BaseFragment
import com.jalvator.model.RebatesSearchFilterModel
import com.jalvator.presenter.BasePresenter
import com.jalvator.presenter.RebatesSearchFilterPresenter
import com.jalvator.view.rebates.RebatesSearchFilterView
import com.jalvator.view.searchResult.SearchResultUtil
import javax.inject.Inject

/**
 * Filter screen of the product search: selected-filter chips, a price range and the result count.
 * Its Hilt base injects searchResultUtil on attach.
 */
class RebatesSearchFilterFragment : Hilt_RebatesSearchFilterFragment() {

    @Inject
    lateinit var searchResultUtil: SearchResultUtil

    override fun getLayoutResId(): Int = R.layout.fragment_rebates_search_filter

    override fun createPresenter(): BasePresenter {
        if (presenter == null) {
            presenter = RebatesSearchFilterPresenter(RebatesSearchFilterModel(searchResultUtil), RebatesSearchFilterView(this, arguments))
        }
        return presenter as BasePresenter
    }

    /**
     * Keys of the arguments the search result screen hands to the filter page: the keyword, the
     * search mode, the price range and the result counts (-1 when unset), and the FilterResult.
     */
    companion object {
        val keywordExtraKey: String = "search_filter_keyword"
        val searchModeExtraKey: String = "search_filter_search_mode"
        val fromPriceExtraKey: String = "search_filter_from_price"
        val toPriceExtraKey: String = "search_filter_to_price"
        val totalProductExtraKey: String = "search_filter_total_product"
        val totalStoreExtraKey: String = "search_filter_total_store"
        val searchFilterResultExtraKey: String = "search_filter_result"
    }
}
