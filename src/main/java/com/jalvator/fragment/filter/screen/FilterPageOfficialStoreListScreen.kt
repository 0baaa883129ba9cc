/*
 * Lets the user pick official stores as checkboxes and sends the chosen titles back to the filter
 * view model. The screen reads the store filter from the view model's state once, then keeps three
 * remembered states: the original list, an editable copy and the checked items in click order.
 * Checkbox taps change the copy and the selection, and Apply turns on only when the copy differs
 * from the original. Each change to the copy also sends the view model a new top-bar reset action,
 * and Apply sends the selected titles before navigating back.
 */
package com.jalvator.fragment.filter.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource

import com.jalvator.R
import com.jalvator.fragment.filter.FilterPageIntent
import com.jalvator.fragment.filter.FilterPageViewModel
import com.jalvator.fragment.filter.data.ui.FilterUIDataOfficialStoreItem
import com.jalvator.fragment.filter.data.ui.state.FilterNavigationActionTextState
import com.jalvator.fragment.filter.data.ui.state.findOfficialStoreFilter
import com.jalvator.view.common.compose.checkbox.CommonCheckbox
import com.jalvator.view.common.compose.checkbox.CommonCheckboxItem
import com.jalvator.view.common.compose.divider.CommonSectionThinDivider
import com.jalvator.view.common.compose.theme.LocalRebatesColors
import com.jalvator.view.common.compose.theme.LocalRebatesDimens
import com.jalvator.view.common.compose.theme.LocalRebatesSizes
import com.jalvator.view.common.compose.theme.RebatesTheme

/**
 * Screen for selecting one or more official stores.
 *
 * - Displays filter options from the ViewModel state.
 * - Supports multiple selection via checkboxes.
 * - Provides an Apply button to confirm selected stores.
 *
 * @param viewModel The ViewModel holding [FilterUIState] and handling user intents.
 */
@Composable
fun FilterPageOfficialStoreListScreen(
    viewModel: FilterPageViewModel
) {
    // Because enabled is false, system back presses are not caught here and this lambda does not
    // run.
    BackHandler(enabled = false) {
        viewModel.handleIntent(FilterPageIntent.ClickBackButton())
    }

    // Recomposes on every state emission, but the remembered states below take checkboxItems only
    // from the first composition, so later emissions do not reset the user's edits.
    val uiState by viewModel.uiStateFlow.collectAsState()
    // Map filter items to checkbox items safely
    val checkboxItems = uiState.findOfficialStoreFilter()?.filterItems?.map { item ->
        CommonCheckboxItem<FilterUIDataOfficialStoreItem>(
            title = item.officialStoreTitle,
            isChecked = item.isSelected
        )
    } ?: emptyList()
    // Keep the original checked states for dirty check
    val originalCheckboxItems = remember {
        // This snapshot is never reassigned here; it is the baseline for the Apply button's dirty
        // check.
        mutableStateOf(checkboxItems)
    }

    // Editable copy for user selections
    val checkboxItemsState = remember { mutableStateOf(checkboxItems) }

    // Selected items: list of currently checked checkboxes
    val selectedItemsState = remember {
        // Starts in list order; later checks are appended at the end, so Apply sends titles in
        // this order rather than list order.
        mutableStateOf(
            checkboxItems.filter { it.isChecked }
        )
    }

    // Enable Apply button only if there's a change
    val isApplyEnabled = remember {
        // Recomputes whenever either list state is written; != compares the lists element by
        // element using the items' equals, so an equal list disables Apply.
        derivedStateOf {
            originalCheckboxItems.value != checkboxItemsState.value
        }
    }

    // Keep track of footer height for content padding
    val footerHeight = remember { mutableStateOf(0) }

    // Top bar reset button click
    val buttonText = stringResource(R.string.button_text_reset)
    // Reruns whenever the editable list changes. The reset label is read above because
    // stringResource is composable and cannot be called inside this coroutine.
    LaunchedEffect(checkboxItemsState.value) {
        // The reset action is enabled only while at least one box is checked; once everything is
        // cleared, the effect reruns and disables it.
        val anyChecked = checkboxItemsState.value.any { it.isChecked }
        // The onClick lambda captures the remembered MutableState objects, so a reset click later
        // writes into the same states this screen renders.
        viewModel.handleIntent(
            FilterPageIntent.UpdateNavActionText(
                FilterNavigationActionTextState(
                    text = buttonText,
                    onClick = {
                        clearCheckedItems(
                            checkboxItemsState,
                            selectedItemsState
                        )
                    },
                    isEnabled = anyChecked
                )
            )
        )
    }

    // Updates the filter before navigating back, so the new selection is stored before the screen
    // is left.
    val onApplyClicked = { selectedTitles: List<String> ->
        viewModel.handleIntent(FilterPageIntent.UpdateFilterOfficialStore(selectedTitles))
        viewModel.handleIntent(FilterPageIntent.ClickBackButton())
    }
    // States are passed rather than values so the inner content can write selections and the
    // footer height back into them.
    FilterPageOfficialStoreInnerContent(
        footerHeightPx = footerHeight,
        checkboxItems = checkboxItemsState,
        selectedItems = selectedItemsState,
        onApplyClicked = onApplyClicked,
        isApplyEnabled = isApplyEnabled
    )
}

