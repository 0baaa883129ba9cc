/*
 * UI data for the general section, pairing a section title with a checkbox model typed over
 * general result types. Its title returns sectionTitle.
 */
package com.jalvator.fragment.filter.data.ui

import com.jalvator.fragment.filter.data.filterresult.FilterResultGeneralType
import com.jalvator.view.filter.checkbox_widget.FilterCheckboxModel

data class FilterUIDataGeneral(
    val sectionTitle: String = "",
    val checkboxModel: FilterCheckboxModel<FilterResultGeneralType> = FilterCheckboxModel()
) : FilterUIData(sectionTitle) {
    override val title: String
        get() = sectionTitle
}
