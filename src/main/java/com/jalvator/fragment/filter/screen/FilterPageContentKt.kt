/*
 * Renders the filter screen as a scrolling list of filter sections with a section pinned to the
 * bottom, and passes widget events to callbacks the caller supplies. FilterPageContent walks
 * state.itemList, picks a widget for each data type, and forwards user changes through its lambdas
 * without changing state itself, so the caller must supply a new FilterUIState for the screen to
 * change. The bottom section's measured height is kept in remembered state and fed back as the
 * list's bottom padding, so the padding only appears after a layout pass has measured that
 * section. Two helpers support this: one climbs a Context wrapper chain to find an activity, the
 * other converts pixels to dp.
 */
package com.jalvator.fragment.filter.screen

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.jalvator.R
import com.jalvator.fragment.filter.data.filterresult.FilterResultConditionType
import com.jalvator.fragment.filter.data.filterresult.FilterResultGeneralType
import com.jalvator.fragment.filter.data.ui.FilterUIDataCategoryFilter
import com.jalvator.fragment.filter.data.ui.FilterUIDataCondition
import com.jalvator.fragment.filter.data.ui.FilterUIDataGeneral
import com.jalvator.fragment.filter.data.ui.FilterUIDataOfficialStore
import com.jalvator.fragment.filter.data.ui.FilterUIDataPrice
import com.jalvator.fragment.filter.data.ui.state.FilterUIState
import com.jalvator.fragment.filter.data.ui.state.SelectedFilter
import com.jalvator.view.common.compose.divider.CommonSectionDivider
import com.jalvator.view.common.compose.theme.DeviceSizeClass
import com.jalvator.view.common.compose.theme.LocalRebatesColors
import com.jalvator.view.common.compose.theme.LocalRebatesDimens
import com.jalvator.view.common.compose.theme.RebatesTheme
import com.jalvator.view.common.compose.theme.deviceSizeClass
import com.jalvator.view.filter.checkbox_widget.FilterCheckboxWidget
import com.jalvator.view.filter.navigate_section_widget.FilterNavigateSectionModel
import com.jalvator.view.filter.navigate_section_widget.FilterNavigateSectionWidget
import com.jalvator.view.filter.price_range_filter_widget.view.PriceRangeResult
import com.jalvator.view.filter.price_range_filter_widget.view.PriceRangeSliderWidget
import com.jalvator.view.filter.radio_widget.FilterRadioWidget

/**
 * Every parameter has a default, so the screen can be composed with no arguments and then shows an
 * empty list under the bottom section.
 */
