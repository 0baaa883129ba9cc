/*
 * Success event for a product search, tagged with the caller's source label for filtering.
 */
package com.jalvator.task.rebates

import com.jalvator.api.responses.ProductSearchResponse

class SearchProductTaskSuccessEvent(source: String, response: ProductSearchResponse) :
    SourcedEvent<ProductSearchResponse>(source, response)
