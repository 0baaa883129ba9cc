/*
 * Closes onboarding when a CloseOnboardingEvent arrives on RxEventBus, by flagging a pending back
 * press on the hosting DrawerActivity.
 */
package com.jalvator.presenter

import com.jalvator.activity.DrawerActivity
import com.jalvator.model.OnboardingModel
import com.jalvator.util.RxEventBus
import com.jalvator.view.OnboardingView

class OnboardingPresenter(model: OnboardingModel, view: OnboardingView) : BasePresenter(model, view) {

    private fun handleEvent(eventData: Any?) {
        if (eventData is CloseOnboardingEvent) {
            closeOnboarding()
        }
    }

    override fun subscribeToEvents() {
        super.subscribeToEvents()
        subscriptions.add(RxEventBus.observeEvents().subscribe { eventData: Any -> handleEvent(eventData) })
    }

    private fun closeOnboarding() {
        // The cast throws ClassCastException if the view's activity is not a DrawerActivity.
        val drawerActivity = view.activity as DrawerActivity
        drawerActivity.pendingBackPress = true
    }
}
