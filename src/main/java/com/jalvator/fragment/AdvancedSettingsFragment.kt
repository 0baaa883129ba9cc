/*
 * Supplies the advanced settings screen's layout and title, and builds one
 * AdvancedSettingsPresenter wired to an AdvancedSettingsView that wraps this fragment.
 */
package com.jalvator.fragment

import com.jalvator.presenter.AdvancedSettingsPresenter
import com.jalvator.presenter.BasePresenter
import com.jalvator.view.AdvancedSettingsView

import jp.co.valvilio.rebates.R

class AdvancedSettingsFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_advanced_settings

    override fun createPresenter(): BasePresenter {
        // An existing presenter is reused, so repeated calls return the same instance.
        if (presenter == null) {
            presenter = AdvancedSettingsPresenter(AdvancedSettingsView(this))
        }
        return presenter!!
    }

    override fun getTitleResId(): Int = R.string.advanced_settings
}
