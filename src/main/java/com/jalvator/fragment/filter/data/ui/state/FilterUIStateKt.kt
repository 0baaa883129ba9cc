/*
 * Lookup helpers that pick the first section of a given type from itemList; first() throws
 * NoSuchElementException when no such section exists.
 */
@file:JvmName("FilterUIStateKt")

package com.jalvator.fragment.filter.data.ui.state

import com.jalvator.fragment.filter.data.ui.FilterUIDataCategoryFilter
import com.jalvator.fragment.filter.data.ui.FilterUIDataOfficialStore

fun FilterUIState.findCategoryFilter() = itemList.filterIsInstance<FilterUIDataCategoryFilter>().first()

fun FilterUIState.findOfficialStoreFilter() = itemList.filterIsInstance<FilterUIDataOfficialStore>().first()
