/*
 * Debug screen that lists merchant settings. In onCreateView the settings currently held by
 * MerchantSettingsManager are handed to DebugMerchantSettingsAdapter and shown in a vertical list
 * with dividers between rows.
 */
package com.jalvator.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvator.R
import com.jalvator.adapter.DebugMerchantSettingsAdapter
import com.jalvator.cache.MerchantSettingsManager

/**
 * Shows a list of debug merchant settings that are available in the debug section of the app.
 */
class DebugMerchantSettingsFragment : JalvatorFragment() {

    private lateinit var recyclerView: RecyclerView

    override fun getTitleResId() = R.string.title_debug_merchant_settings

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_debug_merchant_settings, container, false)
        setupRecyclerView(view)
        return view
    }

    private fun setupRecyclerView(view: View) {
        recyclerView = view.findViewById(R.id.rvDebugMerchantSettings)

        // Read each time the view is created, so reopening the screen builds the adapter from
        // whatever the manager holds at that moment.
        val settings = MerchantSettingsManager.getInstance().settings
        recyclerView.adapter = DebugMerchantSettingsAdapter(settings)

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The layout manager gets the fragment's context and the divider gets the activity; both
        // are read during onCreateView, while the fragment is attached.
        recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
    }

}
