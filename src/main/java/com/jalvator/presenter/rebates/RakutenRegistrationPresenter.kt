/*
 * Completes a login made inside a rebates web view by reacting to events on RxEventBus. A
 * LoginSucceededEvent clears tracking data, syncs messaging and subscriptions, and asks
 * UserAccount for user details in LOGIN mode. A FetchUserDetailsSucceededEvent hides the spinner,
 * either fetches favorite stores or marks them initialized, and then requests that the activity
 * finish. The two handlers therefore act as consecutive steps, the second handling the result of a
 * details fetch like the one the first starts.
 */
package com.jalvator.presenter.rebates

import com.jalvator.activity.AuthActivity
import com.jalvator.cache.FavoriteModelManager
import com.jalvator.cache.TrafficDataCacheManager
import com.jalvator.data.UserAccount
import com.jalvator.event.FinishActivityRequestedEvent
import com.jalvator.event.ShowProgressSpinnerEvent
import com.jalvator.model.WebViewModel
import com.jalvator.task.LoginTask
import com.jalvator.util.AppboyHelper
import com.jalvator.util.FeatureDiscoveryHelper
import com.jalvator.util.RxEventBus
import com.jalvator.util.SegmentManager
import com.jalvator.util.SubscriptionHelper
import com.jalvator.util.TrackingHelper
import com.jalvator.util.managers.FavoriteApiManager
import com.jalvator.util.messaging.RebatesMessagingHelper
import com.jalvator.view.FragmentView
import com.jalvator.view.WebViewView
import timber.log.Timber

class RakutenRegistrationPresenter(model: WebViewModel, view: WebViewView) : RebatesWebviewPresenter(model, view) {

    val dialogTag: String = "rakutenRegistraionSuccessDialogTag"

    /**
     * Super runs first so the base subscriptions are set up; this one is added to the same
     * subscriptions collection.
     */
    override fun subscribeToEvents() {
        super.subscribeToEvents()

        subscriptions.add(RxEventBus.observeEvents().subscribe { event -> handle(event) })
    }

    private fun handle(event: Any?) {
        when (event) {
            is LoginTask.LoginSucceededEvent -> handleLoginSucceeded(event)
            is UserAccount.FetchUserDetailsSucceededEvent -> handleUserDetailsFetched(event)
        }
    }

    private fun handleUserDetailsFetched(event: UserAccount.FetchUserDetailsSucceededEvent) {
        RxEventBus.post(ShowProgressSpinnerEvent(false))

        val mode = event.mode
        val target = event.wasUserTargetSetChanged
        // Only LOGIN mode fetches favorite stores; any other mode just marks favorites initialized
        // without fetching.
        if (mode === AuthActivity.AuthMode.LOGIN) {
            FavoriteApiManager.fetchFavoriteStoresIfLoggedIn()
        } else {
            FavoriteModelManager.setInitialized(true)
        }

        // Passes 200 and the target-set-changed flag from the event.
        RxEventBus.post(FinishActivityRequestedEvent(200, target))
        RebatesMessagingHelper.onUserAuthenticated()
    }

    private fun handleLoginSucceeded(event: LoginTask.LoginSucceededEvent?) {
        Timber.d("Omni => onLoginSucceeded: %s %s", event?.userName, event?.isNewUser)

        // With no view, the messaging sync with the activity is skipped and the rest still runs.
        val fragmentView: FragmentView<*>? = view
        fragmentView?.let {
            AppboyHelper.syncUser(it.activity)
        }

        TrafficDataCacheManager.clearTrackingData()
        FeatureDiscoveryHelper.setLoginRebatesCompleted(true)
        AppboyHelper.registerPushDevice()
        SubscriptionHelper.fetchSubscriptions()
        // A null event counts as not a new user; the LOGIN mode given here selects the
        // favorites-fetch branch in handleUserDetailsFetched if that mode comes back on the event.
        UserAccount.getInstance().fetchUserDetails(AuthActivity.AuthMode.LOGIN, event?.isNewUser ?: false)
        UserAccount.getInstance().refreshUserAccount()
        SegmentManager.identify(false, null)
        TrackingHelper.trackLogIn(2131953643, 2131953615)
    }
}
