package com.jalvator.fragment.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvator.data.UserAccount
import com.jalvator.fragment.SettingsFragment
import com.jalvator.task.FetchMyJalvatorDetailsPendingTask
import com.jalvator.util.AppInfoProvider
import com.jalvator.util.RxEventBusInjectable
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

class ProfilePageViewModel @Inject constructor(
    private val interactor: ProfilePageInteractor,
    private val rxEventBus: RxEventBusInjectable,
    private val navigationHelper: ProfilePageNavigationHelper,
    private val appInfoProvider: AppInfoProvider,
) : ViewModel() {

    private val subscriptions = CompositeSubscription()
    /**
     * The last parsed pending amount, kept so rebuilt states keep it. It is null until the first
     * success event.
     */
    private var points: Float? = null

    // Emits intents that open the app's store page
    private val _launchGooglePlayChannel = Channel<ProfilePageIntent.LaunchGooglePlayIntent>()
    /**
     * Each value goes to one collector and is consumed once, so a recollecting screen doesn't
     * replay old launches.
     */
    val launchGooglePlayFlow: Flow<ProfilePageIntent.LaunchGooglePlayIntent> = _launchGooglePlayChannel.receiveAsFlow()

    // Emits the login url after the user has been logged out
    private val _logoutChannel = Channel<ProfilePageIntent.LogoutIntent>()
    val logoutFlow: Flow<ProfilePageIntent.LogoutIntent> = _logoutChannel.receiveAsFlow()

    // Stores the current view state
    private val _mutableState = MutableStateFlow(createInitialState())
    val state: StateFlow<ProfilePageState> = _mutableState.asStateFlow()

    /**
     * Runs after _mutableState exists, so updatePoints has a state to update. The subscription is
     * made before the fetch starts so its success event can reach onBusEvent.
     */
    init {
        subscriptions.add(rxEventBus.getEvents().subscribe(::onBusEvent))
        interactor.fetchPendingDetails()
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the bus subscription. Without it, a cleared ViewModel would keep handling events.
        subscriptions.clear()
    }

    private fun onBusEvent(event: Any?) {
        when (event) {
            is FetchMyJalvatorDetailsPendingTask.FetchMyJalvatorDetailsPendingSuccessEvent -> updatePoints(event)
            is UserAccount.FetchUserDetailsSucceededEvent -> refreshState()
            else -> {
                // Do nothing.
            }
        }
    }

    fun createInitialState(): ProfilePageState = interactor.buildProfilePageState(points)

    /**
     * Handles incoming UI intents and routes them to the appropriate handler.
     */
    fun processIntent(intent: ProfilePageIntent) {
        when (intent) {
            is ProfilePageIntent.ClickItemIntent -> onItemClick(intent.itemType)
            is ProfilePageIntent.ClickHeaderRankOrNameIntent -> onHeaderRankOrNameClick()
            is ProfilePageIntent.ClickHeaderLabelOrPointIntent -> onHeaderLabelOrPointClick()
            else -> {
                // Do nothing.
            }
        }
    }

    /**
     * Handles item click by posting a navigation event or executing a controller function based on navigation param.
     */
    fun onItemClick(type: ProfilePageSectionItemType) {
        // Rate the app and log out are handled here. Every other type becomes a launch event on
        // the bus.
        when (type) {
            ProfilePageSectionItemType.RATE_THE_APP -> launchGooglePlay()
            ProfilePageSectionItemType.LOG_OUT -> logout()
            else -> rxEventBus.post(navigationHelper.createLaunchEvent(interactor.createNavigationDestinationParam(type)))
        }
    }

    /**
     * Handles click on the header rank / name section.
     * Creates a navigation event and posts it.
     */
    fun onHeaderRankOrNameClick() {
        rxEventBus.post(navigationHelper.createLaunchEvent(interactor.createSecondaryWebViewParam()))
    }

    /**
     * Handles click on the header label / point section.
     * Creates a navigation event and posts it.
     */
    fun onHeaderLabelOrPointClick() {
        rxEventBus.post(navigationHelper.createLaunchEvent(interactor.createWebViewParam()))
    }

    fun launchGooglePlay() {
        val intent = appInfoProvider.getStoreIntent()
        // send on a default Channel suspends until a collector receives, so it runs in
        // viewModelScope instead of blocking the caller.
        viewModelScope.launch {
            _launchGooglePlayChannel.send(ProfilePageIntent.LaunchGooglePlayIntent(intent))
        }
    }

    /**
     * Performs the logout behavior on user click.
     */
    fun logout() {
        // Read before logOutUser runs, so the url sent is the one from before logout.
        val loginUrl = interactor.getLoginUrl()
        interactor.logOutUser()
        rxEventBus.post(SettingsFragment.SwitchToDashFragmentEvent())
        viewModelScope.launch {
            _logoutChannel.send(ProfilePageIntent.LogoutIntent(loginUrl))
        }
    }

    /**
     * Handles successful response from pending details endpoint and updates points.
     */
    fun updatePoints(event: FetchMyJalvatorDetailsPendingTask.FetchMyJalvatorDetailsPendingSuccessEvent) {
        val pending = interactor.parsePendingAmount(event)
        // Cached before the update so a later refreshState rebuilds with this amount.
        points = pending
        _mutableState.update { interactor.updatePendingBalance(pending, it) }
    }

    /**
     * Recreates the current state on user data updates.
     */
    fun refreshState() {
        // Discards the current state and rebuilds it from the interactor with the cached points.
        _mutableState.update { createInitialState() }
    }

    companion object
}
