/*
 * Holds the top page state in a state flow, seeded with the interactor's home tab. A LoadTabs
 * intent starts a fetch. Each load sets the loading flag, then either replaces the tabs or records
 * an error message.
 */
package com.jalvator.fragment.top

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvator.util.coroutine.DispatcherProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TopPageViewModel @Inject constructor(
    private val interactor: TopPageInteractor,
    private val dispatchers: DispatcherProvider
) : ViewModel() {

    /**
     * Seeding the flow here lets the home tab show before any fetch finishes.
     */
    private val mutableState =
        MutableStateFlow(
            TopPageState(
                tabs = listOf(interactor.getHomeTab())
            )
        )

    val state: StateFlow<TopPageState> = mutableState.asStateFlow()

    fun handleIntent(intent: TopPageIntent) {
        when (intent) {
            is TopPageIntent.LoadTabs -> loadTabs()
        }
    }

    private fun loadTabs() {
        viewModelScope.launch(dispatchers.mainDispatcher) {
            // Clearing error here drops the message left by an earlier failed load.
            mutableState.update { it.copy(isLoading = true, error = null) }

            try {
                val tabs = interactor.fetchTabs()
                mutableState.update {
                    it.copy(isLoading = false, error = null, tabs = tabs)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope ends the coroutine instead of being
                // shown as a load error.
                throw e
            } catch (e: Exception) {
                // Tabs stay unchanged on failure, so a list loaded earlier stays visible.
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        error = e.message ?: "Failed to load tabs"
                    )
                }
            }
        }
    }
}
