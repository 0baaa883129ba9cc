/*
 * Joins the other-settings model and view through BasePresenter and adds no behaviour of its own.
 */
package com.jalvator.presenter.rebates

import com.jalvator.model.OtherSettingsModel
import com.jalvator.presenter.BasePresenter
import com.jalvator.view.rebates.RebatesOtherSettingsView

class RebatesOtherSettingsPresenter(model: OtherSettingsModel, view: RebatesOtherSettingsView)
    : BasePresenter(model, view)
