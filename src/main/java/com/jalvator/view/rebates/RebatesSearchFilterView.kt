/*
 * Drives a rebates search filter screen: it hides the action bar, binds its views once in
 * initViews, shows the chosen filters in a horizontal list and reports clear-all and search clicks
 * through RxEventBus. The search click reads both input fields at click time with commas removed.
 * Other code pushes state in through setSelectedFilters, setResultCount and setFilterVisibility,
 * and setupView must run first, or their view updates are skipped because the views are still
 * null.
 */
package com.jalvator.view.rebates

import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvator.R
import com.jalvator.adapter.MultiListAdapter
import com.jalvator.adapter.RebatesSearchSelectedFilterAdapter
import com.jalvator.model.RebatesSearchFilterModel
import com.jalvator.model.SearchSelectedFilterModel
import com.jalvator.util.RxEventBus
import com.jalvator.util.StringHelper
import com.jalvator.view.FeaturedView
import com.github.ksoichiro.android.observablescrollview.ObservableListView

class RebatesSearchFilterView(fragment: Fragment,
                              savedInstanceState: Bundle?): FeaturedView(fragment, savedInstanceState){

    private var filterContainer: LinearLayout? = null
    private var clearAllButton: TextView? = null
    private var selectedFilterList: RecyclerView? = null
    private var resultCountText: TextView? = null
    private var searchButton: FrameLayout? = null

    private var selectedFilters: List<SearchSelectedFilterModel> = mutableListOf()
    private var selectedFilterAdapter: RebatesSearchSelectedFilterAdapter? = null

    companion object {
        @JvmStatic
        fun onClearAllClicked(view: View) {
            RxEventBus.post(RebatesSearchFilterModel.RemoveAllFiltersEvent())
        }

        @JvmStatic
        fun onSearchButtonClicked(view: RebatesSearchFilterView, v: View) {
            val firstInput = view.getFirstInputText()
            val secondInput = view.getSecondInputText()

            RxEventBus.post(
                RebatesSearchFilterModel.SearchFilterButtonClickedEvent(
                    firstInput,
                    secondInput
                )
            )
        }
    }

    /**
     * Returns early when the fragment is not active.
     */
    override fun setupView(){
        if (!isFragmentActive) return
        hideActionBar()
        initViews()
    }

    override fun createAdapter(): BaseAdapter {
        if (isFragmentActive && adapter == null) { adapter = MultiListAdapter() }
        return adapter
    }

    override fun getEmptyViewType(): Int = 216

    private fun initViews() {
        filterContainer = findViewById(R.id.filterContainer) as LinearLayout?
        resultCountText = findViewById(R.id.resultCountText) as TextView?
        searchButton = findViewById(R.id.searchButton) as FrameLayout?
        // 清除所有按鈕
        clearAllButton = findViewById(R.id.clear_all_button) as TextView?
        clearAllButton?.setOnClickListener { view ->
            onClearAllClicked(view)
        }

        // 搜索按鈕
        searchButton?.setOnClickListener { view ->
            onSearchButtonClicked(this, view)
        }

        // 初始化選中的過濾器列表
        selectedFilterList = findViewById(R.id.selectedFilterList) as RecyclerView?
        selectedFilterList?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        // Starts with an empty list so the adapter exists before any filters arrive.
        selectedFilters = mutableListOf()
        selectedFilterAdapter = RebatesSearchSelectedFilterAdapter(selectedFilters)
        selectedFilterList?.adapter = selectedFilterAdapter

        listView = findViewById(R.id.listview) as ObservableListView
        listView.adapter = createAdapter()
    }

    fun getFirstInputText(): String? {
        // Null when the field is missing; otherwise every comma is removed from the text, so
        // "12,500" becomes "12500".
        return (findViewById(R.id.firstInput) as EditText?)?.text?.toString()?.replace(",","")
    }

    fun getSecondInputText(): String? {
        return (findViewById(R.id.secondInput) as EditText?)?.text?.toString()?.replace(",","")
    }

    fun setSelectedFilters(filters: List<SearchSelectedFilterModel>) {
        selectedFilters = filters
        // A new adapter is built only for a non-empty list. With an empty list, the list view
        // keeps its previous adapter and items.
        if(filters.isNotEmpty()){
            selectedFilterAdapter = RebatesSearchSelectedFilterAdapter(filters)
            selectedFilterList?.adapter = selectedFilterAdapter
        }
    }

    fun setResultCount(count: Long) {
        // Joins the title string, the count as formatted by StringHelper.formatThousands and the 件
        // suffix, with a space between the title and the count.
        resultCountText?.text = StringHelper.getString(R.string.search_result_title)+ " " + StringHelper.formatThousands(count.toString()) + "件"
    }

    fun hideActionBar() {
        activity.supportActionBar?.hide()
    }

    fun setFilterVisibility(visibility: Int) {
        filterContainer?.visibility = visibility
    }
}
