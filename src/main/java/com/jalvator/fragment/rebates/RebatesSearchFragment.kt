package com.jalvator.fragment.rebates

import com.jalvator.R
import com.jalvator.fragment.BaseFragment
import com.jalvator.model.RebatesSearchModel
import com.jalvator.presenter.BasePresenter
import com.jalvator.presenter.RebatesSearchPresenter
import com.jalvator.view.rebates.RebatesSearchView

/**
 * Search landing screen of the search tab: the search box with the keyword history and categories
 * below it.
 */
class RebatesSearchFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_rebates_search

    override fun createPresenter(): BasePresenter {
        if (presenter == null) {
            presenter = RebatesSearchPresenter(RebatesSearchModel(), RebatesSearchView(this, arguments))
        }
        return presenter as BasePresenter
    }
}
