/*
 * Event carrying the product response of a similar-product fetch.
 */
package com.jalvator.task

import com.jalvator.api.responses.JPProductResponse

class FetchSimilarProductTaskSuccessEvent(val productResponse: JPProductResponse)
