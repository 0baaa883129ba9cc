/*
 * Declares a single accessor returning the SearchKeywordHistoryLocalRepository.
 */
package com.jalvator.app.di.entrypoint;

import com.jalvator.feature.search.keyword.SearchKeywordHistoryLocalRepository;

public interface SearchKeywordHistoryLocalRepositoryEntryPoint {
    SearchKeywordHistoryLocalRepository getSearchKeywordHistoryLocalRepository();
}
