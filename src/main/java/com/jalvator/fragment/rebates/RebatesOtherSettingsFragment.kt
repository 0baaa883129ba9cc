/*
 * Hosts the rebates other-settings screen with a visible toolbar that has no Up arrow. It builds
 * one RebatesOtherSettingsPresenter from a new OtherSettingsModel and a RebatesOtherSettingsView
 * given this fragment and a bundle.
 */
package com.jalvator.fragment.rebates

import android.os.Bundle

import androidx.appcompat.app.ActionBar

import com.jalvator.fragment.BaseFragment
import com.jalvator.model.OtherSettingsModel
import com.jalvator.presenter.BasePresenter
import com.jalvator.presenter.rebates.RebatesOtherSettingsPresenter
import com.jalvator.view.rebates.RebatesOtherSettingsView

import jp.co.valvilio.rebates.R

class RebatesOtherSettingsFragment : BaseFragment() {

    fun hasToolbar(): Boolean = true

    override fun isToolbarHidden(): Boolean = false

    fun getViewArguments(): Bundle = Bundle().apply {
        arguments?.let {

        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_other_settings

    override fun createPresenter(): BasePresenter {
        // Reuses the presenter if one exists, so model and view are created only on the first
        // call.
        if (presenter == null) {
            presenter = RebatesOtherSettingsPresenter(OtherSettingsModel(), RebatesOtherSettingsView(this, getViewArguments()))
        }

        return presenter!!
    }

    override fun configureActionBar(actionBar: ActionBar) {
        // With home-as-up off, the toolbar shows no back arrow on this screen.
        actionBar.setDisplayHomeAsUpEnabled(false)
    }
}
