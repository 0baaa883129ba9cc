/*
 * UI data for the condition section, pairing a section title with a radio model typed over
 * condition result types.
 */
package com.jalvator.fragment.filter.data.ui

import com.jalvator.fragment.filter.data.filterresult.FilterResultConditionType
import com.jalvator.view.filter.radio_widget.FilterRadioModel

data class FilterUIDataCondition(
    val sectionTitle: String = "",
    val filterRadioModel: FilterRadioModel<FilterResultConditionType> = FilterRadioModel()
) : FilterUIData(sectionTitle) {
    /**
     * Returns sectionTitle, the same value the base constructor received as its title.
     */
    override val title: String
        get() = sectionTitle
}
