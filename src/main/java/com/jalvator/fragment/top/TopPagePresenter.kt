package com.jalvator.fragment.top

import com.jalvator.model.SearchBoxClickedEvent
import com.jalvator.presenter.BasePresenter
import com.jalvator.util.RxEventBus
import com.jalvator.util.rebates.RebatesNavigationHelper

class TopPagePresenter(view: TopPageView) : BasePresenter(view) {
    override fun onStart() {
        super.onStart()
        // Subscribes on each onStart. Only SearchBoxClickedEvent is acted on, and every other
        // event is ignored.
        subscriptions.addAll(RxEventBus.observeEvents().subscribe(this::handleEvent))
    }

    /**
     * Handle RxEvents
     */
    private fun handleEvent(event: Any) {
        when (event) {
            is SearchBoxClickedEvent -> {
                openSearch()
            }
        }
    }

    private fun openSearch() {
        RebatesNavigationHelper.launchProductSearchResults()
    }
}
