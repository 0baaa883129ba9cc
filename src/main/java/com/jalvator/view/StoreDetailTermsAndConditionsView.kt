/*
 * Shows a store's terms and conditions as a list: tier rows from StoreSummaryTierAdapter, a header
 * above them when tiers exist, and a footer with the reward and non-reward condition texts.
 * initialize reads all three values from the saved bundle before calling super, so they are set by
 * the time setupView builds the list. Each footer section is hidden when its text is empty.
 */
package com.jalvator.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jalvator.R
import com.jalvator.adapter.StoreSummaryTierAdapter
import com.jalvator.api.TenantManager
import com.jalvator.api.model.Tier
import com.jalvator.fragment.StoreSummaryDialogFragment
import com.jalvator.util.ArrayHelper

class StoreDetailTermsAndConditionsView(fragment: Fragment, savedInstanceState: Bundle) : BaseView(fragment, savedInstanceState) {

    var rewardConditions: String? = null
    var nonRewardConditions: String? = null
    /**
     * Stays an empty list unless a bundle is given. A bundle without the tiers key sets it to
     * null, which setupView treats as no tiers.
     */
    var tiers: MutableList<Tier>? = mutableListOf()

    override fun initialize(savedInstanceState: Bundle?) {
        savedInstanceState?.run {
            // Missing keys fall back to the empty string, which the footer treats like no text and
            // hides.
            rewardConditions = getString("STORE_DETAIL_REWARD_CONDITIONS", "")
            nonRewardConditions = getString("STORE_DETAIL_NONREWARD_CONDITIONS", "")
            tiers = getSerializable(StoreSummaryDialogFragment.tiersKey) as ArrayList<Tier>?
        }
        super.initialize(savedInstanceState)
    }

    override fun setupView() {
        applyStyling()

        val tierListView = findViewById(R.id.store_summary_list_view) as ListView?

        tierListView?.adapter = StoreSummaryTierAdapter(if (ArrayHelper.isCollectionEmpty(tiers)) mutableListOf() else tiers)

        // The header is added only when tiers exist, but the footer is always added, so the
        // condition texts show even for a store with no tiers.
        if(!ArrayHelper.isCollectionEmpty(tiers)) addTiersHeader(tierListView)
        addConditionsFooter(tierListView)
    }

    /**
     * Apply styling to the action bar and toolbar
     */
    private fun applyStyling() {
        activity?.supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        }
        // Layout and theme take tenant colors, while the toolbar takes fixed color resources.
        applyFragmentLayout(TenantManager.getInstance().toolbarMenuItemColor)
        setToolbarColor(resources.getColor(R.color.textColorLink_snow_white))
        applyFragmentToolbar(resources.getColor(R.color.textColorLoginInputHint))
        applyFragmentTheme(TenantManager.getInstance().secondaryColor)
    }

    /**
     * Adds the footer view to the [listView]
     *
     * @param listView the list to which to add the footer
     */
    fun addConditionsFooter(listView: ListView?) {
        val inflater = LayoutInflater.from(activity)
        // Inflated without a parent, so the root's layout params are not applied here.
        // addFooterView attaches the view later.
        val footerView = inflater.inflate(R.layout.view_store_detail_reward_conditions, null)
        val rewardSection: LinearLayout? = footerView?.findViewById(R.id.store_detail_reward_conditions_section)
        val rewardText = footerView?.findViewById(R.id.store_detail_reward_conditions_text_view) as TextView?
        val nonRewardSection: LinearLayout? = footerView?.findViewById(R.id.store_detail_non_reward_conditions_section)
        val nonRewardText = footerView?.findViewById(R.id.store_detail_non_reward_conditions_text_view) as TextView?

        rewardText?.text = rewardConditions
        // For example, a rewardConditions of null or "" hides the reward section, and any other
        // string shows the section with that text.
        rewardSection?.visibility = if(TextUtils.isEmpty(rewardConditions)) View.GONE else View.VISIBLE
        nonRewardText?.text = nonRewardConditions
        nonRewardSection?.visibility = if(TextUtils.isEmpty(nonRewardConditions)) View.GONE else View.VISIBLE

        listView?.addFooterView(footerView);
    }

    /**
     * Adds the header view to the list view
     *
     * @param listView The [ListView] that the header should be added to
     */
    fun addTiersHeader(listView: ListView?) {
        val inflater = LayoutInflater.from(activity)
        val headerView = inflater.inflate(R.layout.view_store_detail_tier_info, null)
        listView?.addHeaderView(headerView)
    }
}
