/*
 * Finds the disable-caching switch during setup and binds it to the "KEY_DISABLE_CACHING"
 * preference, off by default. Each toggle is posted as a DisableCachingCheckChangedEvent, which
 * AdvancedSettingsPresenter stores.
 */
package com.jalvator.view

import android.widget.CompoundButton

import androidx.fragment.app.Fragment

import com.jalvator.util.RxEventBus
import com.jalvator.widget.PreferenceSwitch

import jp.co.valvilio.rebates.R

class AdvancedSettingsView(owner: Fragment) : BaseView(owner) {

    private var preferenceSwitch: PreferenceSwitch? = null

    override fun setupView() {
        preferenceSwitch = findViewById(R.id.disableCachingPreferenceSwitch)
        // The listener is attached only after binding, so any checked state set while binding is
        // not posted to the bus.
        preferenceSwitch?.bindPreference("KEY_DISABLE_CACHING", false)

        preferenceSwitch?.setOnCheckedChangeListener { button, isChecked ->
            onDisableCachingToggled(button, isChecked)
        }
    }

    private fun onDisableCachingToggled(buttonView: CompoundButton, isChecked: Boolean) {
        RxEventBus.post(DisableCachingCheckChangedEvent(isChecked))
    }
}
