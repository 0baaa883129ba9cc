/*
 * Shows the category filter of the filter page as a full-screen list. The entry composable reads
 * the view model's UI state, looks up the category filter and hands it to a private content
 * composable along with a selection callback. The content builds one root section from that
 * filter, with its items as sub-sections. A pick sends a category update intent and then a back
 * intent to the view model, and the system back button sends the same back intent.
 */
package com.jalvator.fragment.filter.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.jalvator.fragment.filter.FilterPageIntent
import com.jalvator.fragment.filter.FilterPageViewModel
import com.jalvator.fragment.filter.data.ui.FilterUIDataCategoryFilter
import com.jalvator.fragment.filter.data.ui.state.findCategoryFilter
import com.jalvator.view.common.compose.theme.LocalRebatesColors
import com.jalvator.view.filter.filter_subsection_list.Section
import com.jalvator.view.filter.filter_subsection_list.SubSection
import com.jalvator.view.filter.filter_subsection_list.FilterSubSectionList

@Composable
fun FilterPageCategoryListScreen(viewModel: FilterPageViewModel) {
    // Routes system back through the view model as a back-button intent.
    BackHandler {
        viewModel.handleIntent(FilterPageIntent.ClickBackButton())
    }
    // collectAsState subscribes to the state flow, so a new state recomposes this screen.
    val uiState = viewModel.uiStateFlow.collectAsState().value

    // On selection the update intent is sent first and the back intent second.
    FilterPageCategoryListContent(
        filter = uiState.findCategoryFilter(),
        onSelect = { selectedValue ->
            viewModel.handleIntent(FilterPageIntent.UpdateFilterCategory(selectedValue))
            viewModel.handleIntent(FilterPageIntent.ClickBackButton())
        }
    )
}

@Composable
private fun FilterPageCategoryListContent(
    filter: FilterUIDataCategoryFilter?,
    onSelect: (String) -> Unit
) {
    val sectionList = arrayListOf<Section>()
    // With a null filter the section falls back to an empty title, a count of 0, no sub-sections
    // and unselected.
    val rootSection = Section(
        sectionTitle = filter?.rootCategory?.categoryTitle ?: "",
        sectionCount = filter?.rootCategory?.categoryItemCount ?: 0,
        subcategories = filter?.filterItems?.map {
            // An item with a null count is shown with 0.
            SubSection(
                subSectionTitle = it.categoryTitle,
                subSectionCount = it.categoryItemCount ?: 0,
                isSelected = it.isSelected
            )
        } ?: emptyList(),
        isSelected = filter?.rootCategory?.isSelected ?: false
    )
    sectionList.add(rootSection)

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalRebatesColors.current.background)
    ) {
        // Exactly one section, the root, is ever listed; each is passed to FilterSubSectionList as
        // a one-element list.
        items(sectionList) { section ->
            FilterSubSectionList(
                categories = listOf(section),
                onSelect = { onSelect(it) }
            )
        }
    }
}
