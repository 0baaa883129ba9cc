/*
 * Event carrying the product response fetched for a store.
 */
package com.jalvator.task

import com.jalvator.api.responses.JPProductResponse

class FetchProductSuccessEvent(val productResponse: JPProductResponse)
