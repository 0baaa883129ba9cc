/*
 * Shows a store's terms and conditions with the store name as the title. It passes a reduced copy
 * of its arguments, built in getArgs, to StoreDetailTermsAndConditionsView. It hides every
 * options-menu item and posts StoreDetailTermsAndConditionsFragmentClosedEvent on RxEventBus when
 * its view is destroyed.
 */
package com.jalvator.fragment

import android.os.Bundle
import android.view.Menu
import com.jalvator.R
import com.jalvator.presenter.BasePresenter
import com.jalvator.presenter.StoreDetailTermsAndConditionsPresenter
import com.jalvator.util.RxEventBus
import com.jalvator.view.StoreDetailTermsAndConditionsView

class StoreDetailTermsAndConditionsFragment : BaseFragment() {

    private var storeName: String? = ""

    override fun getLayoutResId(): Int = R.layout.fragment_store_detail_terms_conditions

    override fun createPresenter(): BasePresenter {
        if (presenter == null) {
            // args reads getArgs(), so the view receives only the three entries copied there.
            presenter = StoreDetailTermsAndConditionsPresenter(StoreDetailTermsAndConditionsView(this, args))
        }
        return presenter as BasePresenter
    }

    /**
     * Builds a fresh bundle holding only the tiers entry and the two condition strings. Without
     * arguments the bundle is empty, and missing keys are copied as null values.
     */
    override fun getArgs() = Bundle().also {bundle ->
        arguments?.let { args ->
            val keyTiers = StoreSummaryDialogFragment.tiersKey
            bundle.putSerializable(keyTiers, args.getSerializable(keyTiers))
            bundle.putString("STORE_DETAIL_REWARD_CONDITIONS", args.getString("STORE_DETAIL_REWARD_CONDITIONS"))
            bundle.putString("STORE_DETAIL_NONREWARD_CONDITIONS", args.getString("STORE_DETAIL_NONREWARD_CONDITIONS"))
        }
    }

    override fun getTitleText() = storeName ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments storeName keeps its empty default; a missing key stores null, which
        // getTitleText turns into an empty title.
        arguments?.let { args -> storeName = args.getString("store_name") }
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        // Posted before super.onDestroyView so that listeners hear of the close while the view
        // teardown begins.
        RxEventBus.post(StoreDetailTermsAndConditionsFragmentClosedEvent())
        super.onDestroyView()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Runs on every menu preparation, so items contributed by the host or other fragments are
        // hidden too.
        repeat(menu.size()) { menu.getItem(it).isVisible = false }
    }
}