/**
 * Inner content composable for displaying checkboxes and Apply button.
 */
@Composable
private fun FilterPageOfficialStoreInnerContent(
    footerHeightPx: MutableState<Int>,
    checkboxItems: MutableState<List<CommonCheckboxItem<FilterUIDataOfficialStoreItem>>>,
    selectedItems: MutableState<List<CommonCheckboxItem<FilterUIDataOfficialStoreItem>>>,
    onApplyClicked: (List<String>) -> Unit,
    isApplyEnabled: State<Boolean>
) {
    // The footer is drawn over the bottom of the list, so the list reserves bottom padding equal
    // to the footer's measured height.
    Box {
        // Bottom padding follows the footer height, which is 0 until the footer is first measured,
        // so the last row can sit under the footer for the first frame.
        LazyColumn(
            modifier = Modifier
                .background(
                    LocalRebatesColors.current.background
                )
                .fillMaxSize(),
            contentPadding = PaddingValues(
                bottom = footerHeightPx.value.toDp().dp
            )
        ) {
            // Reading the state inside the list content makes rows rebuild after each checkbox
            // change.
            val items = checkboxItems.value
            items(items) { item ->
                CommonCheckbox(
                    item = item,
                    onCheckedChange = { updatedItem, isChecked ->
                        checkboxItems.value = checkboxItems.value.map {
                            // Items are matched by title, so rows sharing a title toggle together.
                            if (it.title == updatedItem.title) it.copy(isChecked = isChecked) else it
                        }

                        val currentSelected = selectedItems.value.map { it.title }
                        if (isChecked && updatedItem.title !in currentSelected) {
                            // Adds the item only if its title is not already selected, which keeps
                            // the selection free of duplicates.
                            selectedItems.value = selectedItems.value.toMutableList().also {
                                it.add(updatedItem)
                            }
                        } else if (!isChecked && updatedItem.title in currentSelected) {
                            selectedItems.value = selectedItems.value.toMutableList().also {
                                // Removes every entry with that title. For example, with A
                                // selected and B then checked the list is [A, B], and unchecking A
                                // leaves [B].
                                it.removeIf { removing -> removing.title == updatedItem.title }
                            }
                        }
                    }
                )
                // A divider follows every row, including the last one.
                CommonSectionThinDivider()
            }
        }

        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(Color.White)
                .onGloballyPositioned { footerHeightPx.value = it.size.height },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CommonSectionThinDivider(color = LocalRebatesColors.current.divider)
            // Apply sends the titles of the selection state, not those of the editable list.
            OfficialStoreStickyComponentSection(
                onApplyClicked = {
                    onApplyClicked(selectedItems.value.map { it.title })
                },
                enabled = isApplyEnabled.value
            )
        }
    }
}

/**
 * Composable Apply button for selected filters.
 */
@Composable
fun OfficialStoreStickyComponentSection(
    modifier: Modifier = Modifier,
    onApplyClicked: () -> Unit,
    enabled: Boolean = true
) {
    RebatesTheme {

        // The theme's horizontal and vertical padding is applied around the full-width button.
        Box(
            modifier = modifier.padding(
                start = LocalRebatesDimens.current.horizontalPadding,
                top = LocalRebatesDimens.current.verticalPadding,
                end = LocalRebatesDimens.current.horizontalPadding,
                bottom = LocalRebatesDimens.current.verticalPadding
            )
        ) {
            // Disabled colours come from the theme, so the dirty check is visible as a state
            // change of the button.
            Button(
                onClick = { onApplyClicked() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(LocalRebatesSizes.current.buttonHeight),
                enabled = enabled,
                colors = ButtonDefaults.buttonColors(
                    containerColor = LocalRebatesColors.current.primary,
                    contentColor = LocalRebatesColors.current.background,
                    disabledContainerColor = LocalRebatesColors.current.disabledPrimary,
                    disabledContentColor = LocalRebatesColors.current.divider
                )
            ) {
                // The label is drawn by calling drawButtonContent with
                // FilterPageOfficialStoreButtonContent as receiver.
                with(FilterPageOfficialStoreButtonContent) { drawButtonContent() }
            }
        }
    }
}

/**
 * Clears all checked checkboxes and resets selected list.
 *
 * @param checkboxItems Current checkbox items list.
 * @param selectedItems Currently selected items list.
 */
private fun clearCheckedItems(
    checkboxItems: MutableState<List<CommonCheckboxItem<FilterUIDataOfficialStoreItem>>>,
    selectedItems: MutableState<List<CommonCheckboxItem<FilterUIDataOfficialStoreItem>>>
) {
    // Every item is unchecked rather than removed, so all rows stay visible. If any item was
    // checked originally, this list now differs from the original and Apply turns on.
    checkboxItems.value = checkboxItems.value.map { it.copy(isChecked = false) }
    // Empties the selection, so Apply after a reset sends an empty title list.
    selectedItems.value = listOf()
}
