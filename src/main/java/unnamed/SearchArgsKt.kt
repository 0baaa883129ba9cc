/*
 * Turns a filter result into SearchArgs, mapping blank text, empty selections and the All
 * condition to null so unset filters are left out; the helpers below give each mode and condition
 * its lowercase string.
 */
package unnamed

import com.jalvator.fragment.filter.data.filterresult.FilterMode
import com.jalvator.fragment.filter.data.filterresult.FilterResult
import com.jalvator.fragment.filter.data.filterresult.FilterResultConditionType

/**
 * Only one category is sent: if several are selected, the last in option order wins, so selected
 * ids 3 and 7 give 7.
 */
fun FilterResult.toSearchArgs() = SearchArgs(
    query = keyword.takeIf { it.isNotBlank() },
    type = searchMode.modeToString(),
    from = from,
    size = size,
    fromPrice = price?.fromPrice,
    toPrice = price?.toPrice,
    sortBy = sortBy?.takeIf { it.isNotBlank() },
    generalTypes = general?.selectedGeneralFilters
        ?.map { filter -> filter.name.lowercase() }
        ?.takeIf { it.isNotEmpty() },
    category = category?.categoryOptions
        ?.filter { category -> category.isSelected }
        ?.map { it.id.toInt() }
        ?.takeIf { it.isNotEmpty() }
        ?.lastOrNull(),
    storeIds = officialStore?.storeOptions
        ?.filter { store -> store.isSelected }
        ?.map { it.id }
        ?.takeIf { it.isNotEmpty() },
    condition = (condition?.selectedCondition ?: FilterResultConditionType.All).conditionToString()
)

/**
 * Any mode besides Product and Store yields an empty string rather than null.
 */
fun FilterMode.modeToString() = when (this) {
    FilterMode.Product -> "product"
    FilterMode.Store -> "store"
    else -> ""
}

fun FilterResultConditionType.conditionToString() = when (this) {
    FilterResultConditionType.All -> null
    FilterResultConditionType.Used -> "used"
    FilterResultConditionType.Refurbished -> "refurbished"
    FilterResultConditionType.New -> "new"
}
