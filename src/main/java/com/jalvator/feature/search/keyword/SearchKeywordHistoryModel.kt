package com.jalvator.feature.search.keyword

/**
 * One searched keyword of the history.
 */
data class SearchKeywordHistoryModel(val keyword: String?)