@Composable
internal fun FilterPageContent(
    state: FilterUIState = FilterUIState(),
    onPriceRangeResult: (PriceRangeResult) -> Unit = {},
    onConditionSelected: (FilterResultConditionType) -> Unit = {},
    onGeneralChecked: (FilterResultGeneralType, Boolean) -> Unit = { _, _ -> },
    onFilterButtonClick: () -> Unit = {},
    onResetClick: () -> Unit = {},
    onSelectedFilterChanged: (SelectedFilter) -> Unit = {},
    onCategoryFilterClicked: (FilterUIDataCategoryFilter) -> Unit = {},
    onOfficialStoreClicked: (FilterUIDataOfficialStore) -> Unit = {}
) {
    RebatesTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalRebatesColors.current.pageBackground)
        ) {
            // Height in pixels of the bottom section. It starts at 0, so the first frame has no
            // bottom padding until onGloballyPositioned writes the measured size and triggers
            // recomposition.
            val headerHeight = remember { mutableStateOf(0) }
            val dsc = deviceSizeClass()

            // The bottom padding converts the stored pixels to dp and wraps them back with .dp.
            // For example, 168 px at density 2.0 gives 84 dp, so the last section can scroll clear
            // of the bottom section.
            LazyColumn(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .let {
                        // On any size class other than PHONE the list is capped to
                        // largeScreenContentWidth and centred by the TopCenter alignment. On
                        // phones the modifier is passed on unchanged.
                        if (dsc != DeviceSizeClass.PHONE) {
                            it.width(LocalRebatesDimens.current.largeScreenContentWidth)
                        } else {
                            it
                        }
                    },
                contentPadding = PaddingValues(bottom = headerHeight.value.toDp().dp)
            ) {
                // Section titles act as item keys, so they must be unique within itemList, because
                // LazyColumn does not accept duplicate keys. Stable keys also let animateItem
                // follow a section when it moves.
                items(
                    count = state.itemList.size,
                    key = { index -> state.itemList[index].title }
                ) { index ->
                    val data = state.itemList[index]
                    Column(
                        modifier = Modifier
                            .animateItem()
                            .background(LocalRebatesColors.current.sectionBackground)
                    ) {
                        when (data) {
                            is FilterUIDataPrice -> {
                                // The slider is left out in inspection mode, so a preview shows an
                                // empty price section.
                                if (!LocalInspectionMode.current) {
                                    // The slider starts from the values stored in data. Live range
                                    // changes are ignored, and only a committed range reaches
                                    // onPriceRangeResult.
                                    PriceRangeSliderWidget(
                                        title = stringResource(id = R.string.label_title_section_price_range),
                                        initialSliderPosition = data.selectedRangePoint,
                                        initialTopValue = data.selectedStartPrice,
                                        initialBottomValue = data.selectedEndPrice,
                                        initialTopValueText = data.selectedStartInputPrice,
                                        initialBottomValueText = data.selectedEndInputPrice,
                                        onRangeChanged = {},
                                        onPriceCommit = {
                                            onPriceRangeResult(it)
                                        }
                                    )
                                }
                            }

                            is FilterUIDataCondition -> {
                                Spacer(modifier = Modifier.height(LocalRebatesDimens.current.sectionSpacing))
                                // A selection whose payload is null is dropped, so only items that
                                // carry a FilterResultConditionType reach onConditionSelected.
                                FilterRadioWidget(
                                    data = data.filterRadioModel,
                                    onItemSelected = {
                                        it.payload?.let { filterType ->
                                            onConditionSelected(filterType)
                                        }
                                    })
                            }

                            is FilterUIDataGeneral -> {
                                Spacer(modifier = Modifier.height(LocalRebatesDimens.current.sectionSpacing))
                                // The Boolean passed on is the item's new checked state. As with
                                // the radio widget, items without a payload produce no callback.
                                FilterCheckboxWidget(
                                    data = data.checkboxModel,
                                    onItemChanged = { item, state ->
                                        item.payload?.let { filterType ->
                                            onGeneralChecked(filterType, state)
                                        }
                                    })
                            }

                            is FilterUIDataOfficialStore, is FilterUIDataCategoryFilter -> {
                                // Both navigation section types share one widget. The inner when
                                // re-checks the type only to read selectedOptionLabel from
                                // whichever class matched.
                                val model = FilterNavigateSectionModel(
                                    titleText = data.title,
                                    selectedOption = when (data) {
                                        is FilterUIDataCategoryFilter -> {
                                            data.selectedOptionLabel
                                        }

                                        is FilterUIDataOfficialStore -> {
                                            data.selectedOptionLabel
                                        }

                                        else -> {
                                            ""
                                        }
                                    }
                                )
                                // A click hands the same data object to the callback for its type,
                                // so the caller receives the section exactly as it was rendered.
                                FilterNavigateSectionWidget(
                                    filterNavigateSectionModel = model,
                                    onClick = {
                                        when (data) {
                                            is FilterUIDataCategoryFilter -> {
                                                onCategoryFilterClicked(data)
                                            }

                                            is FilterUIDataOfficialStore -> {
                                                onOfficialStoreClicked(data)
                                            }

                                            else -> {}
                                        }
                                    }

                                )
                            }

                            else -> {}
                        }
                        // Dividers go between sections only, so none is drawn below the last item.
                        if (index != state.itemList.lastIndex) {
                            CommonSectionDivider()
                        }
                    }
                }
            }

            // The bottom section is drawn over the list rather than below it, which is why the
            // list needs the measured bottom padding. It gets the whole state and wires chip
            // removal, the filter button and clear-all to the caller's callbacks.
            FilterPageStickyComponentSectionView(
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .background(Color.White)
                    // The measured height keeps the last list items clear of this bottom section
                    .onGloballyPositioned { coordinates ->
                        headerHeight.value = coordinates.size.height
                    },
                filterUIState = state,
                onSelectedFilterRemoved = onSelectedFilterChanged,
                onFilterClick = onFilterButtonClick,
                onClearAllFilter = onResetClick
            )
        }
    }
}

/**
 * Unwraps the context through baseContext until a FragmentActivity is found. It returns null once
 * the chain reaches a context that is not a ContextWrapper without having met one.
 */
fun Context.findFragmentActivity(): FragmentActivity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is FragmentActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

@Composable
internal fun Int.toDp(): Float {
    val density = LocalDensity.current
    return with(density) { this@toDp.toDp().value }
}
