/*
 * Holds the filter page's state logic. reduceIntent turns each user or search intent into a new
 * FilterResult by copying the old one, then rebuilds the selected-filter pill list, and
 * buildUiState turns that result into the section list, pills and product-count button the screen
 * shows. The update helpers copy sections with safe calls, so a section that is null stays null
 * and ignores updates. officialStoreSummary reads only FilterResult.selectedFilters, so the UI
 * summary depends on that list having been rebuilt first. triggerSearch is separate and sends the
 * current filters to SearchProductTask.
 */
package com.jalvator.fragment.filter

import com.jalvator.R
import com.jalvator.api.responses.CategoryLevel1Data
import com.jalvator.api.responses.OfficialStoresData
import com.jalvator.fragment.filter.data.filterresult.FilterMode
import com.jalvator.fragment.filter.data.filterresult.FilterResult
import com.jalvator.fragment.filter.data.filterresult.FilterResultCategory
import com.jalvator.fragment.filter.data.filterresult.FilterResultCategoryItem
import com.jalvator.fragment.filter.data.filterresult.FilterResultConditionType
import com.jalvator.fragment.filter.data.filterresult.FilterResultGeneralType
import com.jalvator.fragment.filter.data.filterresult.FilterResultOfficialStore
import com.jalvator.fragment.filter.data.filterresult.FilterResultOfficialStoreItem
import com.jalvator.fragment.filter.data.ui.FilterUIData
import com.jalvator.fragment.filter.data.ui.FilterUIDataButton
import com.jalvator.fragment.filter.data.ui.FilterUIDataCategoryFilter
import com.jalvator.fragment.filter.data.ui.FilterUIDataCategoryItem
import com.jalvator.fragment.filter.data.ui.FilterUIDataCondition
import com.jalvator.fragment.filter.data.ui.FilterUIDataGeneral
import com.jalvator.fragment.filter.data.ui.FilterUIDataOfficialStore
import com.jalvator.fragment.filter.data.ui.FilterUIDataOfficialStoreItem
import com.jalvator.fragment.filter.data.ui.FilterUIDataPrice
import com.jalvator.fragment.filter.data.ui.state.FilterUIState
import com.jalvator.fragment.filter.data.ui.state.SelectedFilter
import com.jalvator.task.rebates.SearchProductTask
import com.jalvator.util.ResourceProvider
import com.jalvator.util.StringHelper
import com.jalvator.view.common.compose.checkbox.CommonCheckboxItem
import com.jalvator.view.common.compose.radio.CommonRadioButtonItem
import com.jalvator.view.filter.checkbox_widget.FilterCheckboxModel
import com.jalvator.view.filter.price_range_filter_widget.interactor.findSnapIndex
import com.jalvator.view.filter.radio_widget.FilterRadioModel
import javax.inject.Inject
import unnamed.toSearchArgs

/**
 * Injected with the search task, which only triggerSearch uses, and a resource provider that
 * supplies every label, title and formatted price string.
 */
