/*
 * Keeps notification settings state in a StateFlow built by the interactor at construction. Toggle
 * and fetch intents set isLoading and hand the work to the interactor. An Rx event bus
 * subscription made in init replaces the whole state with a rebuilt one on FetchSubscriptionsEvent
 * or UpdateSubscriptionsFailedEvent, which also clears isLoading. onCleared clears that
 * subscription.
 */
package com.jalvator.fragment.notifications

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.jalvator.model.SettingsModel.FetchSubscriptionsEvent
import com.jalvator.model.SettingsModel.UpdateSubscriptionsFailedEvent
import com.jalvator.util.RxEventBusInjectable
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import rx.subscriptions.CompositeSubscription

class NotificationSettingsViewModel @Inject constructor(
    rxEventBus: RxEventBusInjectable,
    private val interactor: NotificationSettingsInteractor,
) : ViewModel() {
    private val mutableState = MutableStateFlow(createInitialState())
    val state: StateFlow<NotificationSettingsScreenState> = mutableState.asStateFlow()

    private val subscriptions = CompositeSubscription()

    /**
     * The subscription is kept in subscriptions so onCleared can release it, since its lambda
     * captures this view model.
     */
    init {
        subscriptions.add(
            rxEventBus.getEvents().subscribe { event -> handleEvent(this, event) },
        )
    }

    override fun onCleared() {
        super.onCleared()

        subscriptions.clear()
    }

    fun createInitialState(): NotificationSettingsScreenState {
        return interactor.createScreenState()
    }

    fun fetchSubscriptions() {
        mutableState.value = mutableState.value.copy(isLoading = true)

        interactor.resetSubscriptions()
    }

    fun handleIntent(intent: NotificationSettingsIntent, activity: Activity? = null) {
        when (intent) {
            NotificationSettingsIntent.FetchSubscriptionsIntent -> fetchSubscriptions()
            is NotificationSettingsIntent.OpenAppSettingsIntent -> {
                // Opening settings needs an Activity, so the intent is silently ignored when none
                // is passed.
                activity?.let { openAppSettings(it) }
            }

            is NotificationSettingsIntent.OnNotificationToggleIntent -> toggleNotification(intent.notificationItemState)
        }
    }

    fun openAppSettings(activity: Activity) {
        interactor.openAppNotificationSettings(activity)
    }

    fun refreshState() {
        mutableState.value = interactor.createScreenState()
    }

    /**
     * Posts the inverse of the row's current flag, so an item with isSubscribed false sends true.
     * The row itself stays unchanged until refreshState rebuilds it.
     */
    fun toggleNotification(newState: NotificationItemState) {
        mutableState.value = mutableState.value.copy(isLoading = true)
        interactor.updateSubscription(
            subscriptionId = newState.subscriptionId,
            value = !newState.isSubscribed,
        )
    }

    companion object {

        /**
         * Every other event type is ignored. A refresh discards the current state, including any
         * isLoading set by toggleNotification or fetchSubscriptions.
         */
        private fun handleEvent(vm: NotificationSettingsViewModel, event: Any) {
            if (event is FetchSubscriptionsEvent || event is UpdateSubscriptionsFailedEvent) {
                vm.refreshState()
            }
        }
    }
}
