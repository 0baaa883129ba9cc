/*
 * Presenter for a top-level web view screen: Back steps back through the page history until none
 * is left and then asks to close, while Up asks to close at once, both by posting
 * RequestedCloseFragmentEvent on RxEventBus.
 */
package com.jalvator.presenter

import com.jalvator.event.BackButtonPressedEvent
import com.jalvator.event.RequestedCloseFragmentEvent
import com.jalvator.event.UpButtonPressedEvent
import com.jalvator.model.WebViewModel
import com.jalvator.util.RxEventBus
import com.jalvator.view.WebViewView
import com.squareup.otto.Subscribe

open class TopLevelWebViewPresenter(model: WebViewModel, view: WebViewView) : WebViewPresenter(model, view) {

    @Subscribe
    override fun onBackPressed(event: BackButtonPressedEvent) {
        if (webView.canGoBackInHistory()) {
            webView.goBack()
        } else {
            RxEventBus.post(RequestedCloseFragmentEvent())
        }
    }

    @Subscribe
    override fun onUpPressed(event: UpButtonPressedEvent) {
        RxEventBus.post(RequestedCloseFragmentEvent())
    }

    /**
     * Casts the inherited view on each access; a view of another type would throw
     * ClassCastException here.
     */
    private val webView: WebViewView
        get() = view as WebViewView
}
