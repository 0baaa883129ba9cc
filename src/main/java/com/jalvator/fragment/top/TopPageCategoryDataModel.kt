package com.jalvator.fragment.top

/**
 * The content of one category tab, its sections in the server's order.
 */
data class TopPageCategoryDataModel(
    val sections: List<TopPageCategoryDataModelSection>
)
