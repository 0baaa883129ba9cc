package com.jalvator.fragment.rebates

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.fragment.app.setFragmentResultListener
import com.jalvator.R
import com.jalvator.fragment.filter.data.filterresult.FilterResult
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

    /** The action bar is shown for this screen (NavigationManager.updateToolbarContent), with the query field of its menu. */
    override fun isSwipeRefreshEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The filter page (FilterPageFragment) hands its result back under these keys
        setFragmentResultListener("filter_result_key") { _, bundle ->
            BundleCompat.getParcelable(bundle, "filter_result_bundle_key", FilterResult::class.java)
                ?.let { (presenter as? RebatesProductSearchResultPresenter)?.applyFilter(it) }
        }
    }

    override fun createPresenter(): BasePresenter {
        if (presenter == null) {
            presenter = RebatesProductSearchResultPresenter(RebatesProductSearchResultModel(),
                    RebatesProductSearchResultView(this, arguments))
        }
        return presenter as BasePresenter
    }
}
