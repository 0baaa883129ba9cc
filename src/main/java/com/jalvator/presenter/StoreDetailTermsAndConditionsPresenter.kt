/*
 * Binds the terms-and-conditions view to BasePresenter without adding any behavior.
 */
package com.jalvator.presenter

import com.jalvator.view.StoreDetailTermsAndConditionsView

class StoreDetailTermsAndConditionsPresenter(view: StoreDetailTermsAndConditionsView) :
    BasePresenter(view)
