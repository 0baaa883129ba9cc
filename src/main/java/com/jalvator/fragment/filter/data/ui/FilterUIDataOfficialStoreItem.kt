/*
 * Pairs one official store's display title with whether it is currently selected.
 */
package com.jalvator.fragment.filter.data.ui

data class FilterUIDataOfficialStoreItem(val officialStoreTitle: String, val isSelected: Boolean)
