package com.jalvator.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.jalvator.R
import com.jalvator.adapter.DashCarouselPagerAdapter
import com.jalvator.adapter.MultiListAdapter
import com.jalvator.api.TenantManager
import com.jalvator.fragment.BaseFragment
import com.jalvator.util.NewsFeedMenuItemHelper
import com.jalvator.util.rebates.RebatesNavigationHelper
import com.jalvator.widget.SolidTenantDrawableButton

/**
 * <p>
 * Dash view implementation that displays all the featured list
 * in one single view without them being split into tabs.
 * </p>
 *
 */
class DashNoTabsView(fragment: BaseFragment, savedInstanceState: Bundle?) : FeaturedView(fragment, savedInstanceState) {

    private var titleView: TextView? = null

    /**
     * Instance of the pager adapter for the carousel
     */
    private var pagerAdapter: DashCarouselPagerAdapter? = null

    override fun setupView() {
        // All setup is skipped while the fragment is inactive, so the carousel adapter and toolbar
        // colour stay unset.
        if (!isFragmentActive) return
        super.setupView()
        initCarouselAdapter()
        applyToolbarColor()
    }

    override fun createAdapter(): BaseAdapter {
        // An existing adapter is reused; a new one is created only while the fragment is active.
        if (null == adapter && isFragmentActive) {
            adapter = MultiListAdapter()
        }
        return adapter
    }

    override fun getEmptyViewType(): Int {
        return 212
    }

    fun getTitleResId(): Int {
        return R.string.toolbar_title_for_dash
    }

    /**
     * This view shows no list header, so the footer button is the only extra row it adds.
     */
    override fun shouldAddHeader(): Boolean {
        return false
    }

    override fun onListViewReady(listView: ListView) {
        super.onListViewReady(listView)
        // The footer is added only after the superclass has prepared the list.
        addFooterButton(listView)
    }

    override fun shouldAddSpacer(): Boolean {
        return false
    }

    /**
     * Creates the footer view and adds it to the [listView]
     *
     * @param listView The [ListView] that the footer should be added to
     */
    fun addFooterButton(listView: ListView) {
        val inflater = LayoutInflater.from(activity)
        // Inflated without a parent, so the root's XML layout params are not applied.
        val footerView = inflater.inflate(R.layout.dash_cards_footer, null)
        val button = footerView.findViewById<SolidTenantDrawableButton>(R.id.dash_cards_footer_button)
        button.setButtonDrawableLeft(R.drawable.ic_badge_view_24dp)
        button.setCustomBackgroundResource(R.drawable.bg_btn_primary_secondary)
        button.setButtonText(R.string.dash_featured_view_button)
        // Tapping the footer opens the product search results.
        button.setOnClickListener { RebatesNavigationHelper.launchProductSearchResultsWithArgs() }

        listView.addFooterView(footerView)
    }

    /**
     * Instantiates the pager adapter for the carousel.
     */
    fun initCarouselAdapter() {
        pagerAdapter = DashCarouselPagerAdapter(activity, R.layout.headerview_banner_carousel_image)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        if (!isFragmentActive) return
    }

    /**
     * Apply tenant specific style to the toolbar
     */
    fun applyToolbarColor() {
        // Titles are cleared before the tenant toolbar colour is applied.
        clearTitles()
        setToolbarColor(TenantManager.getInstance().toolbarColor)
    }

    /**
     * Updates the badge on the Action item, if any.
     */
    fun updateNewsFeedMenuItem() {
        if (!isFragmentActive) return
        // No badge update happens until titleView has been set.
        titleView?.let {
            NewsFeedMenuItemHelper.instance.updateBadge(it)
        }
    }
}