class FilterPageInteractor @Inject constructor(
    private val searchProductTask: SearchProductTask,
    private val resourceProvider: ResourceProvider,
) {

    /**
     * Dispatches on the intent type to one update helper and returns the result; the given state
     * is only ever copied, never changed in place.
     */
    fun reduceIntent(
        state: FilterResult,
        intent: FilterPageIntent,
    ): FilterResult {

        // Starts as the unchanged state, so an intent caught by the else branch passes through
        // with only its pills recomputed.
        var newState = state

        when (intent) {
            is FilterPageIntent.ClickRemoveFilterPill -> {
                newState = removeFilter(state, intent.selectedFilter)
            }

            is FilterPageIntent.ClickRemoveAllFilters -> {
                newState = clearAllFilters(state)
            }

            is FilterPageIntent.UpdateFilterPrice -> {
                newState = updatePrice(
                    state,
                    intent.startPriceProgress,
                    intent.endPriceProgress,
                    intent.startPriceText,
                    intent.endPriceText,
                )
            }

            is FilterPageIntent.UpdateFilterCategory -> {
                newState = selectCategory(state, intent.selectedValues)
            }

            is FilterPageIntent.UpdateFilterOfficialStore -> {
                newState = updateOfficialStore(state, intent.selectedValues)
            }

            is FilterPageIntent.UpdateFilterCondition -> {
                newState =
                    selectCondition(state, intent.filterResultConditionType)
            }

            is FilterPageIntent.UpdateFilterGeneral -> {
                newState = updateGeneralFilter(
                    state,
                    intent.generalType,
                    intent.selected,
                )
            }

            is FilterPageIntent.UpdateFilterOnSearchResult -> {
                newState = updateOnSearchResult(
                    state,
                    intent.productCount,
                    intent.officialStores,
                    intent.categoryLevel1,
                )
            }

            is FilterPageIntent.UpdateFilterFromSearch -> {
                // A result that comes from a search replaces the whole state, and its own
                // selectedFilters are kept exactly as given.
                newState = intent.filterResult
            }

            else -> {}
        }

        // Every other intent rebuilds the pills from the new state, passing the old pill list so
        // existing pills keep their order; clearAllFilters and removeFilter already did this with
        // the same inputs, so repeating it gives the same list.
        if (intent !is FilterPageIntent.UpdateFilterFromSearch) {
            newState =
                newState.copy(selectedFilters = collectSelectedFilters(newState, state.selectedFilters))
        }
        return newState
    }


    /**
     * Only the section list, pills and button are replaced; every other field of the incoming UI
     * state is carried over by the copy.
     */
    fun buildUiState(filterResult: FilterResult, uiState: FilterUIState): FilterUIState {
        return uiState.copy(
            itemList = buildFilterUiData(filterResult),
            selectedFilters = filterResult.selectedFilters,
            filterButtonData = buildProductCountButton(filterResult),
        )
    }


    /**
     * Formats the count from countProducts into the button text; the button is enabled only for a
     * positive count.
     */
    private fun buildProductCountButton(result: FilterResult): FilterUIDataButton {
        val count = countProducts(result)
        val productPrefix = StringHelper.formatThousands(count.toString())
        val buttonText = resourceProvider.getFormattedString(
            R.string.product_count_prefix,
            productPrefix,
        )

        return FilterUIDataButton(
            text = buttonText,
            isEnabled = count > 0,
        )
    }


    /**
     * Builds the root "all" category row: it shows the category total and counts as selected only
     * while no individual option is selected, so it and the options are never selected together.
     */
    private fun buildCategoryUiItem(category: FilterResultCategory): FilterUIDataCategoryItem {
        val allCategoryLabel = resourceProvider.getFormattedString(R.string.filter_category_all)
        val hasAnySelected = category.categoryOptions.any { it.isSelected }

        return FilterUIDataCategoryItem(
            categoryTitle = allCategoryLabel,
            categoryItemCount = category.totalCount,
            isSelected = !hasAnySelected,
        )
    }


    /**
     * Derives the pills in a fixed order (price, at most one category, official stores, condition,
     * then general options) and then re-sorts them against the previous list.
     */
    private fun collectSelectedFilters(
        result: FilterResult,
        prevSelectedFilters: List<SelectedFilter>,
    ): List<SelectedFilter> {
        val selected = mutableListOf<SelectedFilter>()
        val price = result.price

        // Prices are stored as Long and converted with toInt for display.
        val fromPrice = price?.fromPrice?.toInt()
        val toPrice = price?.toPrice?.toInt()
        // Either end alone is enough for a pill, because formatPriceRange returns null only when
        // both ends are unset.
        val priceText = formatPriceRange(fromPrice, toPrice)
        priceText?.let { selected.add(SelectedFilter.Price(it)) }

        // Only the first selected option yields a pill, so there is at most one category pill.
        val category =
            result.category?.categoryOptions?.filter { it.isSelected }?.takeIf { it.isNotEmpty() }
        category?.first()?.name?.let {
            selected.add(SelectedFilter.Category(it))
        }

        // Stores are added in reverse of selectedStores order, e.g. selectedStores [A, B] gives
        // pills B then A before the re-sort below.
        result.officialStore?.selectedStores?.reversed()?.forEach {
            selected.add(SelectedFilter.OfficialStore(it))
        }

        // All means no condition filter, so it produces no pill; a null condition section produces
        // none either.
        result.condition?.selectedCondition?.let { conditionType ->
            if (conditionType != FilterResultConditionType.All) {
                val label = when (conditionType) {
                    FilterResultConditionType.New ->
                        resourceProvider.getFormattedString(R.string.filter_condition_new)

                    FilterResultConditionType.Used ->
                        resourceProvider.getFormattedString(R.string.filter_condition_used)

                    FilterResultConditionType.Refurbished ->
                        resourceProvider.getFormattedString(R.string.filter_condition_refurbished)

                    else -> ""
                }
                selected.add(SelectedFilter.Condition(label))
            }
        }

        // Each selected general type becomes one pill carrying both its label and the type, which
        // removeFilter uses to drop the matching entry.
        result.general?.let { general ->
            general.selectedGeneralFilters.forEach { type ->
                when (type) {
                    FilterResultGeneralType.RakutenPay -> {
                        val label = resourceProvider.getFormattedString(R.string.filter_rakuten_pay)
                        selected.add(SelectedFilter.General(label, type))
                    }
                }
            }
        }

        // Newly selected filters come first, followed by the previously selected ones that are still active
        val newFilter = selected.filter { it !in prevSelectedFilters }
        // For previous pills [Price, Category] and current [Price, Category, Store], newFilter is
        // [Store] and this is [Price, Category], giving [Store, Price, Category]; a pill no longer
        // present drops out because it is absent from selected. Membership checks use
        // SelectedFilter equality.
        val rearrangedFilter = prevSelectedFilters.filter { it in selected }
        // distinct removes repeated pills, e.g. two selected stores with the same label.
        return (newFilter + rearrangedFilter).distinct()
    }

    /**
     * Example: from 1000 and to null gives "1,000円 〜 " with an empty right side, while both null
     * gives null so no price pill is made.
     */
    private fun formatPriceRange(from: Int?, to: Int?): String? {
        if (from == null && to == null) return null
        return "${formatYen(from)} 〜 ${formatYen(to)}"
    }

    /**
     * An unset value gives an empty string, which is why a half-open range still shows its
     * separator.
     */
    private fun formatYen(value: Int?): String =
        value?.let { String.format("%s円", formatNumberWithCommas(it)) } ?: ""

    /**
     * %,d groups digits with the default locale's grouping separator, so 300000 becomes "300,000"
     * in locales that use commas.
     */
    private fun formatNumberWithCommas(number: Int): String {
        return String.format("%,d", number)
    }

    /**
     * Converts category response items one to one, keeping id, name and count and starting every
     * option unselected; the response total becomes the root row count.
     */
    fun mapCategoryLevel1(categoryLevel1: CategoryLevel1Data): FilterResultCategory {
        val totalCount = categoryLevel1.totalCount
        val categoryOptions = categoryLevel1.items.map { item ->
            FilterResultCategoryItem(
                id = item.id,
                name = item.name,
                count = item.count,
                isSelected = false,
            )
        }
        return FilterResultCategory(
            totalCount = totalCount,
            categoryOptions = categoryOptions,
        )
    }

    /**
     * Maps each store to an option whose displayName is the response name, all unselected and with
     * an empty selectedStores, so this value alone carries no selection.
     */
    fun mapOfficialStores(officialStores: OfficialStoresData): FilterResultOfficialStore {
        val options = officialStores.items.map { item ->
            FilterResultOfficialStoreItem(
                id = item.id,
                displayName = item.name,
                isSelected = false,
            )
        }
        return FilterResultOfficialStore(
            storeOptions = options,
            selectedStores = emptyList(),
        )
    }

    /**
     * Each end is kept only when its text field is non-empty, so clearing a text box unsets that
     * end whatever the slider progress; e.g. progress 5000 with text "" stores null. A null price
     * section stays null.
     */
    private fun updatePrice(
        currentState: FilterResult,
        startPriceProgress: Int,
        endPriceProgress: Int,
        startPrice: String,
        endPrice: String,
    ): FilterResult {
        return currentState.copy(
            price = currentState.price?.copy(
                fromPrice = (startPriceProgress.takeIf { startPrice.isNotEmpty() })?.toLong(),
                toPrice = (endPriceProgress.takeIf { endPrice.isNotEmpty() })?.toLong(),
            ),
        )
    }

    /**
     * Single selection by name: the option whose name equals selectedValues is selected and all
     * others are cleared, so a name that matches no option clears every option, and options that
     * share that name would all be selected.
     */
    private fun selectCategory(
        currentState: FilterResult,
        selectedValues: String,
    ): FilterResult {
        val updatedCategory = currentState.category?.copy(
            categoryOptions = currentState.category.categoryOptions.map {
                it.copy(isSelected = it.name == selectedValues)
            },
        )
        return currentState.copy(category = updatedCategory)
    }

    /**
     * Replaces the selected condition; if the condition section is null it stays null and the
     * choice is dropped.
     */
    private fun selectCondition(
        currentState: FilterResult,
        filterResultConditionType: FilterResultConditionType,
    ): FilterResult {
        val updatedCondition = currentState.condition?.copy(
            selectedCondition = filterResultConditionType,
        )
        return currentState.copy(condition = updatedCondition)
    }

    private fun updateGeneralFilter(
        currentState: FilterResult,
        generalType: FilterResultGeneralType,
        selected: Boolean,
    ): FilterResult {
        // A missing general section is treated as empty here, but the copy below keeps it null, so
        // the update then has no effect.
        val currentTypes = currentState.general?.selectedGeneralFilters ?: emptySet()

        // Set addition and removal make repeated selects or deselects of the same type harmless.
        val updatedTypes = if (selected) {
            currentTypes + generalType
        } else {
            currentTypes - generalType
        }
        val updateGeneralFilter =
            currentState.general?.copy(selectedGeneralFilters = updatedTypes)
        return currentState.copy(general = updateGeneralFilter)
    }

    /**
     * The given names become selectedStores exactly, in their given order, and each option is
     * flagged by whether its displayName is in the list; a name that matches no option still lands
     * in selectedStores and therefore shows as a pill.
     */
    private fun updateOfficialStore(
        currentState: FilterResult,
        selectedValues: List<String>,
    ): FilterResult {
        val updatedOfficialStore = currentState.officialStore?.storeOptions?.map {
            it.copy(isSelected = selectedValues.contains(it.displayName))
        } ?: emptyList()
        val newValue = currentState.officialStore?.copy(
            storeOptions = updatedOfficialStore,
            selectedStores = selectedValues,
        )

        return currentState.copy(officialStore = newValue)
    }

    /**
     * Merges a fresh search response with the current selections: the new store and category lists
     * replace the old ones, selected entries are re-marked or appended, productNumber is replaced,
     * and other fields such as storeNumber are kept.
     */
    private fun updateOnSearchResult(
        currentState: FilterResult,
        productCount: Int,
        officialStore: FilterResultOfficialStore,
        category: FilterResultCategory,
    ): FilterResult {
        val previousSelectedOfficialStores =
            currentState.officialStore?.storeOptions?.filter { it.isSelected } ?: emptyList()
        val selectedCategory =
            currentState.category?.categoryOptions?.firstOrNull { it.isSelected }

        // Example: new stores [A, B] and previously selected [A, C] give [A selected, B, C
        // selected], matched by id; C is appended because the new response lacks it.
        var mergedStores = officialStore.storeOptions.toMutableList()
        previousSelectedOfficialStores.forEach { selected ->
            val existingIndex = mergedStores.indexOfFirst { it.id == selected.id }
            if (existingIndex != -1) {
                // The whole list is rebuilt for each match; selected.isSelected is true for every
                // entry here because of the filter above.
                mergedStores =
                    mergedStores.map { if (it.id == selected.id) it.copy(isSelected = selected.isSelected) else it }
                        .toMutableList()
            } else {
                mergedStores.add(selected)
            }
        }
        // selectedStores is kept from the current state, so store pills survive a search even for
        // stores the response omitted.
        val mergedOfficialStore = FilterResultOfficialStore(
            storeOptions = mergedStores,
            selectedStores = currentState.officialStore?.selectedStores ?: emptyList(),
        )
        // Only the first selected category from the current state is carried over, and it is
        // matched by id rather than by name.
        var mergedCategories = category.categoryOptions.toMutableList()
        selectedCategory?.let {
            val indexCategory = mergedCategories.indexOfFirst { item ->
                item.id == it.id
            }
            if (indexCategory == -1) {
                // If the selected category is not in the new list, add it with count 0
                mergedCategories.add(it.copy(count = 0L))
            } else {
                // If categories are the same, mark it as selected
                mergedCategories = mergedCategories.map { item ->
                    if (item.id == it.id) {
                        item.copy(isSelected = true)
                    } else {
                        item
                    }
                }.toMutableList()
            }
        }
        // totalCount comes from the new response whatever selection was carried over.
        val category = FilterResultCategory(
            totalCount = category.totalCount,
            categoryOptions = mergedCategories,
        )
        return currentState.copy(
            category = category,
            officialStore = mergedOfficialStore,
            productNumber = productCount.toLong(),
        )
    }

    /**
     * Unsets every section that exists: categories and stores are unselected, both price ends
     * become null, the condition goes back to All and the general set is emptied. None of these
     * yields a pill in collectSelectedFilters, so the returned selectedFilters is empty.
     */
    private fun clearAllFilters(currentState: FilterResult): FilterResult {
        val newState = currentState.copy(
            category = currentState.category?.copy(
                categoryOptions = currentState.category.categoryOptions.map {
                    it.copy(isSelected = false)
                },
            ),
            price = currentState.price?.copy(
                fromPrice = null,
                toPrice = null,
            ),
            officialStore = currentState.officialStore?.copy(
                storeOptions = currentState.officialStore.storeOptions.map {
                    it.copy(isSelected = false)
                },
                selectedStores = emptyList(),
            ),
            condition = currentState.condition?.copy(
                selectedCondition = FilterResultConditionType.All,
            ),
            general = currentState.general?.copy(
                selectedGeneralFilters = emptySet(),
            ),
        )
        return newState.copy(
            selectedFilters = collectSelectedFilters(newState, currentState.selectedFilters),
        )
    }

    /**
     * Adds the category section only when one exists; the option rows mirror the options one to
     * one, and the summary label is the first selected name or the "all" text.
     */
    private fun addCategoryFilter(
        result: FilterResult,
        filterItems: MutableList<FilterUIData>,
    ) {
        result.category?.let { category ->
            val categoryOptions = category.categoryOptions.map {
                FilterUIDataCategoryItem(
                    categoryTitle = it.name,
                    categoryItemCount = it.count,
                    isSelected = it.isSelected,
                )
            }
            val categoryTitle = resourceProvider.getFormattedString(R.string.filter_category_title)
            val selectedCategoryTitle = buildCategoryUiItem(category)
            val selectedCategoryFilter =
                category.categoryOptions.filter { it.isSelected }.map { it.name }
                    .firstOrNull() ?: resourceProvider.getFormattedString(R.string.filter_category_all)
            val filterCategoryItem = FilterUIDataCategoryFilter(
                filterItems = categoryOptions,
                rootCategory = selectedCategoryTitle,
                sectionTitle = categoryTitle,
                selectedOptionLabel = selectedCategoryFilter,
            )
            filterItems.add(filterCategoryItem)
        }
    }

    /**
     * Adds a price filter to the list of FilterUIData, using the price information in the FilterResult when available.
     *
     * @param result The FilterResult containing the result data, including price information.
     * @param filterItems The list of FilterUIData where the price filter will be added.
     */
    private fun addPriceFilter(result: FilterResult, filterItems: MutableList<FilterUIData>) {
        // Unset ends fall back to 0 and 300000 for the slider position, while their text labels
        // stay empty, so an unset end shows a blank text field even though the slider is drawn at
        // the default.
        val fromPrice = result.price?.fromPrice ?: 0L
        val toPrice = result.price?.toPrice ?: 300000L
        val fromLabel = if (result.price?.fromPrice == null) {
            ""
        } else {
            resourceProvider.getFormattedString(R.string.price_amount_y, fromPrice)
        }

        val toLabel = if (result.price?.toPrice == null) {
            ""
        } else {
            resourceProvider.getFormattedString(R.string.price_amount_y, toPrice)
        }

        val priceRange = FilterPageConstant.priceSteps
        // The slider range is the pair of step indices that findSnapIndex returns for the two
        // prices within FilterPageConstant.priceSteps, converted to floats below.
        val selectedRange = priceRange.findSnapIndex(fromPrice.toInt())..priceRange.findSnapIndex(
            toPrice.toInt(),
        )

        val priceTitle = resourceProvider.getFormattedString(R.string.price_filter_title)
        val priceItem = FilterUIDataPrice(
            sectionTitle = priceTitle,
            selectedStartPrice = fromPrice.toInt(),
            selectedEndPrice = toPrice.toInt(),
            selectedStartInputPrice = fromLabel,
            selectedEndInputPrice = toLabel,
            selectedRangePoint = selectedRange.first.toFloat()..selectedRange.last.toFloat(),
        )
        filterItems.add(priceItem)
    }

    /**
     * Adds an official store filter to the list of FilterUIData, if official store information is available in the provided FilterResult.
     *
     * @param result The FilterResult containing the result data, including official store information.
     * @param filterItems The list of FilterUIData where the official store filter will be added if official store information exists.
     */
    private fun addOfficialStoreFilter(
        result: FilterResult,
        filterItems: MutableList<FilterUIData>,
    ) {
        result.officialStore?.let { officialStore ->
            val officialStoreTitle =
                resourceProvider.getFormattedString(R.string.official_store_filter_title)
            val officialStoreOptions = officialStore.storeOptions.map {
                FilterUIDataOfficialStoreItem(
                    officialStoreTitle = it.displayName,
                    isSelected = it.isSelected,
                )
            }
            // The summary comes from the pill list rather than the store options, so it follows
            // pill order and includes selected names that match no option.
            val selectedOfficialStores = officialStoreSummary(result)

            val officialStoreItem = FilterUIDataOfficialStore(
                filterItems = officialStoreOptions,
                sectionTitle = officialStoreTitle,
                selectedOptionLabel = selectedOfficialStores,
            )
            filterItems.add(officialStoreItem)
        }
    }

    /**
     * Always adds the four condition radio items in the fixed order All, New, Used, Refurbished;
     * when the condition section is null, none of them is selected.
     */
    private fun addConditionFilter(
        filterItems: MutableList<FilterUIData>,
        result: FilterResult,
    ) {
        val conditionTitle =
            resourceProvider.getFormattedString(R.string.filter_condition_title)

        val listItems = listOf<CommonRadioButtonItem<FilterResultConditionType>>(
            CommonRadioButtonItem(
                title = resourceProvider.getFormattedString(R.string.filter_condition_all),
                isSelected = result.condition?.selectedCondition == FilterResultConditionType.All,
                payload = FilterResultConditionType.All,
            ),
            CommonRadioButtonItem(
                title = resourceProvider.getFormattedString(R.string.filter_condition_new),
                isSelected = result.condition?.selectedCondition == FilterResultConditionType.New,
                payload = FilterResultConditionType.New,
            ),
            CommonRadioButtonItem(
                title = resourceProvider.getFormattedString(R.string.filter_condition_used),
                isSelected = result.condition?.selectedCondition == FilterResultConditionType.Used,
                payload = FilterResultConditionType.Used,
            ),
            CommonRadioButtonItem(
                title = resourceProvider.getFormattedString(R.string.filter_condition_refurbished),
                isSelected = result.condition?.selectedCondition == FilterResultConditionType.Refurbished,
                payload = FilterResultConditionType.Refurbished,
            ),
        )

        val conditionFilterItems = FilterRadioModel(
            titleText = resourceProvider.getFormattedString(R.string.filter_condition_title),
            items = listItems,
        )

        filterItems.add(
            FilterUIDataCondition(
                sectionTitle = conditionTitle,
                filterRadioModel = conditionFilterItems,
            ),
        )
    }

    /**
     * Always adds the general section with its single checkbox, which is unchecked when the
     * general section is null or lacks that type.
     */
    private fun addGeneralFilter(
        filterItems: MutableList<FilterUIData>,
        result: FilterResult,
    ) {
        val generalTitle =
            resourceProvider.getFormattedString(R.string.filter_general_title)

        val listItems = listOf(
            CommonCheckboxItem(
                title = resourceProvider.getFormattedString(R.string.filter_rakuten_pay),
                isChecked = result.general?.selectedGeneralFilters?.contains(FilterResultGeneralType.RakutenPay) == true,
                payload = FilterResultGeneralType.RakutenPay,
            ),
        )

        val conditionFilterItems = FilterCheckboxModel(
            titleText = generalTitle,
            items = listItems,
        )
        filterItems.add(
            FilterUIDataGeneral(
                sectionTitle = generalTitle,
                checkboxModel = conditionFilterItems,
            ),
        )
    }

    /**
     * Undoes the filter behind one pill, then recomputes the pills against the previous list so
     * the remaining pills keep their order.
     */
    private fun removeFilter(
        currentState: FilterResult,
        selectedFilter: SelectedFilter,
    ): FilterResult {
        // Handle different types of filters and remove them
        val updatedState = when (selectedFilter) {
            is SelectedFilter.Price -> {
                val updatePrice = currentState.price?.copy(
                    fromPrice = null,
                    toPrice = null,
                )
                currentState.copy(price = updatePrice)
            }

            is SelectedFilter.Category -> {
                val updatedCategories = currentState.category?.copy(
                    categoryOptions = currentState.category.categoryOptions.map {
                        it.copy(isSelected = false)
                    },
                )
                currentState.copy(category = updatedCategories)
            }

            is SelectedFilter.OfficialStore -> {
                // Starts from the current section, so a null section passes through unchanged.
                var officialStore = currentState.officialStore
                val updatedStores = currentState.officialStore?.let { store ->
                    store.storeOptions.map {
                        // Every option whose displayName equals the pill label is unselected, so
                        // options that share a name are cleared together.
                        if (selectedFilter.label == it.displayName) {
                            it.copy(isSelected = false)
                        } else {
                            it
                        }
                    }
                }
                updatedStores?.let {
                    // MutableList.remove drops only the first occurrence of the label from
                    // selectedStores.
                    val updateSelectedStores =
                        currentState.officialStore?.selectedStores?.toMutableList()
                            ?.also { list ->
                                list.remove(selectedFilter.label)
                            }
                    currentState.officialStore?.let {
                        officialStore = it.copy(
                            storeOptions = updatedStores,
                            selectedStores = updateSelectedStores ?: emptyList(),
                        )
                    }
                }
                currentState.copy(officialStore = officialStore)
            }

            is SelectedFilter.Condition -> {
                // Going back to All is what removes the condition pill, since
                // collectSelectedFilters skips All.
                val updatedCondition =
                    currentState.condition?.copy(selectedCondition = FilterResultConditionType.All)
                currentState.copy(condition = updatedCondition)
            }

            is SelectedFilter.General -> {
                // A null general section yields an empty set here, but copying the null section
                // keeps it null.
                val updatedGeneralTypes =
                    currentState.general?.selectedGeneralFilters?.toMutableSet()
                        ?.also {
                            it.remove(selectedFilter.type)
                        }?.toSet() ?: emptySet()

                currentState.copy(
                    general = currentState.general?.copy(
                        selectedGeneralFilters = updatedGeneralTypes,
                    ),
                )
            }

            else -> currentState
        }

        return updatedState.copy(
            selectedFilters = collectSelectedFilters(
                updatedState,
                currentState.selectedFilters,
            ),
        )
    }

    /**
     * Joins the official-store pill labels with a separator taken from a string resource, e.g.
     * pills A and B give A, the separator, then B; with no store pills the section's description
     * text is shown instead.
     */
    private fun officialStoreSummary(result: FilterResult): String {
        val officialStore = result.selectedFilters.filterIsInstance<SelectedFilter.OfficialStore>()
        val labels = officialStore.map { it.label }
        return if (labels.isNotEmpty()) {
            val separator =
                resourceProvider.getFormattedString(R.string.filter_official_store_selected)
            labels.joinToString(separator = separator)
        } else {
            resourceProvider.getFormattedString(R.string.official_store_filter_description)
        }
    }

    /**
     * Section order is category, price, official store, condition, general; category is skipped
     * when null, official store when null or without options, and the other three are always
     * present.
     */
    private fun buildFilterUiData(result: FilterResult): List<FilterUIData> {
        val filterItems = mutableListOf<FilterUIData>()
        addCategoryFilter(result, filterItems)
        addPriceFilter(result, filterItems)
        if (result.officialStore?.storeOptions?.isEmpty() == false) {
            addOfficialStoreFilter(result, filterItems)
        }
        addConditionFilter(filterItems, result)
        addGeneralFilter(filterItems, result)
        return filterItems
    }


    /**
     * AllCategories adds products and stores, e.g. productNumber 120 and storeNumber 5 give 125;
     * Store and Product use only their own count, and a missing count counts as 0.
     */
    private fun countProducts(result: FilterResult): Int {
        val countNumberTemp = when (result.searchMode) {
            FilterMode.AllCategories ->
                (result.productNumber?.toInt() ?: 0) + (result.storeNumber ?: 0)

            FilterMode.Store -> result.storeNumber ?: 0
            FilterMode.Product -> result.productNumber?.toInt() ?: 0
        }
        return countNumberTemp
    }

    /**
     * Triggers a search for products based on the provided FilterResult.
     */
    fun triggerSearch(filterResult: FilterResult) {
        // toSearchArgs supplies the query, type, price bounds, general types, category, store ids
        // and condition; the other arguments are fixed literals: 0 and 20, an empty string, and
        // "filter_page".
        val searchArgs = filterResult.toSearchArgs()
        searchProductTask.run(
            searchArgs.query,
            searchArgs.type,
            0,
            20,
            searchArgs.fromPrice,
            searchArgs.toPrice,
            "",
            searchArgs.generalTypes,
            searchArgs.category,
            searchArgs.storeIds,
            searchArgs.condition,
            "filter_page",
        )
    }

    companion object
}
