/*
 * Saves the disable-caching setting. Alongside the parent's subscriptions, it subscribes to every
 * RxEventBus event and writes the flag to shared preferences whenever a
 * DisableCachingCheckChangedEvent arrives.
 */
package com.jalvator.presenter

import com.jalvator.util.RxEventBus
import com.jalvator.util.SharedPreferencesHelper
import com.jalvator.view.AdvancedSettingsView
import com.jalvator.view.DisableCachingCheckChangedEvent

class AdvancedSettingsPresenter(settingsView: AdvancedSettingsView) : BasePresenter(settingsView) {

    override fun subscribeToEvents() {
        super.subscribeToEvents()

        subscriptions.add(RxEventBus.observeEvents().subscribe { event ->
            onCacheSettingChanged(event)
        })
    }

    /**
     * The bus subscription is not filtered, so every other event type arrives here and is ignored.
     */
    private fun onCacheSettingChanged(cacheSettingChanged: Any) {
        if (cacheSettingChanged is DisableCachingCheckChangedEvent) {
            SharedPreferencesHelper.setCachingDisabled(cacheSettingChanged.disableCaching)
        }
    }
}
