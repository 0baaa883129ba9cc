/*
 * Turns each PriceRangeSliderIntent into a new PriceRangeSliderState by delegating to the
 * interactor, publishing it on a StateFlow and copying it into lastResult as a PriceRangeResult.
 * Slider drags only update state, while each text edit updates state, emits the result at once and
 * schedules a debounced normalization that emits again. The snap points stored by
 * SetInitialSliderPosition are read by every later intent, so that intent is expected first; until
 * then the list is empty and all snap lookups resolve to index 0.
 */
package com.jalvator.view.filter.price_range_filter_widget.domain

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvator.util.coroutine.DispatcherProvider
import com.jalvator.view.filter.price_range_filter_widget.domain.PriceRangeSliderIntent.RequestPriceRangeSliderResult
import com.jalvator.view.filter.price_range_filter_widget.domain.PriceRangeSliderIntent.SetInitialSliderPosition
import com.jalvator.view.filter.price_range_filter_widget.domain.PriceRangeSliderIntent.UpdateInputEndPriceText
import com.jalvator.view.filter.price_range_filter_widget.domain.PriceRangeSliderIntent.UpdateInputStartPriceText
import com.jalvator.view.filter.price_range_filter_widget.domain.PriceRangeSliderIntent.UpdateSliderPosition
import com.jalvator.view.filter.price_range_filter_widget.interactor.PriceRangeSliderInteractor
import com.jalvator.view.filter.price_range_filter_widget.view.PriceRangeResult
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PriceRangeSliderViewModel @Inject constructor(
    private val interactor: PriceRangeSliderInteractor,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    companion object

    /**
     * Holds the default PriceRangeSliderState until the first intent replaces it.
     */
    private val mutableState = MutableStateFlow(PriceRangeSliderState())
    val state: StateFlow<PriceRangeSliderState> = mutableState.asStateFlow()

    /**
     * With no replay, results emitted before anyone collects are lost, which
     * RequestPriceRangeSliderResult can make up for by re-emitting. The one-slot buffer lets
     * tryEmit succeed without suspending while a collector is busy; once that slot is full,
     * tryEmit returns false and the result is dropped.
     */
    private val _results =
        MutableSharedFlow<PriceRangeResult>(extraBufferCapacity = 1)
    val results: SharedFlow<PriceRangeResult> = _results.asSharedFlow()

    /**
     * Mirrors the most recent state in result form, so a re-request can be answered without
     * recomputing.
     */
    private var lastResult = PriceRangeResult()
    /**
     * Read by every later intent to map between prices and slider indices.
     */
    private var snapPoints: List<Int> = emptyList()
    /**
     * Holds the pending normalization so a newer edit can cancel it.
     */
    private var debounceJob: Job? = null

    fun processIntent(intent: PriceRangeSliderIntent) {
        when (intent) {
            is SetInitialSliderPosition -> mutableState.update { current ->
                snapPoints = intent.snapPoints
                interactor.applySliderRange(
                    prev = current,
                    sliderStart = intent.initialPosition.start,
                    sliderEnd = intent.initialPosition.endInclusive,
                    initialRangePosition = intent.initialRangePosition,
                    startValue = intent.initialStartValue,
                    endValue = intent.initialEndValue,
                    inputStartValue = intent.initialStartInputValue,
                    inputEndValue = intent.initialEndInputValue
                ).also { lastResult = interactor.toResult(it) }
            }

            is UpdateSliderPosition -> mutableState.update { current ->
                interactor.updateSliderPosition(
                    prev = current,
                    start = intent.newPosition.start,
                    end = intent.newPosition.endInclusive,
                    snapPoints = snapPoints,
                    thumb = intent.activeThumb
                ).also { lastResult = interactor.toResult(it) }
            }

            is UpdateInputStartPriceText -> {
                mutableState.update { current ->
                    interactor.updateStartPrice(
                        prev = current,
                        newText = intent.newText,
                        snapPoints = snapPoints
                    ).also { lastResult = interactor.toResult(it) }
                }
                // Emits the value as typed, before any reordering, so listeners see each
                // keystroke.
                _results.tryEmit(lastResult)
                // Delays reordering so a start that is briefly above the end while still typing is
                // not swapped mid-edit; e.g. start "500" against end "200" becomes 200..500 one
                // second after the last keystroke.
                normalizePriceRange()
            }

            is UpdateInputEndPriceText -> {
                mutableState.update { current ->
                    interactor.updateEndPrice(
                        prev = current,
                        newText = intent.newText,
                        snapPoints = snapPoints
                    ).also { lastResult = interactor.toResult(it) }
                }
                _results.tryEmit(lastResult)
                normalizePriceRange()
            }

            is RequestPriceRangeSliderResult ->
                _results.tryEmit(lastResult)
        }
    }

    /**
     * Emits even when normalizeRange leaves the state unchanged, so listeners always get the
     * settled value after an edit.
     */
    fun normalizePriceRange() {
        debounce {
            mutableState.update { current ->
                interactor.normalizeRange(current, snapPoints)
                    .also { lastResult = interactor.toResult(it) }
            }
            _results.tryEmit(lastResult)
        }
    }

    /**
     * Only the last call within the delay runs: three keystrokes 300 ms apart cancel the first two
     * jobs and the action runs 1000 ms after the third.
     */
    fun debounce(delayMillis: Long = 1000L, action: () -> Unit) {
        debounceJob?.cancel()
        // The pending action runs on the main dispatcher inside viewModelScope, so it is cancelled
        // with the ViewModel.
        debounceJob = viewModelScope.launch(dispatcherProvider.mainDispatcher) {
            delay(delayMillis)
            action()
        }
    }
}
