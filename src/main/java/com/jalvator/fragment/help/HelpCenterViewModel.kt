/*
 * Exposes help-center state and turns navigation intents into fragment launches. The destination
 * goes to the interactor for a navigation parameter, then to the helper for a LaunchFragmentEvent,
 * and the event is posted on the Rx event bus.
 */
package com.jalvator.fragment.help

import androidx.lifecycle.ViewModel
import com.jalvator.util.RxEventBusInjectable
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class HelpCenterViewModel @Inject constructor(
    private val interactor: HelpCenterInteractor,
    private val rxEventBus: RxEventBusInjectable,
    private val navigationHelper: HelpCenterNavigationHelper,
) : ViewModel() {

    /**
     * The state is built once by the interactor during construction and is never reassigned
     * afterwards.
     */
    private val mutableState = MutableStateFlow(createInitialState())
    val state: StateFlow<HelpCenterState> = mutableState.asStateFlow()

    fun createInitialState(): HelpCenterState = interactor.createState()

    fun navigate(destination: ScreenDestination) {
        rxEventBus.post(
            navigationHelper.createLaunchEvent(
                navigationParam = interactor.getNavigationParam(destination),
            ),
        )
    }

    fun handleIntent(intent: HelpCenterNavigationIntent) {
        navigate(intent.screenDestination)
    }
}
